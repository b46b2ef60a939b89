package app.filter;

import app.archive.format.Filter;
import app.archive.format.Message;

/**
 * A dummy filter that accepts everything.
 */
public class AcceptAllFilter extends Filter {

    /**
     * Always returns true.
     *
     * @param m The message to accept or reject.
     * @return True.
     */
    public boolean accepts(Message m) {
        return true;
    }

}
