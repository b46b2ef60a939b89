package app.ui.browser;

final class OwnerUpdateThread
   extends Thread {

   private final MessageTask owner;

   public void run() {
      this.owner.openSelected();
   }

   OwnerUpdateThread(MessageTask owner) {
      this.owner = owner;
   }
}
