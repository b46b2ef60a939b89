/*
 * On each action, sets the search panel's image label to the idle icon. It locks on the label just
 * as AddTabTask does when that task shows the loading icon.
 */
package app.ui.browser;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class IconUpdateListener implements ActionListener{
    private final SearchPanel tabs;
    public void actionPerformed(ActionEvent event) {
        synchronized (SearchPanel.getImageLabel(tabs)) {
            SearchPanel.getImageLabel(tabs).setIcon(SearchPanel.getIdleIcon(tabs));
        }
    }

    IconUpdateListener(SearchPanel tabs) {
        this.tabs = tabs;
    }
}
