package app.ui;

final class ListUpdateThread extends Thread {
   private final SettingsDialog owner;

   public void run() {
      Config config = SettingsDialog.getConfig(owner);
      String exts = SettingsDialog.getExtsField(owner).getText();
      config.setExtensions(exts);
      exts = SettingsDialog.getExtsField(owner).getText();
      SettingsDialog.setExts(owner, exts);
   }

   ListUpdateThread(SettingsDialog owner) {
      this.owner = owner;
   }
}
