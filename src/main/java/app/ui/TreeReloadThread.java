package app.ui;

import app.archive.format.AppContext;

import javax.swing.SwingUtilities;

final class TreeReloadThread extends Thread {
   private final SettingsDialog owner;

   public void run() {
      Config config = SettingsDialog.getConfig(owner);
      String dirs = SettingsDialog.getDirsField(owner).getText();
      config.setDirectory(dirs);
      AppContext ctx = AppContext.getInstance();
      ctx.reset();
      Runnable job = new RefreshTask(owner);
      SwingUtilities.invokeLater(job);
      dirs = SettingsDialog.getDirsField(owner).getText();
      SettingsDialog.setDirs(owner, dirs);
   }

   TreeReloadThread(SettingsDialog owner) {
      this.owner = owner;
   }
}
