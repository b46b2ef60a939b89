package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ResetActionListener implements ActionListener {

  ResetActionListener(SubmissionForm macForm) {
    owner = macForm;
  }

  public void actionPerformed(ActionEvent actionevent) {
    SubmissionForm.handleResetAction(owner, actionevent);
  }

  private final SubmissionForm owner;
}
