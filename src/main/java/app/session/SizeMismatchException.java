/*
 * An IOException subtype carrying no message or cause, caught by its class.
 */
package app.session;

import java.io.IOException;

public class SizeMismatchException extends IOException
{
    public SizeMismatchException()
    {
    }
}
