/*
 * Declares an IOException subtype with no message, so callers can catch it separately.
 */
package app.session;

import java.io.IOException;

public class ConnectFailedException extends IOException
{
    public ConnectFailedException()
    {
    }
}
