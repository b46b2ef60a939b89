/*
 * Holds the rows of the batch table behind ResultsPanel. Each row is an Object[] of name, host,
 * size text, an IntValueHolder with the percent sent, and the Batch itself, by which rows are
 * found again. Access to the row list is synchronized on the store, so adds and updates can come
 * from other threads while the table reads. Sorting flips direction on each call and then tells
 * the table model the data changed.
 */
package app.ui;

import java.util.ArrayList;
import java.util.Collections;

import app.archive.format.Batch;

class BatchRowStore {
    private ResultsPanel owner;
    private ArrayList rows = new ArrayList();
    private boolean ascending;

    BatchRowStore(ResultsPanel owner) {
        this.owner = owner;
    }

    synchronized void addEntry(Batch batch) {
        IntValueHolder progress = new IntValueHolder();
        // New batches go to the top; updateEntry then sets the progress holder from the batch.
        rows.add(0, new Object[] { batch.getName(), batch.getHost(), Dialogs.formatSize(batch.getSize()), progress, batch });
        updateEntry(batch);
    }

    synchronized void updateEntry(Batch batch) {
        for (int i = 0; i < rows.size(); i++) {
            Object[] row = (Object[]) rows.get(i);
            if (row[4] == batch) {
                int size = batch.getSize();
                row[2] = Dialogs.formatSize(size);
                ((IntValueHolder) row[3]).setValue(size > 0 ? (int) (batch.getSent() * 100L / size) : 100);
            }
        }
    }

    synchronized int getEntryCount() {
        return rows.size();
    }

    synchronized Object[] getRow(int index) {
        return (Object[]) rows.get(index);
    }

    synchronized void removeRow(int index) {
        rows.remove(index);
    }

    synchronized void removeEntry(int index) {
        rows.remove(index);
    }

    synchronized void clearEntries() {
        rows.clear();
    }

    synchronized void reset() {
        // Walks backwards so removing a finished row doesn't shift the rows still to be checked.
        for (int i = rows.size() - 1; i >= 0; i--) {
            if (((Batch) ((Object[]) rows.get(i))[4]).getStatus() >= Batch.DONE) {
                rows.remove(i);
            }
        }
    }

    void sortByColumn(int column) {
        synchronized (this) {
            // Because ascending starts false, the first call passes 1 (ascending); each call then
            // flips the flag, so repeated clicks alternate direction.
            Collections.sort(rows, new BatchRowComparator(owner, column, ascending ? 0 : 1));
            ascending = !ascending;
        }
        // Fired outside the lock, once the new order is in place.
        ResultsPanel.getTableModel(owner).fireTableDataChanged();
    }
}
