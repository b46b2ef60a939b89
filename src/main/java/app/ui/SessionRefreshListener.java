/*
 * Handler that calls refreshSession on the owner it reaches through MainMenuBar.getOwner; the
 * event details are not used.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SessionRefreshListener implements ActionListener{
  
  private final MainMenuBar owner;

  SessionRefreshListener(MainMenuBar owner){
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent e){
    MainMenuBar.getOwner(owner).refreshSession();  
  }
}
