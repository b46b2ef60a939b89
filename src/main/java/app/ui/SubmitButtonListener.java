/*
 * Forwards every action event it receives to SubmissionForm.handleSubmitButton, along with the
 * form given at construction.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SubmitButtonListener implements ActionListener {

  SubmitButtonListener(SubmissionForm macForm) {
    owner = macForm;
  }

  public void actionPerformed(ActionEvent actionevent) {
    SubmissionForm.handleSubmitButton(owner, actionevent);
  }

  private final SubmissionForm owner;
}
