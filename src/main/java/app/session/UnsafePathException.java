/*
 * An IOException subtype with no message or cause, distinguished by its class alone.
 */
package app.session;

import java.io.IOException;

public class UnsafePathException extends IOException
{
    public UnsafePathException()
    {
    }
}
