package app.ui;

import java.io.File;

/** A folder of the tree; it shows its own name (a file-system root shows its path). */
class RenamedFile extends File
{
    private FileTree owner;

    RenamedFile(FileTree owner, String path)
    {
        super(path);
        this.owner = owner;
    }

    public String toString()
    {
        String name = getName();
        return name.length() > 0 ? name : getPath();
    }
}
