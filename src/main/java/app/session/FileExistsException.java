/*
 * A checked exception whose message and getFileName both carry the given file name.
 */
package app.session;

public class FileExistsException extends Exception
{
    private String fileName;

    public FileExistsException(String fileName)
    {
        super(fileName);
        this.fileName = fileName;
    }

    public String getFileName()
    {
        return fileName;
    }
}
