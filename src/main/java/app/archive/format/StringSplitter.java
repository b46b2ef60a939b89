/*
 * Splits a string into tokens at any of the given delimiter characters, using StringTokenizer, and
 * returns them as an array.
 */
package app.archive.format;

import java.util.Vector;

import java.util.NoSuchElementException;
import java.util.StringTokenizer;

public class StringSplitter
{
    public static String[] split(String string, char delimiter)
    {
        return split(string, String.valueOf(delimiter));
    }

    public static String[] split(String string, String delimiters)
    {
        StringTokenizer parser = new StringTokenizer(string, delimiters);

        Vector vector = new Vector();
        while (true)
        {
            try
            {
                // StringTokenizer skips empty tokens, so "a,,b" split on ',' gives {"a", "b"} and
                // an empty input gives an empty array; the loop ends when nextToken throws.
                vector.add(parser.nextToken());
            }
            catch (NoSuchElementException ignore)
            {
                break;
            }
        }

        int size = vector.size();
        String[] strings = new String[size];
        for (int i = 0; i < size; ++i)
        {
            strings[i] = (String) vector.get(i);
        }

        return strings;
    }
}
