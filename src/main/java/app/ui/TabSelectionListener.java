/*
 * Swaps the menu bar's menus to match the tab just selected in a tabbed pane.
 */
package app.ui;

import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class TabSelectionListener implements ChangeListener{

  private final MainFrame owner;
  
  TabSelectionListener(MainFrame owner){
    this.owner = owner;
  }

  public void stateChanged(ChangeEvent e){
    boolean abort = MainFrame.abort;
    JTabbedPane pane = (JTabbedPane)e.getSource();
    int index = pane.getSelectedIndex();
    int expected = 4;
    // Normally tab 4 resets the file menu, tab 3 shows it, and any other tab, including -1 when
    // none is selected, shows the edit menu.
    if(!abort){
      if(index == expected){
        MainFrame.getMenuBar(owner).resetFileMenu();
        return;
      }
      expected = 3;
    }
    if(index == expected){
      MainFrame.getMenuBar(owner).showFileMenu();
      if(!abort){ return; }
    }
    MainFrame.getMenuBar(owner).showEditMenu();
  } 
}
