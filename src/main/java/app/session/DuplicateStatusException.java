package app.session;

import java.io.IOException;

/**
 * Declares a message-less IOException subtype that callers can catch on its own.
 */
public class DuplicateStatusException extends IOException
{
    public DuplicateStatusException()
    {
    }
}
