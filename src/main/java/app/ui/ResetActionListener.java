package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ResetActionListener implements ActionListener {

  ResetActionListener(SubmissionForm macForm) {
    owner = macForm;
    menuOwner = null;
  }

  ResetActionListener(MainMenuBar menuBar) {
    owner = null;
    menuOwner = menuBar;
  }

  public void actionPerformed(ActionEvent actionevent) {
    if (menuOwner != null) {
      MainMenuBar.getOwner(menuOwner).showStatsDialog();
      return;
    }
    SubmissionForm.handleResetAction(owner, actionevent);
  }

  private final SubmissionForm owner;
  private final MainMenuBar menuOwner;
}
