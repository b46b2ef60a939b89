/*
 * An IOException subtype built with no message or cause, distinguished only by its type.
 */
package app.session;

import java.io.IOException;

public class MalformedResponseException extends IOException
{
    public MalformedResponseException()
    {
    }
}
