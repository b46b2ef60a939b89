package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ClearActionListener implements ActionListener{
  
  private final MainMenuBar owner;

  ClearActionListener(MainMenuBar owner){
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent e){
    MainMenuBar.getOwner(owner).expandLibrary();  
  }
}
