package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ResetAllActionListener implements ActionListener{
  
  private final MainMenuBar owner;

  ResetAllActionListener(MainMenuBar owner){
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent e){
    MainMenuBar.getOwner(owner).sortResults();
  }
}
