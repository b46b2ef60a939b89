package app.archive.format;

/** What a row of the downloads list shows of a download. */
public interface Record2
{
    int CONNECTING = 1;
    int WAITING = 2;
    int LOADING = 3;
    int DONE = 4;
    int FAILED = 5;
    int CANCELLED = 6;

    /** The state: one of the codes above (4, 5 and 6 are final). */
    int getCode();

    String getName();

    /** The size of the file in bytes. */
    int getSize();

    /** The bytes that are there so far. */
    int getTransferred();

    /** The host the file comes from. */
    String getHost();

    /** Stops the download. */
    void cancel();
}
