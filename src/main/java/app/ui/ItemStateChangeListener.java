/*
 * Copies a changed check box's selection into the matching Settings option of an options panel,
 * then tells the current session that something changed. The event source is compared by reference
 * against the panel's check boxes in turn.
 */
package app.ui;

import java.awt.ItemSelectable;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import app.archive.format.Preconditions;

class ItemStateChangeListener implements ItemListener{

  private OptionsPanel owner;
  
  ItemStateChangeListener(OptionsPanel owner){
    this.owner = owner;
  }

  public void itemStateChanged(ItemEvent e){
	  boolean abort = MainFrame.abort;
	  ItemSelectable itemSel = e.getItemSelectable();
    // Normal path: each of the six boxes maps to its own option; a source that matches none of
    // them reaches Preconditions.check(false).
    if(!abort){
      if(itemSel == OptionsPanel.getCheckD(owner)){
    	  // The value comes from the box's isSelected, not from the event's state.
    	  OptionsPanel.getSettings(owner).setOptionD(OptionsPanel.getCheckD(owner).isSelected());
      }
      else if(itemSel == OptionsPanel.getCheckE(owner)){
    	  OptionsPanel.getSettings(owner).setOptionE(OptionsPanel.getCheckE(owner).isSelected());
      }
      else if(itemSel == OptionsPanel.getCheckG(owner)){
        OptionsPanel.getSettings(owner).setOptionG(OptionsPanel.getCheckG(owner).isSelected());
      }
      else if(itemSel == OptionsPanel.getCheckF(owner)){
        OptionsPanel.getSettings(owner).setOptionF(OptionsPanel.getCheckF(owner).isSelected());
      }
      else if(itemSel == OptionsPanel.getCheckH(owner)){
        OptionsPanel.getSettings(owner).setOptionH(OptionsPanel.getCheckH(owner).isSelected());
      }
      else if(itemSel == OptionsPanel.getCheckI(owner)){
        OptionsPanel.getSettings(owner).setOptionI(OptionsPanel.getCheckI(owner).isSelected());
      }
      else{
        Preconditions.check(false);
      }
    }
    else{
      // with the flag set only two boxes are compared and the check always runs
      if(itemSel == OptionsPanel.getCheckD(owner)){
        OptionsPanel.getSettings(owner).setOptionG(OptionsPanel.getCheckG(owner).isSelected());
      }
      if(itemSel == OptionsPanel.getCheckF(owner)){
        OptionsPanel.getSettings(owner).setOptionI(OptionsPanel.getCheckI(owner).isSelected());
      }
      Preconditions.check(false);
    }
    // Runs once either branch completes, marking the session as modified.
    MainFrame.getInstance().getSession().notifyChanged();
  }
}
