package app.ui;

final class UnitRefreshThread extends Thread {
   private final ApplyListener owner;

   public void run() {
      Config config = SettingsDialog.getConfig(ApplyListener.getFrame(owner));
      config.refresh();
   }

   UnitRefreshThread(ApplyListener owner) {
      this.owner = owner;
   }
}
