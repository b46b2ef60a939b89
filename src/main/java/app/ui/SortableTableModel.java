/*
 * Wraps another TableModel and shows its rows in sorted order without moving the data: order maps
 * each view row to a model row, and getValueAt and setValueAt translate indices through it. sortBy
 * records one sort column and a direction, runs a merge sort over order using compareByColumns and
 * compareRows, then fires a table-changed event. Any change event from the wrapped model resets
 * order to the identity mapping, which drops the current sort. installHeaderListener attaches a
 * ColumnSortListener to a JTable's header as a mouse listener.
 */
package app.ui;

import java.util.Vector;

import java.util.Date;

import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.table.TableModel;

public
class SortableTableModel
      extends DelegatingTableModel
{

  //
  // order maps a view row index to the model row index
  //

  int[] order;
  /**
   * Holds Integer column indices that are tried in sequence; sortBy leaves exactly one.
   */
  Vector sortColumns = new Vector();

  /**
   * The direction applies to every column in sortColumns.
   */
  boolean ascending = true;

  /**
   * Counts compareByColumns calls; sort sets it back to zero.
   */
  int sortCalls;

  public SortableTableModel() {
    // No model is set yet, so order starts empty.
    order = new int[] { };
  }

  public SortableTableModel( TableModel model ) {
    setModel( model);
  }

  public void setModel( TableModel model ) {
    super.setModel( model );
    // reset runs after super.setModel, so order is sized to the new model's rows.
    reset();
  }

  //
  // Implementing comparisons
  //
  public int compareRows( int row1, int row2, int column ) {
    // Nulls sort before any non-null value and two nulls are equal; other values are compared
    // according to the column class the wrapped model reports.
    int returnValue = 0;

    final Class columnclass = model.getColumnClass( column );
    final TableModel tablemodel = model;
    final Object value1 = tablemodel.getValueAt( row1, column );
    final Object value2 = tablemodel.getValueAt( row2, column );

    if ( ( value1 == null) && ( value2 == null) ) {
      returnValue = 0;
    }
    else if (value1 == null) {
      returnValue = -1;
    }
    else if (value2 == null) {
      returnValue = 1;
    }
    else if (columnclass.getSuperclass() == (numberClass != null ? 
                                            numberClass : 
                                            (numberClass = classForName( unmasking("") ) ) ) ) {
      final double ss = ((Number)tablemodel.getValueAt( row1, column )).doubleValue();
      final double ee = ((Number)tablemodel.getValueAt( row2, column )).doubleValue();

      // Values are compared as doubles, so 2 and 10 give -1, where their text forms would put "10"
      // first.
      if (ss<ee) returnValue = -1;
      else if (ss>ee) returnValue = 1;
      else          returnValue = 0;
    }
    else if (columnclass == (dateClass != null ? 
                               dateClass : 
                               (dateClass = classForName( unmasking("") ) ) ) ) {
      // Dates are compared by their millisecond times.
      final long ss = ((java.util.Date)tablemodel.getValueAt( row1, column )).getTime();
      final long ee = ((java.util.Date)tablemodel.getValueAt( row2, column )).getTime();

      if (ss<ee) returnValue = -1;
      else if (ss>ee) returnValue = 1;
      else          returnValue = 0;
    }
    else if (columnclass == (stringClass != null ? 
                               stringClass : 
                               (stringClass = classForName( unmasking("") ) ) ) ) {

      // String.compareTo orders by character code, so "B" sorts before "a"; the result is reduced
      // to -1, 0 or 1.
      final int c = ((String)tablemodel.getValueAt( row1, column )).compareTo
        (((String)tablemodel.getValueAt( row2, column )));
      if (c<0) returnValue = -1;
      else if (c>0) returnValue = 1;
      else returnValue = 0;
    }
    else if (columnclass == (booleanClass != null ? 
                               booleanClass : 
                               (booleanClass = classForName( unmasking("") ) ) ) ) {

      final boolean flageA = ((Boolean)tablemodel.getValueAt( row1, column )).booleanValue();
      final boolean flageB = ((Boolean)tablemodel.getValueAt( row2, column )).booleanValue();
      // false sorts before true.
      if (flageA == flageB) returnValue = 0;
      else if (flageA) returnValue = 1;
      else        returnValue = -1;
    }
    else {
      // Any other type is compared by its toString text, so texts "10" and "9" give -1.
      final int c = tablemodel.getValueAt( row1, column ).toString().compareTo
        (tablemodel.getValueAt( row2, column ).toString());
      if (c<0) returnValue = -1; 
      else if (c>0) returnValue = 1; 
      else returnValue = 0; 
    }

    return returnValue;
  }


  /**
   * Sort columns are tried in order, and the first one with a nonzero result decides; the result
   * is negated when sorting is descending.
   */
  public int compareByColumns( int row1, int row2 ) {
    int r = 0;
    ++sortCalls;

    for (int i = 0; i<sortColumns.size(); i++) {
      final int column = ((Integer)sortColumns.elementAt( i )).intValue();
      int tmp = compareRows( row1, row2, column );

      if (tmp != 0) {
        if (ascending) {
          r = tmp;
        }
        else {
          r = -tmp;
        }

        break;
      }
    }
    return r;
  }

  public void reset() {
    // Needs a model; rebuilds the identity mapping, for example [0, 1, 2] for three rows.
    order = new int[ model.getRowCount() ];

    for (int i = 0; i<order.length; i++) {
      order[ i ] = i;
    }
  }

  //
  // TableModelListener interface methods
  //
  public void tableChanged(TableModelEvent tme) {
    // order is reset before the event is forwarded, so listeners never read through a mapping
    // sized for the old row count.
    reset();
    super.tableChanged( tme );
  }

  public void checkSize() {
    // This only prints a message; order is not rebuilt here.
    if (order.length != model.getRowCount() ) { System.err.println( unmasking("") ); }
  }

  //
  // Sorting the table
  //
  public void sort( Object sorter ) {
    checkSize();
    sortCalls = 0;
    // The sorter argument is not used. The clone is the read source and order receives the sorted
    // result, so both arrays must hold the same indices before the sort starts.
    mergeSort((int [] )order.clone(), order, 0, order.length);
  }

  public void bubbleSort() {
    for (int row11 = 0; row11<getRowCount() - 1; row11++) {
      for (int row2 = row11 + 1; row2<getRowCount(); row2++) {
        final int rowNumber1 = order[ row11 ];
        final int rowNumber2 = order[ row2 ];

        // A swap happens when the earlier row compares as -1, so larger rows move forward and the
        // result runs opposite to compareByColumns.
        if (compareByColumns( rowNumber1, rowNumber2 ) == -1) { 
          swap( row11, row2 ); }
      }
    }
  }

  /**
   * Sorts range [b, e) from sourceA into sourceB. The recursive calls swap the two arrays, so each
   * sorted half ends up in sourceA, ready to merge into sourceB; for example, b=0 and e=5 split at
   * m=2.
   */
  public void mergeSort( int[] sourceA, int[] sourceB, int b, int e ) {
    if ((e - b) < 2) return; // too small

    int m = (b + e) / 2;

    // recursive calls
    mergeSort( sourceB, sourceA, b, m );
    mergeSort( sourceB, sourceA, m, e );

    int left = b;
    int right = m;

    // For ranges of four or more, if the last element of the left half is not greater than the
    // first of the right half, the range is copied across without merging.
    if ((e - b) >= 4) { // check whether the two halves are already in order
      final int comparison = compareByColumns( sourceA[ m - 1 ], sourceA[ m ] );

      if (comparison <= 0) { // no mergesort necessary
        for (int i = b; i<e; i++) sourceB[ i ] = sourceA[ i ];

        return;
      }
    }

    // normal mergesort
    for (int i = b; i<e; i++) {
      if (left<m) {
        if (right>=e) {
          sourceB[ i ] = sourceA[ left++ ];
        }
        else {
          // The right element is taken only when it is strictly greater, so equal rows keep their
          // left-first order and the sort is stable.
          if (compareByColumns( sourceA[ left ], sourceA[ right ] )>0) {
            sourceB[ i ] = sourceA[ right++ ];
          }
          else {
            sourceB[ i ] = sourceA[ left++ ];
          }
        }
      }
      else {
        sourceB[ i ] = sourceA[ right++ ];
      }
    }
  }

  public void swap( int row1, int row2 ) {
    final int temp = order[ row1 ];
    order[ row1 ] = order[ row2 ];
    order[ row2 ] = temp;
  }

  //
  // Delegating methods
  //
  public Object getValueAt( int row, int col ) {
    checkSize();
    // row is a view index and is translated through order to a model row.
    return model.getValueAt( order[ row ], col );
  }

  public void setValueAt( Object value, int row, int col ) {
    checkSize();
    model.setValueAt( value, order[ row ], col );
  }

  //
  // Class used to do comparisons
  //
  static Class numberClass;
  /**
   * Class objects are loaded on first use in compareRows and cached in static fields shared by all
   * instances.
   */
  static Class dateClass;
  static Class stringClass;
  static Class booleanClass;

  static Class classForName( String identifier ) {
    try { 
      return Class.forName( identifier ); }
    catch ( ClassNotFoundException cnfe ) {
      // A missing class is rethrown as NoClassDefFoundError, so callers need not handle a checked
      // exception.
      throw new NoClassDefFoundError( cnfe.getMessage() ); }
  }

  //
  // Sorting the table by columns
  //
  public void sortBy(int column) {
    sortBy(column, true );
  }

  public void sortBy(int column, boolean ascending) {
    this.ascending = ascending;
    // Any previous sort columns are replaced by the single column given.
    sortColumns.removeAllElements();
    sortColumns.addElement( new Integer( column ) );
    sort( this );
    // The event goes through super.tableChanged, because this class's tableChanged would reset
    // order and undo the sort just done.
    super.tableChanged(new TableModelEvent( this ) );
  }

  public void installHeaderListener( JTable headerTable ) {
    // Column selection is turned off on the table.
    headerTable.setColumnSelectionAllowed( false );
    ColumnSortListener listener = new ColumnSortListener( this, headerTable );
    headerTable.getTableHeader().addMouseListener( listener );
  }

/**
 * Same XOR scheme as the other helpers, with this class's own five constants.
 */
private static String unmasking(String masked) {
            char[] cArray = masked.toCharArray();
            if (cArray.length == 0) return masked;
            int i = 0;
            // each character is XORed with a key that repeats every five positions
            do {
                int val = cArray[i];
                int j = i % 5;
                switch(j) {
                    case 0:
                    val = val ^ 11;
                    break;
                    case 1:
                    val = val ^ 65;
                    break;
                    case 2:
                    val = val ^ 17;
                    break;
                    case 3:
                    val = val ^ 112;
                    break;
                    default:
                    val = val ^ 46;
                }
                cArray[i] = (char) val;
                i++;
            } while (i < cArray.length);
            return new String(cArray);
        }
}
