/*
 * A menu action that forwards to expandLibrary on the object MainMenuBar.getOwner returns for its
 * menu bar.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ExpandLibraryListener implements ActionListener{
  
  private final MainMenuBar owner;

  ExpandLibraryListener(MainMenuBar owner){
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent e){
    MainMenuBar.getOwner(owner).expandLibrary();  
  }
}
