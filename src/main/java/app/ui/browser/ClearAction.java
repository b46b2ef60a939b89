package app.ui.browser;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

// Action classes from here
final class ClearAction extends AbstractAction{
    private final SearchPanel tabs;
    public boolean isEnabled() {
        return true;
    }

    public void actionPerformed(ActionEvent event) {
        tabs.runSearch();
    }

    ClearAction(SearchPanel tabs) {
        this.tabs = tabs;
    }
}
