package app.cache;

import app.archive.format.StringSplitter;

/**
 * <p>Utility class for wildcard string matching.</p>
 *
 * <p>The wildcard string is cut into segments at the characters
 * ' ', '+' and '*'. Every segment has to occur in the text. After a
 * '*' the next segment is searched for behind the end of the previous
 * match; after a ' ' or a '+' the search starts again at the beginning
 * of the text.</p>
 *
 *  <p>The algorithms for wildcard matching are purely iterative.</p>
 */
public class Wildcard
   {


      /**
       * Reports whether or not the specified text matches the specified
       * wildcard string.
       *
       * @param text the text to be tested for a match.
       *
       * @param wildcardString the wildcard string that defines the pattern
       *                       to be matched.
       *
       * @return true if the text matches the wildcard string, otherwise
       *         false.
       *
       * @see #matches(String, String, boolean)
       */
      final public static boolean matches (final String text, String wildcardString)
         {
            return matches(text, wildcardString, false);
         }


      /**
       * Reports whether or not the specified text matches the specified
       * wildcard string.
       *
       * @param text the text to be tested for a match.
       *
       * @param wildcardString the wildcard string that defines the pattern
       *                       to be matched.
       *
       * @param ignoreCase if true the comparison will be case insensitive.
       *
       * @return true if the text matches the wildcard string, otherwise
       *         false.
       *
       * @see #matches(String, String)
       */
      final public static boolean matches (final String text, String wildcardString, boolean ignoreCase)
         {

            // An empty wildcard string never enters the segment search, so every text matches. A
            // null wildcard string throws NullPointerException here.
            final int wcLength = wildcardString.length();

            int tIndex = 0;
            int wcStart = 0;

            for (;;)
               {

                  // Success once every segment has been found. A trailing meta character also ends
                  // here: for "ab*", wcStart becomes 3, which equals the length 3.
                  if (wcStart >= wcLength)
                     return true;

                  // The last segment has no meta character after it, so it keeps this default.
                  // That does no harm, because the loop returns on the next pass.
                  int wcMeta = ' ';
                  int wcEnd = wcStart;

                  for(;; wcEnd++)
                     {

                        if (wcEnd >= wcLength)
                           break;

                        final char wildcardChar = wildcardString.charAt(wcEnd);

                        if (wildcardChar == ' '
                            ||
                            wildcardChar == '+'
                            ||
                            wildcardChar == '*')
                           {
                              wcMeta = wildcardChar;
                              break;
                           }

                     }

                  // index in the text where the segment was found
                  int matchStart = findSegment(
                                         wildcardString, wcStart, wcEnd,
                                         text, tIndex,
                                         ignoreCase
                                      );

                  if (matchStart < 0)
                     return false;

                  // A ' ' or '+' restarts the search at the beginning of the text. Such segments
                  // may occur in any order and may overlap.
                  if (wcMeta == ' ' || wcMeta == '+')
                     tIndex = 0;

                  else if (wcMeta == '*')
                     tIndex = matchStart + wcEnd - wcStart;

                  // Skip the meta character itself. Two meta characters in a row give an empty
                  // segment, which matches at the current position.
                  wcStart = wcEnd + 1;

               }

         }

      private final static int findSegment (final String wildcardString, final int wcStart, final int wcEnd, final String text, final int tStart, final boolean ignoreCase)
         {

            final int wcSegmentLength = wcEnd - wcStart;
            // This is one past the last start index where the segment still fits. For a text of
            // length 5 and a segment of 2, starts 0 to 3 are tried. A segment longer than the text
            // gives no tries, so the result is -1.
            final int textmax = text.length() - wcSegmentLength + 1;

            if (ignoreCase)
               {

                  for (int tIndex = tStart; tIndex < textmax; tIndex++)
                     {

                        for (int wcIndex = 0; ; wcIndex++)
                           {

                              if (wcIndex >= wcSegmentLength)
                                 return tIndex;

                              final int tch = text.charAt(tIndex + wcIndex);
                              final int wcch = wildcardString.charAt(wcStart + wcIndex);

                              // Only ASCII letters are case-folded, through swapCase. Every other
                              // character must be equal exactly.
                              if (tch != wcch && tch != swapCase((char)wcch))
                                 break;

                           }

                     }

               }

            else
               {

                  for (int tIndex = tStart; tIndex < textmax; tIndex++)
                     {

                        for (int wcIndex = 0; ; wcIndex++)
                           {

                              if (wcIndex >= wcSegmentLength)
                                 return tIndex;

                              if (text.charAt(tIndex + wcIndex) != wildcardString.charAt(wcStart + wcIndex))
                                 break;

                           }

                     }

               }

            return -1;

         }


      /**
       * Returns the opposite case of the specified character.
       *
       * @return the opposite case of an ASCII letter, or the
       *         same character if it is not an ASCII letter.
       */
      final public static char swapCase (final char ch)
         {

            // range is 'a' - 'A' (32). Characters between 'Z' and 'a', such as '[', are returned
            // unchanged.
            final char
               A = 'A',
               Z = 'Z',
               a = 'a',
               z = 'z',
               range = (char)(a - A);

            if (ch < A)
               return ch;

            else if (ch <= Z)
               return (char)(ch + range);

            else if (ch < a)
               return ch;

            else if (ch <= z)
               return (char)(ch - range);

            else
               return ch;

         }


      /**
       * Splits the specified string on delimiter char's.
       *
       * @param str the string to be split.
       *
       * @param delimiter the delimiter that should be used to
       *                  separate the various 'tokens'.
       *
       * @return array of Strings, each element of which is a
       *         separate 'token' as defined above.
       */
      final public static String[] split (final String str, final char delimiter)
         {
            return StringSplitter.split(str, delimiter);
         }


      /**
       * Splits the specified string on delimiter strings.
       *
       * @param str the string to be split.
       *
       * @param delimiter the delimiter that should be used to
       *                  separate the various 'tokens'.
       *
       * @return array of Strings, each element of which is a
       *         separate 'token' as defined above.
       */
      final public static String[] splitOnString (final String str, final String delimiter)
         {
            return StringSplitter.split(str, delimiter);
         }


   }
