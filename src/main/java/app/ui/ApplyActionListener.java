package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ApplyActionListener implements ActionListener{
  
  private final MainMenuBar owner;

  ApplyActionListener(MainMenuBar owner){
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent e){
    MainMenuBar.getOwner(owner).refreshLibrary();
  }
}
