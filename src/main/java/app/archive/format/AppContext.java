/*
 * Keeps a process-wide catalogue of shareable files, numbered by index, gathered from the
 * configured directories and filtered by extension, and answers lookups, totals and keyword
 * searches over it. getInstance builds the single instance, and its constructor calls reload.
 * reload rebuilds the map by walking each configured path through scan, isAllowed and add. Indices
 * come from a counter that only reset puts back to zero, so an index stays tied to one file across
 * additions and removals, and numbering carries on after a plain reload. All map access is
 * synchronized on the instance.
 */
package app.archive.format;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.TreeMap;

public class AppContext
{
    private static AppContext instance;

    /**
     * Sorted by index, so iteration and search results come in ascending index order; the values
     * are absolute files.
     */
    private Map files = new TreeMap();
    private int nextIndex;

    private AppContext()
    {
        reload();
    }

    public static synchronized AppContext getInstance()
    {
        if (instance == null)
            instance = new AppContext();
        return instance;
    }

    public void reset()
    {
        synchronized (this)
        {
            nextIndex = 0;
        }
        reload();
    }

    public synchronized void reload()
    {
        files = new TreeMap();
        Settings s = Settings.getInstance();
        String[] dirs = s.getPaths();
        for (int i = 0; i < dirs.length; i++)
            scan(new File(dirs[i]), s.getRecurse(), 0);
    }

    private void scan(File dir, boolean recurse, int depth)
    {
        File[] list = dir.listFiles();
        // A missing or unreadable directory gives a null list and is skipped; a depth over 32
        // stops recursion, so at most 33 directory levels are read.
        if (list == null || depth > 32)
            return;
        for (int i = 0; i < list.length; i++)
        {
            if (list[i].isDirectory())
            {
                if (recurse)
                    scan(list[i], recurse, depth + 1);
            }
            else if (list[i].isFile() && isAllowed(list[i].getName()))
                add(list[i]);
        }
    }

    /**
     * Tokens split on ';', ',' and space are normalised so "*.mp3", "mp3" and ".mp3" all become
     * ".mp3", then matched case-insensitively against the end of the name, so "Song.MP3" passes.
     * An empty list admits every file.
     */
    private static boolean isAllowed(String name)
    {
        StringTokenizer st = new StringTokenizer(Settings.getInstance().getAllowedExts(), ";, ");
        if (!st.hasMoreTokens())
            return true;
        String lower = name.toLowerCase();
        while (st.hasMoreTokens())
        {
            String ext = st.nextToken().toLowerCase();
            if (ext.startsWith("*"))
                ext = ext.substring(1);
            if (!ext.startsWith("."))
                ext = "." + ext;
            if (lower.endsWith(ext))
                return true;
        }
        return false;
    }

    private synchronized void add(File f)
    {
        // Comparing absolute paths keeps the same file from getting two indices.
        if (indexOf(f) < 0)
            files.put(Integer.valueOf(nextIndex++), f.getAbsoluteFile());
    }

    private synchronized int indexOf(File f)
    {
        File abs = f.getAbsoluteFile();
        // Linear scan over all entries, so cost grows with the catalogue size.
        for (Iterator it = files.entrySet().iterator(); it.hasNext();)
        {
            Map.Entry e = (Map.Entry) it.next();
            if (abs.equals(e.getValue()))
                return ((Integer) e.getKey()).intValue();
        }
        return -1;
    }

    public synchronized void addFile(File f)
    {
        // Anything that is not an existing regular file, such as a path deleted since it was
        // added, is removed from the catalogue instead.
        if (f.isFile())
            add(f);
        else
            recordDelete(f);
    }

    public void addPath(String path)
    {
        addFile(new File(path));
    }

    public void register(String path)
    {
        addFile(new File(path));
    }

    public synchronized void recordDelete(File f)
    {
        int i = indexOf(f);
        if (i >= 0)
            files.remove(Integer.valueOf(i));
    }

    public synchronized File getFile(int index)
    {
        return (File) files.get(Integer.valueOf(index));
    }

    public synchronized int getFileCount()
    {
        return files.size();
    }

    public synchronized long getTotalKB()
    {
        long total = 0;
        for (Iterator it = files.values().iterator(); it.hasNext();)
            total += ((File) it.next()).length();
        // Integer division drops the remainder: files of 1500 and 600 bytes give 2.
        return total / 1024;
    }

    public synchronized int[] search(String query)
    {
        List words = new ArrayList();
        // The query is split on blanks, tabs, '*' and '+' and lowercased; a file matches when its
        // lowercased name contains every word as a substring, so "beat it" matches "Beat_It.mp3".
        // A query made only of separators yields an empty array.
        StringTokenizer st = new StringTokenizer(query.toLowerCase(), " \t*+");
        while (st.hasMoreTokens())
            words.add(st.nextToken());
        List found = new ArrayList();
        if (!words.isEmpty())
        {
            for (Iterator it = files.entrySet().iterator(); it.hasNext();)
            {
                Map.Entry e = (Map.Entry) it.next();
                String name = ((File) e.getValue()).getName().toLowerCase();
                boolean all = true;
                for (int i = 0; all && i < words.size(); i++)
                    all = name.indexOf((String) words.get(i)) >= 0;
                if (all)
                    found.add(e.getKey());
            }
        }
        int[] result = new int[found.size()];
        for (int i = 0; i < result.length; i++)
            result[i] = ((Integer) found.get(i)).intValue();
        return result;
    }
}
