package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ShutdownListener implements ActionListener{
    private SettingsDialog frame;
    public void actionPerformed (ActionEvent evt) {
        if (SettingsDialog.trySave(frame)) {
            frame.dispose();
            OwnerRefreshThread safeExit = new OwnerRefreshThread(this);
            safeExit.setDaemon(false);
            safeExit.start();
        }
    }

    ShutdownListener(SettingsDialog frame) {
        this.frame = frame;
    }

    static SettingsDialog getFrame(ShutdownListener shutdownListener) {
        return shutdownListener.frame;
    }
}
