/*
 * Declares an empty public interface with no methods to implement.
 */
package app.archive.format;

public interface Validator
{
}
