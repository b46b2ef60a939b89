/*
 * Reapplies the monitor panel's limit after any text insertion or removal in the watched document.
 */
package app.ui;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class DocumentChangeListener implements DocumentListener{

  private MonitorPanel owner;

  DocumentChangeListener(MonitorPanel owner){
    this.owner = owner;
  }

  public void insertUpdate(DocumentEvent e){MonitorPanel.applyLimitOf(owner);}
  public void removeUpdate(DocumentEvent e){MonitorPanel.applyLimitOf(owner);}
  /**
   * Attribute-only changes leave the text as it is, so no limit check is needed.
   */
  public void changedUpdate(DocumentEvent e){}
}
