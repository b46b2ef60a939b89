package app.archive.format;

public interface MessageListener2
{
    void addEntry(Batch batch);

    void updateEntry(Batch batch);
}
