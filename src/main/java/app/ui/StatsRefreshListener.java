/*
 * Asks the owning stats dialog to refresh each time its action fires.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class StatsRefreshListener implements ActionListener{
  
  private final StatsDialog owner;
  
  StatsRefreshListener(StatsDialog owner){
    this.owner = owner;
  }
 
  public void actionPerformed(ActionEvent event){
    StatsDialog.triggerRefresh(owner);
  }
}
