package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SelectIndexZeroListener implements ActionListener{
  
  private final MainMenuBar owner;
  
  SelectIndexZeroListener(MainMenuBar owner){
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent e){
    MainMenuBar.getOwner(owner).showPopup(0);
  }
}
