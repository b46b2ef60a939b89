/*
 * Passes window-closing events, together with its form, to SubmissionForm.handleWindowClose; other
 * window events keep WindowAdapter's empty defaults.
 */
package app.ui;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class WindowCloseListener extends WindowAdapter {

  WindowCloseListener(SubmissionForm macForm) {
    owner = macForm;
  }

  public void windowClosing(WindowEvent windowevent) {
    SubmissionForm.handleWindowClose(owner, windowevent);
  }

  private final SubmissionForm owner;
}
