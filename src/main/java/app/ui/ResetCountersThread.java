/*
 * Background thread that resets the host's counters, clears its session and then sets both the
 * minimum and maximum text of the progress slider to "0".
 */
package app.ui;

import app.archive.format.Session;

final class ResetCountersThread extends Thread {
   private final ProgressPanel owner;

   public void run() {
      ProgressPanel.getHost(owner).resetCounters();
      Session session = ProgressPanel.getHost(owner).getSession();
      session.clear();
      ProgressSlider slider = ProgressPanel.getModel(owner);
      slider.setMinText("0");
      slider = ProgressPanel.getModel(owner);
      slider.setMaxText("0");
   }

   ResetCountersThread(ProgressPanel owner) {
      this.owner = owner;
   }
}
