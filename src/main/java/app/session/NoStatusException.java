/*
 * An IOException subtype carrying no message or cause, caught by its type.
 */
package app.session;

import java.io.IOException;

public class NoStatusException extends IOException
{
    public NoStatusException()
    {
    }
}
