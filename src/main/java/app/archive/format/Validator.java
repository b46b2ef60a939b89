package app.archive.format;

/** The check an incoming file request is handed with (RequestHandler takes it, uses nothing of it). */
public interface Validator
{
}
