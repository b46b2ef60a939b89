/*
 * An IOException subtype with no message or cause, recognised only by its class.
 */
package app.session;

import java.io.IOException;

public class MissingHeaderException extends IOException
{
    public MissingHeaderException()
    {
    }
}
