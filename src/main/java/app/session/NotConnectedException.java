/*
 * An IOException subtype with no message or cause, told apart only by class.
 */
package app.session;

import java.io.IOException;

public class NotConnectedException extends IOException
{
    public NotConnectedException()
    {
    }
}
