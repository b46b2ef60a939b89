package app.archive.format;

/** A message that breaks the wire format. */
public class ProtocolException extends Exception
{
    public ProtocolException()
    {
    }

    public ProtocolException(String message)
    {
        super(message);
    }
}
