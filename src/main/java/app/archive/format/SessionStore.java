package app.archive.format;

/** The store that RequestDispatcher.init is given along with the downloads; it keeps nothing else. */
public class SessionStore
{
}
