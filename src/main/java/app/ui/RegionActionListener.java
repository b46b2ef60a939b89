package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RegionActionListener implements ActionListener {

  RegionActionListener(SubmissionForm macForm) {
    owner = macForm;
  }

  public void actionPerformed(ActionEvent actionevent) {
    SubmissionForm.handleRegionAction(owner, actionevent);
  }

  private final SubmissionForm owner;
}
