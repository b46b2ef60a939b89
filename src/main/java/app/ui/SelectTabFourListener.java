/*
 * Switches the menu bar owner to tab index 4 when the menu action fires.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SelectTabFourListener implements ActionListener{

  private final MainMenuBar owner;
  
  SelectTabFourListener(MainMenuBar owner){
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent e){
    MainMenuBar.getOwner(owner).selectTab(4);
  }
}
