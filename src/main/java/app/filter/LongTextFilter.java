package app.filter;

import app.archive.format.Filter;
import app.archive.format.Message;
import app.archive.format.TextRecord;

/**
 * A filter that rejects long text messages made up largely of
 * non-ASCII bytes.
 */
public class LongTextFilter extends Filter {

    /**
     * The shortest apparent text message to filter.
     */
    final int MIN_TEXT_LENGTH = 20;

    /**
     * Checks this message against the long text filter.
     * A TextRecord whose hop count plus time-to-live is above 2
     * and whose text is at least 20 characters long is rejected
     * once 20 of its bytes have the high bit set.
     *
     * @param m The message to accept or reject.
     * @return True if the check succeeds; false otherwise.
     */
    public boolean accepts(Message m) {
        if (!(m instanceof TextRecord) ||
            m.getHops()+m.getTtl()<=2) {
            return true;
        }
        TextRecord tr = (TextRecord)m;
        String str = tr.getName();
        if (str.length() < MIN_TEXT_LENGTH) {
            return true;
        }
        byte[] bytes = str.getBytes();
        if (bytes.length == 0) {
            return true;
        }
        int k = 0;
        for (int i = 0; i < bytes.length; i++) {
            if (k >= MIN_TEXT_LENGTH) {
                break;
            }
            if ((bytes[i] & 0x80) != 0) {
                ++k;
            }
        }
        return k < MIN_TEXT_LENGTH;
    }
}
