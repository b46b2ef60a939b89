/*
 * An IOException subtype with no message or cause, caught by its type.
 */
package app.session;

import java.io.IOException;

public class IncompleteTransferException extends IOException
{
    public IncompleteTransferException()
    {
    }
}
