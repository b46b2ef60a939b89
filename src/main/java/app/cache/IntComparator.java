/*
 * Orders Integer objects by subtracting their int values, so a negative result means the first is
 * smaller; other types fail the cast.
 */
package app.cache;

import java.util.Comparator;

class IntComparator
   implements Comparator {

   public int compare(Object first, Object second) {
      Integer left = (Integer)first;
      Integer right = (Integer)second;
      return left.intValue() - right.intValue();
   }

   public boolean equals(Object other) {
      return false;
   }
}
