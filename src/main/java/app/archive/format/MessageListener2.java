package app.archive.format;

/** What an upload reports to: the uploads list. */
public interface MessageListener2
{
    /** A new upload has started. */
    void addEntry(Batch batch);

    /** An upload has moved on. */
    void updateEntry(Batch batch);
}
