/*
 * Menu action that asks the frame behind the given MainMenuBar to open the library selection,
 * which MainFrame passes to BrowserFrame.openSelected.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class OpenSelectedListener implements ActionListener{

  private final MainMenuBar owner;

  OpenSelectedListener(MainMenuBar owner){
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent e){
   MainMenuBar.getOwner(owner).openLibrarySelection();  
  }
}
