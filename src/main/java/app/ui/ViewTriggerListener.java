package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ViewTriggerListener implements ActionListener{
  
  private final MainMenuBar owner;
  
  ViewTriggerListener(MainMenuBar owner){
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent e){
    MainMenuBar.getOwner(owner).startScan();   
  }
}
