package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards every action event, with the SubmissionForm given at construction, to
 * SubmissionForm.handleResetButton.
 */
final class ResetButtonListener implements ActionListener {

  ResetButtonListener(SubmissionForm macForm) {
    owner = macForm;
  }

  public void actionPerformed(ActionEvent actionevent) {
    SubmissionForm.handleResetButton(owner, actionevent);
  }

  private final SubmissionForm owner;
}
