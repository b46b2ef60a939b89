package app.archive.format;

/**
 * Assertion-style checks that throw the unchecked CheckFailedException when a condition is false,
 * carrying the given message.
 */
public final class Preconditions
{
    public static class CheckFailedException extends RuntimeException
    {
        public CheckFailedException(String message)
        {
            super(message);
        }
    }

    private Preconditions()
    {
    }

    public static void check(boolean condition)
    {
        // The one-argument form reports an empty message.
        check(condition, "");
    }

    public static void check(boolean condition, String message)
    {
        if (!condition)
        {
            throw new CheckFailedException(message);
        }
    }
}
