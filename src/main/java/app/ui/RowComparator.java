/*
 * Orders table rows for one column in one direction, chosen at construction. A direction of zero
 * reverses the natural order; any other value keeps it. Text columns compare ignoring case, column
 * one by row size, column three by an IntValueHolder's value.
 */
package app.ui;

import java.util.Comparator;

class RowComparator implements Comparator {
    private ListPanel owner;
    private int column;
    private int ascending;

    public RowComparator(ListPanel owner, int column, int ascending) {
        this.owner = owner;
        this.column = column;
        this.ascending = ascending;
    }

    public int compare(Object obj1, Object obj2) {
        int result;
        Row row1, row2;

        row1 = (Row)obj1;
        row2 = (Row)obj2;
        result = 0;

        // Columns not listed leave the result at zero, so those rows compare as equal and keep
        // their relative order under a stable sort.
        switch (this.column) {
            case 0:
            case 2:
            case 4:
                String str1 = ((String) row1.getValue(this.column)).toLowerCase();
                String str2 = ((String) row2.getValue(this.column)).toLowerCase();
                    // Lowercasing first makes "Beta" and "alpha" sort as "beta" and "alpha", so
                    // "alpha" comes first ascending.
                    if (this.ascending == 0) {
                        result = str2.compareTo(str1);
                    } else {
                        result = str1.compareTo(str2);
                    }
                break;
            case 1:
                int key1 = row1.getSize();
                int key2 = row2.getSize();
                // Example: sizes 5 and 3 give 2 ascending, placing the larger later, and -2 for
                // zero, placing it earlier.
                if (ascending == 0) {
                    result = - (key1 - key2);
                } else {
                    result = key1 - key2;
                }
                break;
            case 3:
                // Column three must hold IntValueHolder objects or the cast throws
                // ClassCastException.
                IntValueHolder holder1 = (IntValueHolder) row1.getValue(this.column);
                IntValueHolder holder2 = (IntValueHolder) row2.getValue(this.column);
                int value1 = holder1.getValue();
                int value2 = holder2.getValue();
                    switch (ascending) {
                        case 0:
                            result = - (value1 - value2);
                            break;
                        default:
                            result = value1 - value2;
                    }
        }
        return result;
    }
}
