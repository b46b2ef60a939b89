package app.archive.format;

/** Checks of conditions that must hold; a failed check is a program error. */
public final class Preconditions
{
    /** Thrown when a check fails. */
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
