package app.ui.browser;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ReloadActionListener implements ActionListener {
    private final SearchPanel tabs;
    public void actionPerformed(ActionEvent event) {
        Thread updateThread = new OwnerUpdateThread(tabs);
        updateThread.setDaemon(true);
        updateThread.start();
    }

    ReloadActionListener(SearchPanel tabs) {
        this.tabs = tabs;
    }
}
