package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SaveActionListener2 implements ActionListener{
  
  private final MainMenuBar owner;

  SaveActionListener2(MainMenuBar owner){
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent e){
    MainMenuBar.getOwner(owner).reloadPanelE();  
  }
}
