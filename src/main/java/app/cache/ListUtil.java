/*
 * Helpers for Integer lists: boxing an int array into an ArrayList in the same order, and
 * supplying the comparator that orders such Integers by value.
 */
package app.cache;

import java.util.ArrayList;
import java.util.Comparator;

public class ListUtil {

   public static ArrayList toList(int[] values) {
      ArrayList list = new ArrayList();

      for(int i = 0; i < values.length; ++i) {
         list.add(new Integer(values[i]));
      }

      return list;
   }

   public static Comparator comparator() {
      return new IntComparator();
   }
}
