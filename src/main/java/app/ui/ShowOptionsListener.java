/*
 * Handler that calls showOptions(0) on the owner it reaches through MainMenuBar.getOwner; the
 * event is ignored.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ShowOptionsListener implements ActionListener{
  
  private final MainMenuBar owner;
  
  ShowOptionsListener(MainMenuBar owner){
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent e){
    MainMenuBar.getOwner(owner).showOptions(0);
  }
}
