/*
 * Background thread that stores the filter panel's directories field in its settings, resets
 * AppContext, schedules a RefreshTask on the Swing event thread and then passes the field's
 * current value back to the panel.
 */
package app.ui;

import app.archive.format.AppContext;
import app.archive.format.Settings;
import app.archive.format.ui.FilterPanel;

import javax.swing.SwingUtilities;

public final class TreeReloadThread extends Thread {
   private final FilterPanel owner;

   public void run() {
      Settings config = FilterPanel.getConfig(owner);
      String dirs = FilterPanel.getDirsField(owner).getValue();
      config.setDirectory(dirs);
      AppContext ctx = AppContext.getInstance();
      ctx.reset();
      Runnable job = new RefreshTask(owner);
      // invokeLater returns at once, so setDirs below can run before the RefreshTask does.
      SwingUtilities.invokeLater(job);
      dirs = FilterPanel.getDirsField(owner).getValue();
      FilterPanel.setDirs(owner, dirs);
   }

   public TreeReloadThread(FilterPanel owner) {
      this.owner = owner;
   }
}
