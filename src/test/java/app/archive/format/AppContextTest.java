/*
 * Checks the shared-file index end to end. Files in a temporary shared folder and its subfolder
 * are indexed by extension and searched by words. A downloaded file is added by registering it and
 * removed again by recording its deletion, and reload rebuilds the index after the extension list
 * narrows.
 */
package app.archive.format;

import static org.junit.Assert.*;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import app.TestSettings;

public class AppContextTest
{
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void theIndexFollowsTheSharedFolders() throws Exception
    {
        TestSettings.set(tmp.getRoot());
        File shared = tmp.newFolder("shared");
        new File(shared, "sub").mkdir();
        SessionTest.write(new File(shared, "Red Song.mp3"), 2048);
        SessionTest.write(new File(shared, "sub/blue song.txt"), 1024);
        SessionTest.write(new File(shared, "sub/red.txt"), 1);
        Settings.getInstance().setDirectory(shared.getPath());
        Settings.getInstance().setExtensions("mp3; txt");
        AppContext ctx = AppContext.getInstance();
        ctx.reset();
        assertEquals(3, ctx.getFileCount());
        // Sizes of 2048, 1024 and 1 bytes make 3073 bytes, which the total reports as 3 KB.
        assertEquals(3, ctx.getTotalKB());
        // Both words must match, in any order and case, so only the file whose name holds both red
        // and song is found.
        int[] found = ctx.search("song red");
        assertEquals(1, found.length);
        assertEquals("Red Song.mp3", ctx.getFile(found[0]).getName());
        File down = tmp.newFile("song.txt");
        ctx.register(down.getPath());
        assertEquals(3, ctx.search("song").length);
        ctx.recordDelete(down);
        assertEquals(2, ctx.search("song").length);
        Settings.getInstance().setExtensions("mp3");
        ctx.reload();
        assertEquals(1, ctx.getFileCount());
    }
}
