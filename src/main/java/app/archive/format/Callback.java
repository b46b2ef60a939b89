/*
 * Notified when a Connection is established, or when it fails, with the cause.
 */
package app.archive.format;

public interface Callback
{
    void connected(Connection c);

    void failed(Connection c, Exception e);
}
