package app.session;

import java.io.IOException;

/** A download failed: see the name. */
public class ConnectFailedException extends IOException
{
    public ConnectFailedException()
    {
    }
}
