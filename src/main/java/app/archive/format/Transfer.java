/*
 * Defines six transfer state codes, 1 to 6, plus accessors for name, size, progress and host, and
 * a cancel method.
 */
package app.archive.format;

public interface Transfer
{
    int CONNECTING = 1;
    int WAITING = 2;
    int LOADING = 3;
    int DONE = 4;
    int FAILED = 5;
    int CANCELLED = 6;

    int getCode();

    String getName();

    int getSize();

    int getTransferred();

    String getHost();

    void cancel();
}
