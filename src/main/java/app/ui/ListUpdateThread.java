/*
 * Background thread that copies the filter panel's extensions field into its settings. It then
 * reads the field again and passes that value back to the panel through setExts.
 */
package app.ui;

import app.archive.format.Settings;
import app.archive.format.ui.FilterPanel;

public final class ListUpdateThread extends Thread {
   private final FilterPanel owner;

   public void run() {
      Settings config = FilterPanel.getConfig(owner);
      String exts = FilterPanel.getExtsField(owner).getValue();
      config.setExtensions(exts);
      exts = FilterPanel.getExtsField(owner).getValue();
      FilterPanel.setExts(owner, exts);
   }

   public ListUpdateThread(FilterPanel owner) {
      this.owner = owner;
   }
}
