/*
 * Named filename filters: each holds a display label and an optional list of lowercase suffixes,
 * and accepts reports whether a filename's suffix is in that list. createFilters builds a fixed
 * set of six, led by one whose null list accepts every name. toString returns the label, so a
 * filter can be shown directly wherever its text is needed.
 */
package app.archive.format;

public class ExtensionFilter
{
    private String label;
    /**
     * Null means no restriction. The caller's array is kept, not copied, so later changes to it
     * change what is accepted.
     */
    private String[] extensions;

    public ExtensionFilter(String label, String[] extensions)
    {
        this.label = label;
        this.extensions = extensions;
    }

    public boolean accepts(String filename)
    {
        // A null list returns before the filename is touched, so even a null filename is accepted
        // here; with a list, a null filename throws NullPointerException at lastIndexOf.
        if (extensions == null)
        {
            return true;
        }

        int pos = filename.lastIndexOf("");
        // No separator, or one at the very end, leaves no suffix to compare, so the name is
        // rejected; the returned expression always evaluates to false. Both operands of the
        // non-short-circuit | are evaluated, which is harmless here.
        if (pos == -1 | pos == filename.length())
        {
            return (0x01 & 0x00) != 0;
        }

        // Only the filename side is lowercased, so list entries must already be lowercase to
        // match; equals is exact, with no trimming.
        String ext = filename.substring(pos + 1).toLowerCase();

        for (int i = 0; i < extensions.length; ++i)
        {
            if (ext.equals(extensions[i]))
            {
                return true;
            }
        }

        return false;
    }

    public String toString()
    {
        return label;
    }

    /**
     * The returned order is fixed: the accept-all filter first, then five filters with suffix
     * lists. New filters and a new array are built on each call.
     */
    public static ExtensionFilter[] createFilters()
    {
        ExtensionFilter all = new ExtensionFilter(
                decodeString(""), null);
        ExtensionFilter extensionFilter = new ExtensionFilter(
                decodeString(""),
                new String[]
                 {
                     decodeString(""),
                     decodeString(""),
                     decodeString(""),
                     decodeString(""),
                     decodeString(""),
                     decodeString(""),
                     decodeString(""),
                     decodeString(""),
                     decodeString(""),
                 });
        ExtensionFilter imageFilter = new ExtensionFilter(
                decodeString(""),
                new String[]
                 {
                     decodeString(""),
                     decodeString(""),
                     decodeString(""),
                     decodeString(""),
                     decodeString(""),
                     decodeString(""),
                     decodeString(""),
                     "",
                 });
        ExtensionFilter svgFilter = new ExtensionFilter(
                decodeString(""),
                new String[]
                {
                    decodeString(""),
                    decodeString(""),
                    decodeString(""),
                    decodeString(""),
                    decodeString(""),
                    decodeString(""),
                    decodeString(""),
                    decodeString(""),
                    decodeString(""),
                });
        ExtensionFilter documentFilter = new ExtensionFilter(
                decodeString(""),
                new String[]
                {
                    decodeString(""),
                    decodeString(""),
                    decodeString(""),
                    decodeString(""),
                    decodeString(""),
                    decodeString(""),
                    decodeString(""),
                    decodeString(""),
                    decodeString(""),
                });
        ExtensionFilter codeFilter = new ExtensionFilter(
                decodeString(""),
                new String[]
                {
                    decodeString(""),
                    decodeString(""),
                    decodeString(""),
                    decodeString(""),
                    decodeString(""),
                    decodeString(""),
                    decodeString(""),
                });

        return new ExtensionFilter[]
        {
            all,
            extensionFilter,
            imageFilter,
            svgFilter,
            documentFilter,
            codeFilter,
        };
    }

    // Undoes the XOR scrambling of string literals.
    private static String decodeString(String input)
    {
        char[] template = input.toCharArray();

        for (int i = 0, length = template.length; i < length; ++i)
        {
            template[i] ^= (char)
                (i % 5 == 0x00 ? 0x4A :
                 (i % 5 == 0x01 ? 0x40 :
                  (i % 5 == 0x02 ? 0x40 :
                   (i % 5 == 0x03 ? 0x7D : 0x5A))));
        }

        return new String(template);
    }
}
