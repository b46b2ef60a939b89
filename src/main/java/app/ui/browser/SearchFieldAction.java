/*
 * Runs the search when the query field fires its action on Enter; the action always reports
 * enabled.
 */
package app.ui.browser;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class SearchFieldAction extends AbstractAction{
    private final SearchPanel tabs;
    public boolean isEnabled() {
        return true;
    }

    public void actionPerformed(ActionEvent event) {
        tabs.runSearch();
    }

    SearchFieldAction(SearchPanel tabs) {
        this.tabs = tabs;
    }
}
