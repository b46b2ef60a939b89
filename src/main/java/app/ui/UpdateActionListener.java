package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class UpdateActionListener implements ActionListener{

  private final MainMenuBar owner;

  UpdateActionListener(MainMenuBar owner){
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent e){
   MainMenuBar.getOwner(owner).pauseScan();  
  }
}
