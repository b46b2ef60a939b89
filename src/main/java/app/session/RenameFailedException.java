package app.session;

import java.io.IOException;

/** A download failed: see the name. */
public class RenameFailedException extends IOException
{
    public RenameFailedException()
    {
    }
}
