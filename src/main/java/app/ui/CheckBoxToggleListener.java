/*
 * Writes the wrapped check box's selection into the shared Settings option whenever its item state
 * changes.
 */
package app.ui;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JCheckBox;

class CheckBoxToggleListener implements ItemListener{ 
		
		private JCheckBox checkBox;
  	
  	CheckBoxToggleListener(JCheckBox checkBox){
  		this.checkBox = checkBox;
  	}
  
   public void itemStateChanged(ItemEvent event){
    // Reads isSelected instead of the event's state, so the stored value always matches the box
    // itself.
    ConfigHolder.getConfig().setOption(this.checkBox.isSelected());
   }
}
