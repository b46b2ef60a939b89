/*
 * An IOException subtype with no message or cause, recognised only by its type.
 */
package app.session;

import java.io.IOException;

public class UnexpectedHeaderException extends IOException
{
    public UnexpectedHeaderException()
    {
    }
}
