package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CancelActionListener implements ActionListener{
  
  private final MainMenuBar owner;
  
  CancelActionListener(MainMenuBar owner){
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent e){
    MainMenuBar.getOwner(owner).collapseLibrary();
  }
}
