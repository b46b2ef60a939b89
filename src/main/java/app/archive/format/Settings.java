/*
 * Keeps the application's settings in one lazily created singleton backed by a Properties file.
 * The file is named by the app.settings system property, or else is settings.properties in the
 * working directory. Typed getters and setters go through the synchronized get and set helpers,
 * which parse or format ints, booleans and semicolon-separated lists and fall back to defaults on
 * missing or unparsable values. Setters change only memory: nothing reaches disk until save or
 * refresh runs, and load re-reads the file, dropping unsaved changes. Two counters sit beside the
 * properties and are never written to the file.
 */
package app.archive.format;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

public class Settings
{
    /**
     * Created once by getInstance under the class lock; every static accessor hands out this same
     * object.
     */
    private static Settings instance;

    /**
     * Replaced wholesale by read, so a reload discards every in-memory change made since the last
     * save.
     */
    private Properties values = new Properties();
    /**
     * minValue and maxValue are held only in memory; setCounters writes them and they are never
     * stored in the file.
     */
    private long minValue;
    private long maxValue;

    private Settings()
    {
    }

    /**
     * The first call builds the instance and reads the file before returning it, so callers never
     * get an unread instance; later calls return it as it is.
     */
    public static synchronized Settings getInstance()
    {
        if (instance == null)
        {
            instance = new Settings();
            instance.read();
        }
        return instance;
    }

    public static Settings getSettings()
    {
        return getInstance();
    }

    /**
     * A non-empty app.settings property wins; otherwise the file is settings.properties under
     * user.dir, e.g. /home/app/settings.properties when the program is started from /home/app.
     */
    private static synchronized File getFile()
    {
        String name = System.getProperty("app.settings");
        if (name != null && name.length() > 0)
            return new File(name);
        return new File(System.getProperty("user.dir"), "settings.properties");
    }

    /**
     * Forces a fresh read into the existing instance; when no instance exists yet, getInstance has
     * just read the file, so it is read twice.
     */
    public static synchronized void load()
    {
        getInstance().read();
    }

    private synchronized void read()
    {
        // Cleared before the file check, so a missing file leaves no keys at all and every getter
        // returns its default.
        values = new Properties();
        File f = getFile();
        if (!f.isFile())
            return;
        InputStream in = null;
        try
        {
            in = new FileInputStream(f);
            // Read and close failures are caught and ignored, so callers cannot tell a failed load
            // from a file that simply lacks the keys.
            values.load(in);
        }
        catch (IOException e)
        {
        }
        finally
        {
            try
            {
                if (in != null)
                    in.close();
            }
            catch (IOException e)
            {
            }
        }
    }

    /**
     * Writes every property to getFile, creating or truncating it; IOExceptions are dropped, so
     * the caller gets no sign that a write failed.
     */
    public synchronized void save()
    {
        OutputStream out = null;
        try
        {
            out = new FileOutputStream(getFile());
            // Properties.store escapes keys and values and writes a timestamp comment line; a null
            // comment only omits the extra header line.
            values.store(out, null);
        }
        catch (IOException e)
        {
        }
        finally
        {
            try
            {
                if (out != null)
                    out.close();
            }
            catch (IOException e)
            {
            }
        }
    }

    /**
     * Persists the current values; ReloadTask calls this after changing the filter settings.
     */
    public void refresh()
    {
        save();
    }

    /**
     * Returns def only when the key is absent; a key that is present returns its stored value,
     * even a blank one.
     */
    private synchronized String get(String key, String def)
    {
        return values.getProperty(key, def);
    }

    private synchronized void set(String key, String value)
    {
        // Null is stored as an empty value because Properties, being a Hashtable, rejects null
        // values.
        values.setProperty(key, value == null ? "" : value);
    }

    private int getInt(String key, int def)
    {
        try
        {
            // An absent key formats def and parses it back; a stored " 12 " parses to 12 after
            // trimming, while "12k" or a blank value falls back to def.
            return Integer.parseInt(get(key, String.valueOf(def)).trim());
        }
        catch (NumberFormatException e)
        {
            return def;
        }
    }

    private void setInt(String key, int value)
    {
        set(key, String.valueOf(value));
    }

    private boolean getBool(String key, boolean def)
    {
        // Only a case-insensitive "true" yields true, so a stored "yes" reads as false even where
        // the default is true, as it is for recurse.
        return Boolean.valueOf(get(key, String.valueOf(def)).trim()).booleanValue();
    }

    private void setBool(String key, boolean value)
    {
        set(key, String.valueOf(value));
    }

    private String[] getList(String key)
    {
        return split(get(key, ""));
    }

