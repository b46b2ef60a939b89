/*
 * Button handler that closes the selected search tab on the event thread.
 */
package app.ui.browser;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CloseTabListener implements ActionListener{
    private final SearchPanel tabs;
    public void actionPerformed(ActionEvent event) {
        tabs.closeSelectedTab();
    }

    CloseTabListener(SearchPanel tabs) {
        this.tabs = tabs;
    }
}
