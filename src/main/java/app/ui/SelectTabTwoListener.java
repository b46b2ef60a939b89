/*
 * Switches the menu bar owner to tab index 2 when the menu action fires.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SelectTabTwoListener implements ActionListener{

  private final MainMenuBar owner;
  
  SelectTabTwoListener(MainMenuBar owner){
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent e){
    MainMenuBar.getOwner(owner).selectTab(2);
  }
}
