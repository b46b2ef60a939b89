/*
 * A menu action that forwards to deleteLibrarySelection on the object MainMenuBar.getOwner returns
 * for its menu bar.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DeleteSelectedListener implements ActionListener{
  
  private final MainMenuBar owner;

  DeleteSelectedListener(MainMenuBar owner){
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent e){
    MainMenuBar.getOwner(owner).deleteLibrarySelection();
  }
}
