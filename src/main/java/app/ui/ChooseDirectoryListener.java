/*
 * A menu action that forwards to chooseLibraryDirectory on the object MainMenuBar.getOwner returns
 * for its menu bar.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ChooseDirectoryListener implements ActionListener{
  
  private final MainMenuBar owner;
  
  ChooseDirectoryListener(MainMenuBar owner){
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent e){
    MainMenuBar.getOwner(owner).chooseLibraryDirectory();   
  }
}
