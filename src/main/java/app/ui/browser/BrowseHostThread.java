/*
 * Thread that opens the selected host browse for the panel held by its BrowseHostListener.
 */
package app.ui.browser;

final class BrowseHostThread
   extends Thread {

   private final BrowseHostListener owner;

   public void run() {
      BrowseHostListener.getTabs(this.owner).openSelected();
   }

   BrowseHostThread(BrowseHostListener owner) {
      this.owner = owner;
   }
}