    /**
     * Splits on semicolons, trims each piece and drops blank pieces: "a; ;b;" gives {"a", "b"},
     * and null text gives an empty array.
     */
    private static String[] split(String text)
    {
        Vector v = new Vector();
        StringTokenizer st = new StringTokenizer(text == null ? "" : text, ";");
        while (st.hasMoreTokens())
        {
            String s = st.nextToken().trim();
            if (s.length() > 0)
                v.addElement(s);
        }
        String[] result = new String[v.size()];
        v.copyInto(result);
        return result;
    }

    /**
     * Joins the elements with ';'; an element that contains ';' or is blank does not come back
     * unchanged through split, and a null list is stored as an empty value.
     */
    private void setList(String key, String[] list)
    {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; list != null && i < list.length; i++)
        {
            if (i > 0)
                sb.append(';');
            sb.append(list[i]);
        }
        set(key, sb.toString());
    }

    /**
     * Resolves name under the working directory; used for the default download and incomplete
     * folders.
     */
    private static String dir(String name)
    {
        return new File(System.getProperty("user.dir"), name).getPath();
    }

    public int getListenPort()
    {
        return getInt("port", 6346);
    }

    public String getListenAddress()
    {
        return get("address", "").trim();
    }

    /** The time-to-live of the messages we start. */
    public byte getTtl()
    {
        // The int is narrowed to a byte, which keeps its low eight bits, so a stored 200 reads
        // back as -56.
        return (byte) getInt("ttl", NetConfig.defaultTtl);
    }

    public int getConnections()
    {
        return getInt("connections", 4);
    }

    public void setConnections(int n)
    {
        setInt("connections", n);
    }

    /**
     * Shares the connections key with getConnections, so both always report the same number.
     */
    public int getMaxConnections()
    {
        return getConnections();
    }

    public int getMaxIncoming()
    {
        return getInt("incoming", 4);
    }

    public void setMaxIncoming(int n)
    {
        setInt("incoming", n);
    }

    public int getSocketTimeout()
    {
        return getInt("timeout", 10000);
    }

    public int getSpeed()
    {
        return getInt("speed", 350);
    }

    public void setSpeed(int speed)
    {
        setInt("speed", speed);
    }

    public int getPercent()
    {
        return getInt("percent", 100);
    }

    public void setPercent(int p)
    {
        setInt("percent", p);
    }

    public int getRetryDelay()
    {
        return getInt("retryDelay", 30);
    }

    public void setRetryDelay(int t)
    {
        setInt("retryDelay", t);
    }

    public int getMaxRetry()
    {
        return getInt("retries", 3);
    }

    public void setMaxRetry(int n)
    {
        // Counts below one are rejected before anything is stored, so this setter never writes
        // such a value to the retries key.
        if (n < 1)
            throw new IllegalArgumentException(String.valueOf(n));
        setInt("retries", n);
    }

    public int getMaxTimeout()
    {
        return getInt("retryTimeout", 60);
    }

    public void setMaxTimeout(int t)
    {
        setInt("retryTimeout", t);
    }

    public int getMaxActiveHandlers()
    {
        return getInt("downloads", 4);
    }

    public int getMaxBatches()
    {
        return getInt("uploads", 4);
    }

    public boolean isDebug()
    {
        return getBool("debug", false);
    }

    public String[] getBlockedHosts()
    {
        return getList("blocked");
    }

    public String getDownPath()
    {
        return get("downloadDir", dir("downloads"));
    }

    public void setDownPath(String path)
    {
        // The path must name an existing directory after trimming, and the trimmed form is what
        // gets stored.
        if (path == null || path.trim().length() == 0 || !new File(path.trim()).isDirectory())
            throw new IllegalArgumentException(path);
        set("downloadDir", path.trim());
    }

    /**
     * getTargetDir, getSaveDirectory and getCurrentDir each return the download path from
     * getDownPath.
     */
    public String getTargetDir()
    {
        return getDownPath();
    }

    public String getSaveDirectory()
    {
        return getDownPath();
    }

    public String getCurrentDir()
    {
        return getDownPath();
    }

    public String getTempDir()
    {
        return get("tempDir", dir("incomplete"));
    }

    /**
     * Returns the raw shared string exactly as stored, separators included, while getPaths returns
     * the same value split into entries.
     */
    public String getTargetDirs()
    {
        return get("shared", "");
    }

    public String[] getPaths()
    {
        return getList("shared");
    }

    public void setDirectory(String dirs)
    {
        // The platform path separator is rewritten to ';' before splitting, so on Unix "/a:/b" is
        // stored as "/a;/b"; a null argument throws NullPointerException.
        setList("shared", split(dirs.replace(File.pathSeparatorChar, ';')));
    }

    public boolean addDirectory(String path)
    {
        String[] paths = getPaths();
        // Entries are compared by absolute path, so "docs" and the same folder given as an
        // absolute path count as one entry, and the method returns false.
        String canon = new File(path).getAbsolutePath();
        for (int i = 0; i < paths.length; i++)
        {
            if (new File(paths[i]).getAbsolutePath().equals(canon))
                return false;
        }
        String[] more = new String[paths.length + 1];
        System.arraycopy(paths, 0, more, 0, paths.length);
        // The new entry is stored exactly as passed, not in its absolute form.
        more[paths.length] = path;
        setList("shared", more);
        return true;
    }

    public String getAllowedExts()
    {
        return get("extensions", "");
    }

    public void setExtensions(String exts)
    {
        set("extensions", exts);
    }

    public byte getMinFileSize()
    {
        // Narrowed to a byte like getTtl; the setters take a byte, so values written through them
        // read back unchanged.
        return (byte) getInt("minSize", 0);
    }

    public void setMinFileSize(byte b)
    {
        setInt("minSize", b);
    }

    public byte getMaxFileSize()
    {
        return (byte) getInt("maxSize", 100);
    }

    public void setMaxFileSize(byte b)
    {
        setInt("maxSize", b);
    }

    public boolean getRecurse()
    {
        return getBool("recurse", true);
    }

    public void setRecurse(boolean b)
    {
        setBool("recurse", b);
    }

    public boolean getFollowLinks()
    {
        return getBool("followLinks", false);
    }

    public void setFollowLinks(boolean b)
    {
        setBool("followLinks", b);
    }

    public boolean getForceUpdate()
    {
        return getBool("forceUpdate", false);
    }

    public String getFilter()
    {
        return get("filter", "");
    }

    public int getFilterSize()
    {
        return getInt("filterSize", 0);
    }

    public void setFilterSize(int n)
    {
        setInt("filterSize", n);
    }

    public String getPrefix()
    {
        return get("prefix", "");
    }

    public void setPrefix(String s)
    {
        set("prefix", s);
    }

    public String getSuffix()
    {
        return get("suffix", "");
    }

    public void setSuffix(String s)
    {
        set("suffix", s);
    }

    public int getBufSize()
    {
        return getInt("bufferSize", 64);
    }

    public void setBufSize(int n)
    {
        setInt("bufferSize", n);
    }

    public int getCacheSize()
    {
        return getInt("cacheSize", 100);
    }

    public void setCacheSize(int n)
    {
        setInt("cacheSize", n);
    }

    public int getCachePercent()
    {
        return getInt("cachePercent", 50);
    }

    public void setCachePercent(int n)
    {
        setInt("cachePercent", n);
    }

    public boolean isAutoUpdateEnabled()
    {
        // Backed by the autoClear key.
        return getBool("autoClear", false);
    }

    public int getMaxTabs()
    {
        return getInt("maxTabs", 10);
    }

    public int getTimerDelaySeconds()
    {
        return getInt("animationDelay", 1);
    }

    public String getMessageText()
    {
        return get("message", "");
    }

    public String[] getEntries()
    {
        return getList("entries");
    }

    public void setEntries(String[] entries)
    {
        setList("entries", entries);
    }

    public void setOption(boolean b)
    {
        setBool("option", b);
    }

    public void setOptionD(boolean b)
    {
        setBool("optionD", b);
    }

    public void setOptionE(boolean b)
    {
        setBool("optionE", b);
    }

    public void setOptionF(boolean b)
    {
        setBool("optionF", b);
    }

    public void setOptionG(boolean b)
    {
        setBool("optionG", b);
    }

    public void setOptionH(boolean b)
    {
        setBool("optionH", b);
    }

    public void setOptionI(boolean b)
    {
        setBool("optionI", b);
    }

    public void setLeftValues(String[] list)
    {
        setList("leftList", list);
    }

    public void setRightValues(String[] list)
    {
        setList("rightList", list);
    }

    public void setFilter(String s)
    {
        set("filter", s);
    }

    public void setForceUpdate(boolean b)
    {
        setBool("forceUpdate", b);
    }

    public boolean getOption()
    {
        return getBool("option", false);
    }

    public boolean getOptionD()
    {
        return getBool("optionD", false);
    }

    public boolean getOptionE()
    {
        return getBool("optionE", false);
    }

    public boolean getOptionF()
    {
        return getBool("optionF", false);
    }

    public boolean getOptionG()
    {
        return getBool("optionG", false);
    }

    public boolean getOptionH()
    {
        return getBool("optionH", false);
    }

    public boolean getOptionI()
    {
        return getBool("optionI", false);
    }

    public String[] getLeftValues()
    {
        return getList("leftList");
    }

    public String[] getRightValues()
    {
        return getList("rightList");
    }

    /**
     * Zero until setCounters first runs, because the single instance is created once and never
     * replaced.
     */
    public synchronized long getMinValue()
    {
        return minValue;
    }

    public synchronized long getMaxValue()
    {
        return maxValue;
    }

    /**
     * Package-private, so only this package updates the pair; both fields change within one
     * synchronized call.
     */
    synchronized void setCounters(long min, long max)
    {
        minValue = min;
        maxValue = max;
    }
}
