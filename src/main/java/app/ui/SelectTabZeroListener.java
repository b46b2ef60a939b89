/*
 * Switches the menu bar owner to tab index 0 when the menu action fires.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SelectTabZeroListener implements ActionListener{

  private final MainMenuBar owner;
  
  SelectTabZeroListener(MainMenuBar owner){
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent e){
    MainMenuBar.getOwner(owner).selectTab(0);
  }
}
