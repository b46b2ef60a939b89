/*
 * Background thread that reloads the browser context, applies the given text as the tree's filter
 * and then refreshes the browser settings, in that order.
 */
package app.ui;

final class StringApplyThread extends Thread {
   private final String text;
   private final BrowserFrame target;

   public void run() {
      BrowserFrame.getContext(target).reload();
      TreePanel panel = BrowserFrame.getTreeView(target);
      panel.setFilter(text);
      BrowserFrame.getSettings(target).refresh();
   }

   StringApplyThread(String text, BrowserFrame target) {
      this.text = text;
      this.target = target;
   }
}
