/*
 * Button handler that downloads every record of the selected tab in one batch through
 * applyToSelected(true).
 */
package app.ui.browser;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DownloadAllListener implements ActionListener{
    private final SearchPanel tabs;
    public void actionPerformed(ActionEvent event) {
        tabs.applyToSelected(true);
    }

    DownloadAllListener(SearchPanel tabs) {
        this.tabs = tabs;
    }
}
