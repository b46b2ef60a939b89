package app.ui.browser;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// Listener for the browser popup menu
class PollActionListener implements ActionListener {
    private SearchPanel tabs;

    public PollActionListener(SearchPanel tabs) {
        this.tabs = tabs;
    }

    public boolean isEnabled() {
        return true;
    }

    public void actionPerformed(ActionEvent evt) {
        Thread threadA = new OwnerFlushThread(this);
        threadA.setDaemon(true);
        threadA.start();
    }

    static SearchPanel getTabs(PollActionListener ed) {
        return ed.tabs;
    }
}
