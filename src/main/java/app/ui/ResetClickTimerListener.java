/*
 * Action listener for FileDragHandler's one-shot click timer. When the timer fires, it sets the
 * table panel's click count back to zero, ending the window opened by a single click.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ResetClickTimerListener implements ActionListener {

  ResetClickTimerListener(FileDragHandler fileDragHandler) {
    caller = fileDragHandler;
  }

  public void actionPerformed(ActionEvent actionevent) {
    FileDragHandler.getTablePanel(caller).setClickCount(0);
  }

  private FileDragHandler caller;
}
