package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Menu action that reaches the main frame through MainMenuBar.getOwner and asks it to reset the
 * library tree.
 */
final class ResetTreeListener implements ActionListener{
  
  private final MainMenuBar owner;

  ResetTreeListener(MainMenuBar owner){
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent e){
    MainMenuBar.getOwner(owner).resetLibraryTree();
  }
}
