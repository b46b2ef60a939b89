package app.archive.format;

/** Decides whether a message is passed on. */
public abstract class Filter
{
    public abstract boolean accepts(Message m);
}
