/*
 * Holds one row's cell values with the Connection they came from, in package-visible fields.
 */
package app.ui;

import app.archive.format.Connection;

class RowEntry {
    Object[] values;
    Connection source;

    RowEntry(Object[] values, Connection source) {
        this.values = values;
        this.source = source;
    }
}
