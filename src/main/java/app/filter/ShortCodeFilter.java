package app.filter;

import app.archive.format.Filter;
import app.archive.format.Message;
import app.archive.format.TextRecord;

/**
 * A simple filter that rejects one-character texts and five or six
 * character texts that start with a letter followed by a dot.
 */
public class ShortCodeFilter extends Filter {

    public boolean accepts(Message m) {
        if (!(m instanceof TextRecord)) {
            return true;
        }
        String str = ((TextRecord)m).getName();
        int strLen = str.length();
        if (strLen == 1) {
            return false;
        }
        if ((strLen == 5 || strLen == 6) &&
            str.charAt(1) == '.' &&
            Character.isLetter(str.charAt(0))) {
            return false;
        }
        return true;
    }
}
