package app.ui;

import app.archive.format.Record;

class RowEntry {
    Object[] values;
    Record source;

    RowEntry(Object[] values, Record source) {
        this.values = values;
        this.source = source;
    }
}
