/*
 * Declares an empty public class with no fields or methods.
 */
package app.archive.format;

public class SessionStore
{
}
