package app.session;

import java.io.IOException;

/** A download failed: see the name. */
public class UnsafePathException extends IOException
{
    public UnsafePathException()
    {
    }
}
