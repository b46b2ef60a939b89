package app.archive.format;

/**
 * Declares no methods, so it serves only as a type that implementations and parameters can name.
 */
public interface MessageRouter
{
}
