package app.ui.browser;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DisableActionListener implements ActionListener{
    private final SearchPanel tabs;
    public void actionPerformed(ActionEvent event) {
        tabs.applyToSelected(false);
    }

    DisableActionListener(SearchPanel tabs) {
        this.tabs = tabs;
    }
}
