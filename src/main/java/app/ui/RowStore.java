/*
 * Holds the table's rows, newest first, and keeps the ListPanel's table model told of inserts and
 * deletes. Most methods are synchronized on the store so row lists and indices stay consistent
 * across threads. Rows are matched to Transfer records, cancelled before removal, and counted or
 * cleared by the record's status code.
 */
package app.ui;

import java.util.ArrayList;
import java.util.Collections;
import app.archive.format.Transfer;

class RowStore {
    private ListPanel owner;
    private ArrayList rows;
    private boolean ascending;

    public RowStore(ListPanel owner) {
        this.owner = owner;
        this.rows = new ArrayList();
        this.ascending = false;
    }

    public int rowCount() {
        return this.rows.size();
    }

    /**
     * Each call flips the direction, starting ascending since the flag begins false: the first
     * sort on a column is ascending, the next descending, whatever column is chosen.
     */
    public synchronized void sortByColumn(int column) {
        java.util.Comparator comp;
        if (ascending) {
            comp = new RowComparator(this.owner, column, 0);
            ascending = false;
        } else {
            comp = new RowComparator(this.owner, column, 1);
            ascending = true;
        }
        Collections.sort(this.rows, comp);
    }

    public synchronized void addRow(Transfer record) {
        Row row = new Row(this.owner, record);
        // New rows go to the top, so the insert event always covers index zero only.
        this.rows.add(0, row);
        ListPanel.getTableModel(this.owner).fireTableRowsInserted(0, 0);
    }

    public synchronized void removeRow(Transfer record) {
        int i;
        int size = this.rows.size();
        for (i = 0; i < size; i++) {
            Row row = (Row) this.rows.get(i);
            // Only the first matching row is cancelled and removed; the loop returns at once, so
            // later duplicates stay.
            if (row.matches(record)) {
                row.cancel();
                this.rows.remove(i);
                ListPanel.getTableModel(this.owner).fireTableRowsDeleted(i, i);
                return;
            }
        }            
    }

    public synchronized Row getRow(int row) {
        return (Row) this.rows.get(row);
    }

    /**
     * Cancels the row at the index without removing it or firing any table event.
     */
    public synchronized void activateRow(int index) {
        Row row = (Row) this.rows.get(index);
        row.cancel();
    }

    public synchronized void removeRowAt(int index) {
        Row row = (Row) this.rows.get(index);
        row.cancel();
        this.rows.remove(index);
        ListPanel.getTableModel(this.owner).fireTableRowsDeleted(index, index);
    }

    public synchronized Object valueAt(int row, int column) {
        // Out-of-range indices, negative or too large, return null instead of throwing.
        if (row >= 0) {
            if (row < this.rows.size()) {
                Row rowObj = (Row) this.rows.get(row);
                return rowObj.getValue(column);
            }
        }
        return null;
    }

    public synchronized boolean hasRow(Transfer record) {
        int size = this.rows.size();
        int i = 0;
        while (i < size) {
            Row row = (Row) this.rows.get(i);
            if (row.matches(record))
                return true;
            i++;
        }
        return false;
    }

    /**
     * Counts rows whose record is connecting, waiting or loading; every other code is skipped.
     */
    public synchronized int countMatching() {
        int count = 0;
        for (int i = 0, l = this.rows.size(); i < l; i++) {
            Row row = (Row) this.rows.get(i);
            int code = row.getRecord().getCode();
            if (code == Transfer.CONNECTING) {
                count++;
            } else if (code == Transfer.WAITING) {
                count++;
            } else if (code == Transfer.LOADING) {
                count++;
            }
        }
        return count;
    }

    public synchronized int countPending() {
        int count = 0;
        for (int i = 0, l = this.rows.size(); i < l; i++) {
            Row row = (Row) this.rows.get(i);
            if (row.getRecord().getCode() == Transfer.WAITING) count++;
        }
        return count;
    }

    public synchronized void refreshAll() {
        int size = this.rows.size();
        int i = 0;
        while (i < size) {
            Row row = (Row) this.rows.get(i);
            row.refresh();
            i++;
        }
    }

    public synchronized void removeDone() {
        Row row;
        int i;
        // Scans from the end so removeRowAt shifting later rows never skips an unvisited row; rows
        // done, failed or cancelled are removed.
        i = this.rows.size() - 1;
        while (i >= 0) {
            row = (Row) this.rows.get(i);
            if (row.getRecord().getCode() == Transfer.DONE) {
                removeRowAt(i);
            } else if (row.getRecord().getCode() == Transfer.FAILED) {
                removeRowAt(i);
            } else if (row.getRecord().getCode() == Transfer.CANCELLED) {
                removeRowAt(i);
            }
            i--;
        }
    }
}
