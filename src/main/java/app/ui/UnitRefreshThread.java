/*
 * Background thread that refreshes the settings of the filter panel reached through the apply
 * listener's frame.
 */
package app.ui;

import app.archive.format.Settings;
import app.archive.format.ui.FilterPanel;

final class UnitRefreshThread extends Thread {
   private final ApplyListener owner;

   public void run() {
      Settings config = FilterPanel.getConfig(ApplyListener.getFrame(owner));
      config.refresh();
   }

   UnitRefreshThread(ApplyListener owner) {
      this.owner = owner;
   }
}
