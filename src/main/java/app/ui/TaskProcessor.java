/*
 * Receives search jobs into a bounded queue and matches each job's results to a browser tab.
 * enqueue adds a job and notifies one thread waiting on the queue. The constructor starts one
 * daemon JobQueueWorker and gives it this processor, and the static accessors let it read the
 * queue and last run time and call process. process picks the first tab whose key matches the
 * job's query. It filters and scores each result, adds new entries to that tab's index, and hands
 * every entry to the Swing event thread.
 */
package app.ui;

import java.util.Iterator;
import java.util.LinkedList;

import javax.swing.SwingUtilities;

import app.archive.format.QueryResult;
import app.archive.format.ByteKey;
import app.archive.format.Job;
import app.archive.format.ProtocolException;
import app.archive.format.Session;
import app.ui.browser.BrowserPanel;
import app.ui.browser.FileEntry;
import app.ui.browser.KeyedIndex;
import app.ui.browser.SearchPanel;
import app.cache.FuzzyMatcher;

public class TaskProcessor extends SearchPanel
{
   private LinkedList pending;
   private static final int BATCH_SIZE = 200;
   /**
    * When the 2001st job is queued, the oldest waiting job is dropped.
    */
   private static final int MAX_QUEUE_SIZE = 2000;
   private static final int WORKER_COUNT = 5;
   private long lastRunTime;

   public TaskProcessor(MainFrame frame)
   {
      super(frame);
      this.pending = new LinkedList();
      FuzzyMatcher.setThreshold(100);
      JobQueueWorker worker = new JobQueueWorker(this);
      worker.setDaemon(true);
      worker.start();
   }
   
   public void enqueue(Job job)
   {
      synchronized(pending)
      {
        pending.addLast(job);
        if(pending.size() > MAX_QUEUE_SIZE)
          pending.removeFirst();
        // notify wakes one thread waiting on the queue's monitor.
        pending.notify();
      }
   }
   
   private boolean process(Job job)
   {
      boolean busy = MainFrame.busy;
      int i = 0;
      BrowserPanel pane = null;
      // The query bytes are wrapped in a ByteKey so each tab can test them with matches.
      ByteKey bytes = new ByteKey(job.getQuery());
      // find the first session that accepts this job
      synchronized(tabSessions)
      {
        while(true)
        {
          if(i < tabSessions.size())
          {
            pane = (BrowserPanel) tabSessions.get(i);
            if(pane.matches(bytes) && !busy)
              break;
          }
          else if(!busy)
            return false;
          ++i;
        }
      }
      byte[] data = job.getServentId();
      byte[] query = job.getQuery();
      Iterator results = null;
      try
      {
        results = job.getResults();
      }
      catch(ProtocolException pEx)
      {
        // When the result list cannot be read, the job is dropped and false is returned.
        return false;
      }
      KeyedIndex index = pane.getSelection();
      Session session = context.getSession();
      while(busy || results.hasNext())
      {
        QueryResult addr = (QueryResult) results.next();
        if(!busy)
        {
          // A tab that already holds 3000 rows stops taking results, and the method returns false.
          if(pane.getRowCount() >= 3000)
            return false;
          if(!session.accepts(query, addr))
            continue;
        }
        int score = session.score(query, addr);
        FileEntry entry = new FileEntry(addr.getName(),
                                        new Integer((int)addr.getSize()),
                                        new Integer((int)job.getSpeed()),
                                        new Integer(score), job.getSource(),
                                        new Integer(job.getPort()), data,
                                        new Integer((int)addr.getIndex()));
        // find looks for an existing entry so that a repeated result is not added to the index
        // again.
        FileEntry item = index.find(entry);
        if(!busy)
        {
          if(item == null)
            index.add(entry);
          // Table updates run later on the event thread, and get the tab index, the existing entry
          // (null if new) and the new one.
          SwingUtilities.invokeLater(
             new DeferredTaskRunnable(i, pane, item, entry, this));
        }
      }
      return true;
   }
   
   static LinkedList getPending(TaskProcessor processor) { return processor.pending; }
   static long getLastRunTime(TaskProcessor processor) { return processor.lastRunTime; }
   static void setLastRunTime(TaskProcessor processor, long time) { processor.lastRunTime = time; }
   static boolean processRequest(TaskProcessor processor, Job job) { return processor.process(job); }
   static int getWorkerCount() { return WORKER_COUNT; }
}
