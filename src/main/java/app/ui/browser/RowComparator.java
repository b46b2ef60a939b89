/*
 * Orders FileEntry rows by one of BrowserPanel's column constants, with ascending setting the sign
 * of every result. Names compare base names exactly and extensions ignore case; size, speed and
 * score put larger values first when ascending is true; the host column compares the rows' TreeRow
 * details. Any other column compares as equal.
 */
package app.ui.browser;

import java.util.Comparator;

class RowComparator
   implements Comparator {

   int column;
   boolean ascending;

   RowComparator(int column, boolean ascending) {
      this.column = column;
      this.ascending = ascending;
   }

   public int compare(Object first, Object second) {
      FileEntry left = (FileEntry)first;
      FileEntry right = (FileEntry)second;
      int sign = this.ascending?1:-1;
      switch(this.column) {
      case BrowserPanel.NAME_COLUMN:
         return sign * left.baseName.compareTo(right.baseName);
      case BrowserPanel.EXTENSION_COLUMN:
         return sign * left.extension.toLowerCase().compareTo(right.extension.toLowerCase());
      case BrowserPanel.SIZE_COLUMN:
         // The negated difference puts the larger value first: sizes 10 and 30 give -(10 - 30) =
         // 20, so with ascending true the 30 row sorts ahead.
         return sign * -(left.size.intValue() - right.size.intValue());
      case BrowserPanel.SPEED_COLUMN:
         return sign * -(left.speed.intValue() - right.speed.intValue());
      case BrowserPanel.SCORE_COLUMN:
         return sign * -(left.score.intValue() - right.score.intValue());
      case BrowserPanel.HOST_COLUMN:
         // more children first, then expandable rows, then by name
         TreeRow leftRow = left.detail;
         TreeRow rightRow = right.detail;
         // Right minus left, so a row with 3 children precedes one with 1 when ascending is true:
         // 1 - 3 = -2.
         int byChildren = sign * (rightRow.getChildCount() - leftRow.getChildCount());
         if(byChildren != 0) {
            return byChildren;
         }
         boolean expandable = leftRow.isExpandable();
         if(expandable != rightRow.isExpandable()) {
            // When exactly one row is expandable, that row comes first under ascending order and
            // last otherwise.
            return sign * (expandable?-1:1);
         }
         return sign * left.detail.getName().toLowerCase().compareTo(right.detail.getName().toLowerCase());
      default:
         return 0;
      }
   }

   public boolean equals(Object other) {
      return false;
   }
}
