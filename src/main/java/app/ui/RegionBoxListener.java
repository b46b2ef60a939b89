package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards every action event, with the SubmissionForm given at construction, to
 * SubmissionForm.handleRegionBox.
 */
final class RegionBoxListener implements ActionListener {

  RegionBoxListener(SubmissionForm macForm) {
    owner = macForm;
  }

  public void actionPerformed(ActionEvent actionevent) {
    SubmissionForm.handleRegionBox(owner, actionevent);
  }

  private final SubmissionForm owner;
}
