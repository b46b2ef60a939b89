/*
 * Worker thread that loops forever, taking jobs from the task processor's pending list and running
 * each through processRequest. It spaces runs by the worker count times the job's weight, measured
 * from the shared last-run time.
 */
package app.ui;

import app.archive.format.Job;

class JobQueueWorker extends Thread {
   private TaskProcessor queue;

   public void run() {
      boolean busy = MainFrame.busy;

      while(true) {
         Job job = null;
         // wait() needs the monitor of the same pending-list object. After each wake-up the
         // emptiness check runs again, so a wake-up with nothing pending simply waits again.
         // Interrupts are swallowed.
         synchronized(TaskProcessor.getPending(queue)) {
            boolean waiting = busy;

            // wait until a job is pending, then take the newest one
            while(true) {
               if(!waiting) {
                  if(TaskProcessor.getPending(queue).isEmpty()) {
                     waiting = true;
                     continue;
                  }

                  if(!busy) {
                     job = (Job)TaskProcessor.getPending(queue).removeLast();
                     break;
                  }
               }

               try {
                  TaskProcessor.getPending(queue).wait();
               } catch(InterruptedException ex) {}
               waiting = false;
            }
         }

         long local = System.currentTimeMillis() - TaskProcessor.getLastRunTime(queue);
         // Example: 2 workers, a weight of 500 and 300 ms since the last run give a schedule of
         // 700 ms of sleep. If the remainder is zero or negative, the job runs at once.
         long schedule = TaskProcessor.getWorkerCount() * job.getWeight() - local;

         // pace requests by the job's weight since the last run
         do {
            boolean proceed = schedule != 0L;
            if(!busy) {
               if(schedule > 0L) {
                  try {
                     Thread.sleep(schedule);
                  } catch (InterruptedException ex) {}
               }

               // With busy false, the do-while body runs once per job.
               proceed = TaskProcessor.processRequest(queue, job);
            }

            if(!proceed) {
               break;
            }

            // The shared last-run time advances only when processRequest returns true.
            TaskProcessor.setLastRunTime(queue, System.currentTimeMillis());
         } while(busy);
      }
   }

   JobQueueWorker(TaskProcessor queue) {
      this.queue = queue;
   }
}
