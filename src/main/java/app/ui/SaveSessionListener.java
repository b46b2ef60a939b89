/*
 * Button handler in the statistics dialog that saves the session of the dialog's owner each time
 * it is clicked.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SaveSessionListener implements ActionListener{
    
  private final StatsDialog owner;

  SaveSessionListener(StatsDialog owner){
    this.owner = owner;
  }
	 
  public void actionPerformed(ActionEvent event){
    StatsDialog.fetchOwner(owner).getSession().save(); 
  }
}
