/*
 * Menu action that reaches the main frame through MainMenuBar.getOwner and asks it to refresh the
 * library, which MainFrame forwards to BrowserFrame.refreshAll.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RefreshLibraryListener implements ActionListener{
  
  private final MainMenuBar owner;

  RefreshLibraryListener(MainMenuBar owner){
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent e){
    MainMenuBar.getOwner(owner).refreshLibrary();
  }
}
