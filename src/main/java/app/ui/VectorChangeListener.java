/*
 * Copies whichever of an options panel's two lists changed into the left or right Settings values,
 * then marks the session as changed. The changed list is found by comparing the event source with
 * each list's backing Vector.
 */
package app.ui;

import java.util.Vector;

import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

import app.archive.format.Preconditions;

class VectorChangeListener implements ListDataListener{

	private OptionsPanel owner;

  VectorChangeListener(OptionsPanel owner){
    this.owner = owner;
  }
  
  /**
   * copyInto needs every element to be a String, otherwise it throws ArrayStoreException.
   */
  private String[] toStringArray(Vector vector){
		String[] stringArray = new String[vector.size()];
		vector.copyInto((Object[])stringArray);
		return stringArray;
	}
  
  public void contentsChanged(ListDataEvent event){
    this.refresh(event);
  }
	
	public void intervalAdded(ListDataEvent event){
    this.refresh(event);
  }
	
	public void intervalRemoved(ListDataEvent event){
    this.refresh(event);
  }
  
  private void refresh(ListDataEvent event){
  	boolean abort = MainFrame.abort;
  	// The event source must be the very Vector that getValues returns, since matching is by
  	// reference, not by content.
  	Vector data = (Vector) event.getSource();  
    Vector expected = OptionsPanel.getLeftList(owner).getValues();
    if(!abort){
      // On the normal path the left list is checked first and returns right after notifying, so
      // notifyChanged runs once per event.
      if(data == expected){
        OptionsPanel.getSettings(owner).setLeftValues(this.toStringArray(data));
        MainFrame.getInstance().getSession().notifyChanged();
        return;
      }
      expected = OptionsPanel.getRightList(owner).getValues();
    }
    if(data == expected){
      OptionsPanel.getSettings(owner).setRightValues(this.toStringArray(data));
      if(abort){
      	Preconditions.check(false);
      }
    }
    else{
      // A source matching neither list reaches Preconditions.check(false).
      Preconditions.check(false);
    }
    MainFrame.getInstance().getSession().notifyChanged();
  } 
}
