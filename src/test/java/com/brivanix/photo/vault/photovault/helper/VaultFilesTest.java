package com.brivanix.photo.vault.photovault.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Environment;
import android.util.Base64;

import com.brivanix.photo.vault.photovault.fragment.VaultHomeTest;
import com.brivanix.photo.vault.photovault.model.FileInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

/** The vault's file-name encoding of the original path, and moves into and out of the vault. */
@RunWith(RobolectricTestRunner.class)
public class VaultFilesTest {

    Application app;
    File root;

    @Before
    public void setUp() throws Exception {
        app = VaultHomeTest.setUpApp();
        root = Environment.getExternalStorageDirectory();
    }

    @Test
    public void pathEncodingRoundTripsAndUndecodableNamesListAsUnknown() throws Exception {
        boolean slashTurned = false;
        for (String rel : new String[]{"a.mp4", "DCIM/Camera/VID 2017-01-02 (1).mp4", "x/100% real+fun&#=.tar.gz",
                ".hidden", "no extension", "deep/er/and/deeper/folder/with a rather long name, to encode.mkv"}) {
            String path = new File(root, rel).getAbsolutePath();
            String name = VaultFiles.encodePath(path);
            assertTrue(name, name.startsWith(".") && !name.contains("/"));
            slashTurned |= name.contains("%");
            assertEquals(path, VaultFiles.decodePath(name));
            assertEquals(new File(rel).getName(), VaultFiles.getFileNameFromPath(name));
        }
        assertTrue(slashTurned);

        // a name that is Base64 but not gzip decodes to null and is listed as "unknow"
        String notGzip = "." + Base64.encodeToString("plain".getBytes(), Base64.NO_WRAP);
        assertNull(VaultFiles.decodePath(notGzip));
        assertNull(VaultFiles.getFileNameFromPath(notGzip));
        File vault = VaultFiles.getVaultDirectory(app);
        assertTrue(new File(vault, notGzip).createNewFile());
        assertTrue(new File(vault, ".Trash").createNewFile()); // and so is one that is not Base64
        List<FileInfo> listed = VaultFiles.listVaultFiles(app);
        assertEquals(2, listed.size());
        assertEquals("unknow", listed.get(0).getRealName());
        assertEquals("unknow", listed.get(1).getRealName());
    }

    @Test
    public void filesMoveIntoTheVaultAndBackToTheirOriginalPath() throws Exception {
        File clip = new File(root, "Movies/Trip/clip.MP4");
        clip.getParentFile().mkdirs();
        Files.write(clip.toPath(), "video".getBytes());
        VaultFiles.insertVideoIntoMediaStore(app.getContentResolver(), clip);
        File gone = new File(root, "Movies/gone.mp4");

        // in: only the existing file moves, under its encoded name, and leaves the media store
        FileInfo in = new FileInfo(), missing = new FileInfo();
        in.setPath(clip.getPath());
        missing.setPath(gone.getPath());
        assertEquals(Arrays.asList(in), VaultFiles.hideFiles(app, Arrays.asList(in, missing)));
        assertFalse(clip.exists());
        File inVault = new File(VaultFiles.getVaultDirectory(app), VaultFiles.encodePath(clip.getPath()));
        assertEquals("video", new String(Files.readAllBytes(inVault.toPath())));
        assertNull(VaultHomeTest.row(clip.getPath()));

        // out, after its folder was removed: the file lands at its original path and is registered again;
        // a file whose folder is now a plain file, and a name that does not decode, stay in the vault
        assertTrue(clip.getParentFile().delete());
        File blocked = new File(root, "Movies/Blocked/b.mp4");
        blocked.getParentFile().mkdirs();
        assertTrue(blocked.createNewFile());
        FileInfo b = new FileInfo();
        b.setPath(blocked.getPath());
        assertEquals(1, VaultFiles.hideFiles(app, Arrays.asList(b)).size());
        assertTrue(blocked.getParentFile().delete() && blocked.getParentFile().createNewFile());
        assertTrue(new File(VaultFiles.getVaultDirectory(app), "." + Base64.encodeToString("plain".getBytes(), Base64.NO_WRAP)).createNewFile());
        List<FileInfo> restored = VaultFiles.restoreFiles(app, VaultFiles.listVaultFiles(app));
        assertEquals(1, restored.size());
        assertEquals("clip.MP4", restored.get(0).getRealName());
        assertEquals("video", new String(Files.readAllBytes(clip.toPath())));
        assertFalse(inVault.exists());
        assertEquals("video/mp4", VaultHomeTest.row(clip.getPath()));
        assertNull(VaultHomeTest.row(blocked.getPath()));
        assertEquals(2, VaultFiles.listVaultFiles(app).size());
    }
}
