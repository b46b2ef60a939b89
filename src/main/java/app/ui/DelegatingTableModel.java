/*
 * Table model that forwards every read and write to a wrapped TableModel and registers itself as
 * that model's listener, so the wrapped model's change events are passed on to this model's own
 * listeners. setModel must be called before any method other than the row and column counts, which
 * report zero while no model is set.
 */
package app.ui;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

/**
 * This model is used to delegate to another model.
 */

public
class DelegatingTableModel
      extends AbstractTableModel
      implements TableModelListener
{

  protected TableModel model;

  public TableModel getModel() {
    return model;
  }

  public void setModel(TableModel model) {
    this.model = model;
    // A null model throws NullPointerException here, because the listener is added to it.
    model.addTableModelListener( this );
  }

  public Object getValueAt(int aRow, int aColumn) {
    return model.getValueAt( aRow, aColumn );
  }

  public void setValueAt( Object aValue, int aRow, int aColumn ) {
    model.setValueAt( aValue, aRow, aColumn );
  }

  public int getRowCount() {
    return ( model == null) ? 0:model.getRowCount();
  }

  public int getColumnCount() {
    return ( model == null) ? 0:model.getColumnCount();
  }

  public String getColumnName( int column ) {
    return model.getColumnName( column );
  }

  public Class getColumnClass( int columnIndex ) {
    return model.getColumnClass( columnIndex );
  }

  public boolean isCellEditable( int row, int column ) {
    return model.isCellEditable( row, column );
  }

  //
  // Implementing TableModelListener interface:
  //
  public void tableChanged(TableModelEvent tme) {
    // The event is passed on unchanged, so its source is still the wrapped model.
    fireTableChanged(tme);
  }


}
