/*
 * A menu action that forwards to focusHostField on the object MainMenuBar.getOwner returns for its
 * menu bar.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class FocusHostFieldListener implements ActionListener{
  
  private final MainMenuBar owner;

  FocusHostFieldListener(MainMenuBar owner){
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent e){
    MainMenuBar.getOwner(owner).focusHostField();  
  }
}
