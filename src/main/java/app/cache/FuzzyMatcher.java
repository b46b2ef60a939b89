/*
 * Decides whether two strings lie within a given edit distance after optional normalization. The
 * constructor strips whitespace and/or punctuation and lowercases, and matches runs a Levenshtein
 * table kept as two rolling rows. A static threshold shared by every instance caps how many
 * characters normalization keeps, so it must be set before matchers are built.
 */
package app.cache;

public class FuzzyMatcher
   {
      /**
       * Integer.MAX_VALUE means normalized text is never cut short.
       */
      private static int threshold = Integer.MAX_VALUE;

      private String first;
      private String second;

      public static void setThreshold (int length)
         {
            threshold = length;
         }

      public FuzzyMatcher (String first, String second, boolean ignoreCase,
                           boolean ignoreSpace, boolean ignorePunctuation)
         {
            this.first = normalize(first, ignoreCase, ignoreSpace, ignorePunctuation);
            this.second = normalize(second, ignoreCase, ignoreSpace, ignorePunctuation);
         }

      private static String normalize (String text, boolean ignoreCase,
                                       boolean ignoreSpace, boolean ignorePunctuation)
         {
            StringBuffer buffer = new StringBuffer();
            for (int i = 0; i < text.length() && buffer.length() < threshold; ++i)
               {
                  char c = text.charAt(i);
                  if (ignoreSpace && Character.isWhitespace(c))
                     continue;
                  // Punctuation here is anything that is neither a letter, a digit nor whitespace,
                  // so spaces survive unless ignoreSpace is also set.
                  if (ignorePunctuation && !Character.isLetterOrDigit(c) && !Character.isWhitespace(c))
                     continue;
                  buffer.append(ignoreCase ? Character.toLowerCase(c) : c);
               }
            return buffer.toString();
         }

      public boolean matches (int maxDiff)
         {
            int n = first.length();
            int m = second.length();
            // The length difference is a lower bound on edit distance: lengths 3 and 7 with
            // maxDiff 2 fail at once.
            if (Math.abs(n - m) > maxDiff)
               return false;
            int[] previous = new int[m + 1];
            int[] current = new int[m + 1];
            for (int j = 0; j <= m; ++j)
               previous[j] = j;
            for (int i = 1; i <= n; ++i)
               {
                  current[0] = i;
                  int best = current[0];
                  for (int j = 1; j <= m; ++j)
                     {
                        int cost = first.charAt(i - 1) == second.charAt(j - 1) ? 0 : 1;
                        current[j] = Math.min(Math.min(current[j - 1] + 1, previous[j] + 1),
                                              previous[j - 1] + cost);
                        best = Math.min(best, current[j]);
                     }
                  // A row's minimum never falls in later rows, so once every cell in a row exceeds
                  // maxDiff the final distance must exceed it as well, and the loop stops early.
                  if (best > maxDiff)
                     return false;
                  int[] swap = previous;
                  previous = current;
                  current = swap;
               }
            return previous[m] <= maxDiff;
         }
   }
