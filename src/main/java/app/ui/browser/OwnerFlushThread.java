package app.ui.browser;

final class OwnerFlushThread
   extends Thread {

   private final PollActionListener owner;

   public void run() {
      PollActionListener.getTabs(this.owner).openSelected();
   }

   OwnerFlushThread(PollActionListener owner) {
      this.owner = owner;
   }
}
