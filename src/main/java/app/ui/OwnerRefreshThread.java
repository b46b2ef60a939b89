package app.ui;

final class OwnerRefreshThread extends Thread {
   private final ShutdownListener owner;

   public void run() {
      Config config = SettingsDialog.getConfig(ShutdownListener.getFrame(owner));
      config.refresh();
   }

   OwnerRefreshThread(ShutdownListener owner) {
      this.owner = owner;
   }
}
