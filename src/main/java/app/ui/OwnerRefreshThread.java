/*
 * Background thread that refreshes the settings of the filter panel reached through the shutdown
 * listener's frame.
 */
package app.ui;

import app.archive.format.Settings;
import app.archive.format.ui.FilterPanel;

final class OwnerRefreshThread extends Thread {
   private final ShutdownListener owner;

   public void run() {
      Settings config = FilterPanel.getConfig(ShutdownListener.getFrame(owner));
      config.refresh();
   }

   OwnerRefreshThread(ShutdownListener owner) {
      this.owner = owner;
   }
}
