/*
 * Forwards every action event, with the SubmissionForm given at construction, to
 * SubmissionForm.handleNameField.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class NameFieldListener implements ActionListener {

  NameFieldListener(SubmissionForm macForm) {
    owner = macForm;
  }

  public void actionPerformed(ActionEvent actionevent) {
    SubmissionForm.handleNameField(owner, actionevent);
  }

  private final SubmissionForm owner;
}
