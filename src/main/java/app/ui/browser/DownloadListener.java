/*
 * Button handler that downloads the selected tab group by group through applyToSelected(false).
 */
package app.ui.browser;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DownloadListener implements ActionListener{
    private final SearchPanel tabs;
    public void actionPerformed(ActionEvent event) {
        tabs.applyToSelected(false);
    }

    DownloadListener(SearchPanel tabs) {
        this.tabs = tabs;
    }
}
