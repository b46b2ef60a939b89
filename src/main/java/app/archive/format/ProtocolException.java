package app.archive.format;

/**
 * Checked exception that Message.read and Job.getResults throw for payloads that break the
 * expected layout or for unknown functions.
 */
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
