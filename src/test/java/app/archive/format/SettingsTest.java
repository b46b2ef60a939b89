package app.archive.format;

import static org.junit.Assert.*;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SettingsTest
{
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void valuesAreSavedAndReadBackUnderTheirOneKey() throws Exception
    {
        File file = new File(tmp.getRoot(), "settings.properties");
        Settings.setFile(file);
        Settings s = Settings.getInstance();
        assertSame(s, Settings.getSettings());
        String dir = tmp.newFolder("down").getPath();
        s.setConnections(7);
        s.setDownPath(dir);
        s.setDirectory(dir + ";" + tmp.getRoot().getPath());
        s.save();
        Settings.setFile(file);
        Settings.load();
        Settings t = Settings.getInstance();
        assertNotSame(s, t);
        assertEquals(7, t.getMaxConnections());
        assertEquals(dir, t.getSaveDirectory());
        assertEquals(dir, t.getTargetDir());
        assertEquals(2, t.getPaths().length);
        assertFalse(t.addDirectory(tmp.getRoot().getPath()));
    }

    @Test(expected = IllegalArgumentException.class)
    public void aFileIsNoDownloadFolder() throws Exception
    {
        Settings.setFile(new File(tmp.getRoot(), "settings.properties"));
        Settings.getInstance().setDownPath(tmp.newFile("x").getPath());
    }
}
