/*
 * Merges key and value pairs into settings.properties in the given folder, keeping keys already
 * there. It then points the app.settings system property at that file and reloads Settings, so
 * calls can build on each other.
 */
package app;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

import app.archive.format.Settings;

/** The keys written into dir's settings.properties, named by app.settings and read as MainApp reads them at start. */
public class TestSettings {
    public static File set(File dir, String... keysAndValues) throws IOException {
        File f = new File(dir, "settings.properties");
        Properties p = new Properties();
        if (f.isFile())
            try (InputStream in = new FileInputStream(f)) { p.load(in); }
        // Arguments pair up as key then value; an odd count makes the last key read past the array
        // end.
        for (int i = 0; i < keysAndValues.length; i += 2)
            p.setProperty(keysAndValues[i], keysAndValues[i + 1]);
        try (OutputStream out = new FileOutputStream(f)) { p.store(out, null); }
        System.setProperty("app.settings", f.getPath());
        Settings.load();
        return f;
    }
}
