/*
 * A File whose toString shows only the last name component, falling back to the full path when the
 * name is empty, as for a root such as "/".
 */
package app.ui;

import java.io.File;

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
