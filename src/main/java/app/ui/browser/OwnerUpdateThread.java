package app.ui.browser;

final class OwnerUpdateThread
   extends Thread {

   private final SearchPanel owner;

   public void run() {
      this.owner.openSelected();
   }

   OwnerUpdateThread(SearchPanel owner) {
      this.owner = owner;
   }
}
