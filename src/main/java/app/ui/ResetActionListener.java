package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ResetActionListener implements ActionListener{
  
  private final MainMenuBar owner;
  private final SubmissionForm form;

  ResetActionListener(MainMenuBar owner){
    this.owner = owner;
    this.form = null;
  }

  ResetActionListener(SubmissionForm macForm) {
    this.owner = null;
    this.form = macForm;
  }

  public void actionPerformed(ActionEvent e){
    if (form != null) {
      SubmissionForm.handleResetAction(form, e);
      return;
    }
    MainMenuBar.getOwner(owner).showStatsDialog();  
  }
}
