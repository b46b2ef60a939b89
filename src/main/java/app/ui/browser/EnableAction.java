package app.ui.browser;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class EnableAction extends AbstractAction{
    private final SearchPanel tabs;
    public boolean isEnabled() {
        return true;
    }

    public void actionPerformed(ActionEvent evt) {
        tabs.applyToSelected(true);
    }

    EnableAction(SearchPanel tabs) {
        this.tabs = tabs;
    }
}
