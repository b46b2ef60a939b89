/*
 * Holds one transfer's display cells: refresh copies the name, formatted size, state text, percent
 * done and host from the Transfer into a five-slot array that getValue reads by column index. Both
 * are synchronized, so a timer refresh and a table read never see a half-updated row.
 */
package app.ui;

import app.archive.format.Transfer;

class Row {
    private static final String[] STATES = { "", "", "", "", "", "", "" };

    private ListPanel owner;
    private Transfer record;
    private IntValueHolder progress = new IntValueHolder();
    private Object[] cells = new Object[5];

    Row(ListPanel owner, Transfer record) {
        this.owner = owner;
        this.record = record;
        refresh();
    }

    synchronized void refresh() {
        int size = record.getSize();
        int code = record.getCode();
        cells[0] = record.getName();
        cells[1] = Dialogs.formatSize(size);
        // A code outside 0 to 6 shows an empty state instead of throwing an index error.
        cells[2] = code >= 0 && code < STATES.length ? STATES[code] : "";
        // Multiplying by 100L does the product in long arithmetic: 150 of 600 gives 25, and a size
        // of zero or less shows 0.
        progress.setValue(size > 0 ? (int) (record.getTransferred() * 100L / size) : 0);
        // The same IntValueHolder object is put back on every refresh, so renderers see it updated
        // in place.
        cells[3] = progress;
        cells[4] = record.getHost();
    }

    synchronized Object getValue(int column) {
        return cells[column];
    }

    int getSize() {
        return record.getSize();
    }

    Transfer getRecord() {
        return record;
    }

    boolean matches(Transfer other) {
        // Compares by identity, so only the very same Transfer object matches.
        return record == other;
    }

    void cancel() {
        record.cancel();
    }
}
