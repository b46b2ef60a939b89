package app.session;

import java.io.IOException;

/**
 * Declares a distinct IOException subtype that takes no message or cause.
 */
public class EmptyPathException extends IOException
{
    public EmptyPathException()
    {
    }
}
