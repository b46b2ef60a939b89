package app.filter;

import app.archive.format.Filter;
import app.archive.format.Message;

/**
 * Applies a whole set of filters to a single message. The only
 * way to accept a message is for every filter to accept it.
 */
public class AllOfFilter extends Filter {

    Filter[] filters;

    public AllOfFilter(Filter[] filters) {
        this.filters = filters;
    }

    public boolean accepts(Message m) {
        for (int i = 0; i < filters.length; i++) {
            if (!filters[i].accepts(m)) {
                return false;
            }
        }
        return true;
    }
}
