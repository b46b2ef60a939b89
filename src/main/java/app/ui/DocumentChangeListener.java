package app.ui;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class DocumentChangeListener implements DocumentListener{

  private FilterPanel owner;

  DocumentChangeListener(FilterPanel owner){
    this.owner = owner;
  }

  public void insertUpdate(DocumentEvent e){FilterPanel.applyLimitOf(owner);}
  public void removeUpdate(DocumentEvent e){FilterPanel.applyLimitOf(owner);}
  public void changedUpdate(DocumentEvent e){}
}
