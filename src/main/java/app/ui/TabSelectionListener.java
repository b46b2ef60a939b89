package app.ui;

import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class TabSelectionListener implements ChangeListener{

  private final AppFrame owner;
  
  TabSelectionListener(AppFrame owner){
    this.owner = owner;
  }

  public void stateChanged(ChangeEvent e){
    boolean abort = AppFrame.abort;
    JTabbedPane pane = (JTabbedPane)e.getSource();
    int index = pane.getSelectedIndex();
    int expected = 4;
    if(!abort){
      if(index == expected){
        AppFrame.getMenuBar(owner).resetFileMenu();
        return;
      }
      expected = 3;
    }
    if(index == expected){
      AppFrame.getMenuBar(owner).showFileMenu();
      if(!abort){ return; }
    }
    AppFrame.getMenuBar(owner).showEditMenu();
  } 
}
