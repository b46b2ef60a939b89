/*
 * Mirrors a Vector into the shared Settings entries whenever its list model reports a change.
 */
package app.ui;

import java.util.Vector;

import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

class ListChangeListener implements ListDataListener{
	
	private Vector values = null;
	
	ListChangeListener(Vector values){
		this.values = values;
	}
	
	/**
	 * copyInto needs every element to be a String, otherwise it throws ArrayStoreException.
	 */
	private String[] toStringArray(Vector vector){
		String[] stringArray = new String[vector.size()];
		vector.copyInto(stringArray);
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
		
	/**
	 * The event is ignored; the whole Vector is copied, so every kind of change rewrites all
	 * entries.
	 */
	private void refresh(ListDataEvent event){
		ConfigHolder.getConfig().setEntries(this.toStringArray(this.values));
	}
}
