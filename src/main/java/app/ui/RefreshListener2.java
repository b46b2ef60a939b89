package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RefreshListener2 implements ActionListener{
  
  private final StatsDialog owner;
  
  RefreshListener2(StatsDialog owner){
    this.owner = owner;
  }
 
  public void actionPerformed(ActionEvent event){
    StatsDialog.triggerRefresh(owner);
  }
}
