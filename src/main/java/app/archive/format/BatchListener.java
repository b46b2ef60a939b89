/*
 * Callbacks a Batch makes: addEntry once when a transfer starts, then updateEntry for progress and
 * for its end.
 */
package app.archive.format;

public interface BatchListener
{
    void addEntry(Batch batch);

    void updateEntry(Batch batch);
}
