/*
 * Orders table rows, each an Object[] as built by FileListModel, by one column in either
 * direction. Column 1 compares the byte lengths of the File in slot 5, because slot 1 holds only a
 * formatted size string. Every other column compares the String in that slot case-insensitively.
 */
package app.ui;

import java.util.Comparator;

import java.io.File;

class FileComparator implements Comparator
{
    private FileTablePanel owner;
    private boolean descending;
    private int column;


    public FileComparator(FileTablePanel owner, int column, boolean descending)
    {
        this.owner = owner;
        this.column = column;
        this.descending = descending;
    }


    public int compare(Object object1, Object object2)
    {
        boolean busy = MainFrame.busy;
        Object[] items1 = (Object[])object1;
        Object[] items2 = (Object[])object2;
        Object firstValue = this;
        if (!busy)
        {
            if (this.column == 1)
            {
                // Lengths are narrowed to int before subtracting, and descending just negates the
                // difference. For example, sizes 100 and 300 give -200 ascending and 200
                // descending.
                int size1 = new Long(((File)items1[5]).length()).intValue();
                int size2 = new Long(((File)items2[5]).length()).intValue();                
                int longDiff = descending ? 1 : 0;
                if (!busy)
                {
                    if (longDiff != 0)
                    {
                        longDiff = -(size1 - size2);
                        if (!busy)
                            return longDiff;
                    }
                    longDiff = size1 - size2;
                }
                return longDiff;
            }
            firstValue = items1[column];
        }
        // Lower-casing both sides first makes "Readme" and "readme" compare as equal.
        String first = ((String)firstValue).toLowerCase();
        String second = ((String)items2[column]).toLowerCase();
        int strDiff = descending ? 1 : 0;
        if (!busy)
        {
            if (strDiff != 0)
            {
                strDiff = second.compareTo(first);
                if (!busy)
                    return strDiff;
            }
            strDiff = first.compareTo(second);
        }
        return strDiff;
    }
}
