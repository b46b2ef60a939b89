/*
 * Orders the Object[] rows of the batch table by one column. Columns 0 to 2 compare as strings and
 * column 3 by the int in its IntValueHolder. Any other column compares equal, so the stable
 * Collections.sort leaves those rows in their current order.
 */
package app.ui;

import java.util.Comparator;

class BatchRowComparator implements Comparator{
  
  private ResultsPanel owner = null;
  private int columnIndex = 0;
  /**
   * 0 reverses the natural order (descending); any other value sorts ascending.
   */
  private int ascending = 0;
  private int mode = 0;
  
  public BatchRowComparator(ResultsPanel owner, int columnIndex, int ascending){
    this.owner = owner;
    this.columnIndex = columnIndex;
    this.ascending = ascending;
  }
  
  public int compare(Object left, Object right){
    boolean abort = MainFrame.abort;
    if(abort){
      // with the flag set the column index itself is returned
      return this.columnIndex;
    }
    int result = 0;
    switch(this.columnIndex){
      case 0:
      case 1:
      case 2:{
        String leftResult = (String)((Object[])left)[this.columnIndex];
        String rightResult = (String)((Object[])right)[this.columnIndex];
        // Example: with ascending 0, comparing "a" to "b" gives "b".compareTo("a") > 0, so "b"
        // sorts first.
        result = this.ascending == 0 ? rightResult.compareTo(leftResult) : leftResult.compareTo(rightResult);
        return result;
      }
      case 3:{
        IntValueHolder leftHolder = (IntValueHolder)((Object[])left)[this.columnIndex];
        IntValueHolder rightHolder = (IntValueHolder)((Object[])right)[this.columnIndex];
        int leftValue = leftHolder.getValue();
        int rightValue = rightHolder.getValue();
        result = this.ascending == 0 ? -(leftValue - rightValue) : leftValue - rightValue;
        return result;
      }
    }
    return result;
  } 
}
