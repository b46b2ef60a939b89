package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class NameActionListener implements ActionListener {

  NameActionListener(SubmissionForm macForm) {
    owner = macForm;
  }

  public void actionPerformed(ActionEvent actionevent) {
    SubmissionForm.handleNameAction(owner, actionevent);
  }

  private final SubmissionForm owner;
}
