package app.cache;

import com.sun.java.util.collections.ArrayList;
import com.sun.java.util.collections.Comparator;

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
