/*
 * Thread body that calls SearchPanel.openSelected, so that work runs off the event-dispatch
 * thread.
 */
package app.ui.browser;

final class BrowseHostButtonThread
   extends Thread {

   private final SearchPanel owner;

   public void run() {
      this.owner.openSelected();
   }

   BrowseHostButtonThread(SearchPanel owner) {
      this.owner = owner;
   }
}
