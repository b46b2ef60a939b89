/*
 * Decides whether a received Message is accepted for routing.
 */
package app.archive.format;

public abstract class Filter
{
    public abstract boolean accepts(Message m);
}
