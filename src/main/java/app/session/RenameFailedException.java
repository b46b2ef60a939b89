/*
 * An IOException subtype with no message or cause, identified only by its type.
 */
package app.session;

import java.io.IOException;

public class RenameFailedException extends IOException
{
    public RenameFailedException()
    {
    }
}
