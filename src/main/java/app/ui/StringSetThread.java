/*
 * Background thread that stores the given text as the settings directory before reloading the
 * context, and then refreshes the settings.
 */
package app.ui;

final class StringSetThread extends Thread {
   private final String text;
   private final BrowserFrame target;

   public void run() {
      BrowserFrame.getSettings(target).setDirectory(text);
      BrowserFrame.getContext(target).reload();
      BrowserFrame.getSettings(target).refresh();
   }

   StringSetThread(String text, BrowserFrame target) {
      this.text = text;
      this.target = target;
   }
}
