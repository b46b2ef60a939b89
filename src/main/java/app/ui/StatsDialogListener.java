/*
 * Handles an action event by asking the object that MainMenuBar.getOwner returns for the stored
 * menu bar to show its stats dialog.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class StatsDialogListener implements ActionListener{
  
  private final MainMenuBar owner;

  StatsDialogListener(MainMenuBar owner){
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent e){
    MainMenuBar.getOwner(owner).showStatsDialog();  
  }
}
