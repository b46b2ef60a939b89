/*
 * Adds a browser panel as a new selected tab of a search panel and evicts the oldest tab once the
 * count passes the configured maximum. It then shows the loading icon, restarts the delay timer
 * and shows the last card. The session list and the tab pane are changed together under the list's
 * lock, so their indexes stay aligned.
 */
package app.ui.browser;

import app.archive.format.Settings;

final class AddTabTask implements Runnable {
    private final SearchPanel tabs;
    private final BrowserPanel browser;
    private final String title;
    public void run() {
        SearchPanel.getStatusLabel(tabs).setText(decode(""));
        SearchPanel.getQueryField(tabs).setText("");
        synchronized (tabs.tabSessions) {
            tabs.tabSessions.add(browser);
            SearchPanel.getTabs(tabs).add(title, browser);
            // The new tab's index is size minus one because it was appended last to both the list
            // and the pane.
            SearchPanel.getTabs(tabs).setSelectedIndex(tabs.tabSessions.size() - 1);
            // Example: with a maximum of 5, adding a sixth tab makes the size 6, so index 0 is
            // dropped from both the list and the pane, leaving 5.
            if (tabs.tabSessions.size() > Settings.getInstance().getMaxTabs()) {
                tabs.tabSessions.remove(0);
                SearchPanel.getTabs(tabs).removeTabAt(0);
            }
        }
        // Locks on the label as IconUpdateListener does when it swaps the same label back to the
        // idle icon.
        synchronized (SearchPanel.getImageLabel(tabs)) {
            SearchPanel.getImageLabel(tabs).setIcon(SearchPanel.getLoadingIcon(tabs));
        }
        SearchPanel.getDelayTimer(tabs).restart();
        tabs.cards.last(tabs.cardPanel);
        tabs.revalidate();
    }

    AddTabTask(String title, BrowserPanel browser, SearchPanel tabs) {
        this.title = title;
        this.browser = browser;
        this.tabs = tabs;
    }

    /**
     * XORs each character with one of five fixed keys, picked by its index modulo 5, and returns a
     * new string.
     */
    private static String decode(String text) {
        char[] chars = text.toCharArray();
        if (chars.length == 0) return text;
        int length = chars.length;
        int index = 0;
        boolean decodeFirst = length <= 1;
        while (decodeFirst || index < length) {
            decodeFirst = false;
            int key;
            switch (index % 5) {
                case 0:
                    key = 104;
                    break;
                case 1:
                    key = 34;
                    break;
                case 2:
                    key = 57;
                    break;
                case 3:
                    key = 32;
                    break;
                default:
                    key = 111;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
            index++;
        }
        return new String(chars);
    }
}
