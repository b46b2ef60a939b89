package app.session;

import java.io.IOException;

/** A download failed: see the name. */
public class NoStatusException extends IOException
{
    public NoStatusException()
    {
    }
}
