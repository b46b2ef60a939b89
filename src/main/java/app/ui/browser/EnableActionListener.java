package app.ui.browser;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class EnableActionListener implements ActionListener{
    private final SearchPanel tabs;
    public void actionPerformed(ActionEvent event) {
        tabs.applyToSelected(true);
    }

    EnableActionListener(SearchPanel tabs) {
        this.tabs = tabs;
    }
}
