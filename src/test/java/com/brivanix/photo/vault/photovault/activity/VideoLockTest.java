package com.brivanix.photo.vault.photovault.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.brivanix.photo.vault.photovault.GalleryService;
import com.brivanix.photo.vault.photovault.adapter.ThumbnailAdapter;
import com.brivanix.photo.vault.photovault.fragment.VaultHomeFragment;
import com.brivanix.photo.vault.photovault.model.FileInfo;
import com.brivanix.photo.vault.photovault.helper.AppPreferences;
import com.brivanix.photo.vault.photovault.helper.VaultFiles;
import com.brivanix.photo.vault.photovault.PhotoVaultApplication;
import com.brivanix.video.vault.one.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.HashSet;
import java.util.Set;
import java.util.function.BooleanSupplier;

import host.AppLauncher;

@RunWith(RobolectricTestRunner.class)
public class VideoLockTest {

    /** The media store: one SQLite table of video rows; inserts and deletes notify the collection URI. */
    public static class MediaProvider extends ContentProvider {
        SQLiteDatabase db;

        @Override public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            db.execSQL("CREATE TABLE video (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, title TEXT,"
                    + " _display_name TEXT, description TEXT, mime_type TEXT, datetaken INTEGER,"
                    + " date_added INTEGER, date_modified INTEGER)");
            return true;
        }
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String order) {
            return db.query("video", p, s, a, null, null, order);
        }
        @Override public Uri insert(Uri uri, ContentValues values) {
            long id = db.insert("video", null, values);
            getContext().getContentResolver().notifyChange(uri, null);
            return ContentUris.withAppendedId(uri, id);
        }
        @Override public int delete(Uri uri, String s, String[] a) {
            int n = db.delete("video", s, a);
            getContext().getContentResolver().notifyChange(uri, null);
            return n;
        }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
        @Override public String getType(Uri uri) { return null; }
    }

    final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        ReflectionHelpers.setStaticField(AppPreferences.class, "instance", null);
        ReflectionHelpers.setStaticField(AppPreferences.class, "prefs", null);
        PhotoVaultApplication.isInForeground = false;
        app.getSharedPreferences(app.getPackageName() + "_preferences", 0).edit()
                .putBoolean("finish_start_up", true).commit();
    }

    /** A real file under external storage and its media-store row, taken {@code ageMs} ago. */
    File video(String path, long ageMs) throws Exception {
        File f = new File(Environment.getExternalStorageDirectory(), path);
        f.getParentFile().mkdirs();
        new FileOutputStream(f).close();
        long now = System.currentTimeMillis();
        ContentValues v = new ContentValues();
        v.put(MediaStore.Video.Media.DATA, f.getPath());
        v.put(MediaStore.Video.Media.DATE_TAKEN, now - ageMs);
        v.put(MediaStore.Video.Media.DATE_ADDED, (now - ageMs) / 1000);
        v.put(MediaStore.Video.Media.DATE_MODIFIED, (now - ageMs) / 1000);
        app.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, v);
        return f;
    }

    int rows(File f) {
        Cursor c = app.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null,
                "_data=?", new String[]{f.getPath()}, null);
        int n = c.getCount();
        c.close();
        return n;
    }

    static void waitUntil(BooleanSupplier done) throws InterruptedException {
        long t0 = System.nanoTime(); new Throwable().getStackTrace();
        try { waitUntil0(done); } finally { System.out.println("WAIT " + (System.nanoTime() - t0) / 1000000 + " at " + new Throwable().getStackTrace()[1]); }
    }
    static void waitUntil0(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    Intent nextIntent() {
        return shadowOf(app).getNextStartedActivity();
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void addButtonLocksVideosFromAFolderGrid() throws Exception {
        File a = video("Movies/a.mp4", 1000), b = video("Movies/b.mp4", 2000), c = video("DCIM/c.mp4", 3000);
        PhotoVaultActivity vault = (PhotoVaultActivity) AppLauncher.start();
        shadowOf(app).clearNextStartedActivities();
        VaultHomeFragment home = (VaultHomeFragment) vault.fragments.get(0);
        home.getView().findViewById(R.id.add).performClick();
        Intent galleryIntent = nextIntent();
        ImageGalleryActivity gallery = (ImageGalleryActivity) AppLauncher.startActivity(galleryIntent);
        GridView groups = (GridView) gallery.findViewById(R.id.main_grid);
        waitUntil(() -> groups.getAdapter() != null);
        Set<String> titles = new HashSet<>();
        int movies = -1;
        for (int i = 0; i < groups.getAdapter().getCount(); i++) {
            String t = ((TextView) groups.getAdapter().getView(i, null, groups).findViewById(R.id.group_title)).getText().toString();
            titles.add(t);
            if (t.startsWith("Movies")) movies = i;
        }
        assertEquals(new HashSet<>(java.util.Arrays.asList("Movies (2)", "DCIM (1)")), titles);
        groups.performItemClick(groups.getAdapter().getView(movies, null, groups), movies, movies);
        Intent listIntent = nextIntent();
        ListImageActivity list = (ListImageActivity) AppLauncher.startActivity(listIntent);
        assertEquals("Movies (2)", list.getSupportActionBar().getTitle());
        GridView grid = (GridView) list.findViewById(R.id.child_grid);
        click(list, R.id.select_all);
        assertEquals(2, list.adapter.getSelectedItems().size());
        click(list, R.id.select_all);
        assertEquals(0, list.adapter.getSelectedItems().size());
        click(list, R.id.select_all);
        click(list, R.id.lock);
        waitUntil(() -> "Movies (0)".equals(String.valueOf(list.getSupportActionBar().getTitle())));
        assertEquals(0, grid.getAdapter().getCount());
        assertFalse(a.exists() || b.exists());
        assertEquals(0, rows(a) + rows(b));
        assertTrue(new File(VaultFiles.getVaultDirectory(app), VaultFiles.encodePath(a.getPath())).exists());
        list.onBackPressed();
        shadowOf(gallery).receiveResult(listIntent, shadowOf(list).getResultCode(), null);
        waitUntil(() -> groups.getAdapter().getCount() == 1);
        gallery.onBackPressed();
        shadowOf(vault).receiveResult(galleryIntent, shadowOf(gallery).getResultCode(), null);
        RecyclerView vaultList = (RecyclerView) home.getView().findViewById(R.id.child_grid);
        waitUntil(() -> vaultList.getAdapter().getItemCount() == 2);
    }

    static ThumbnailAdapter recent(PhotoVaultActivity vault) {
        return (ThumbnailAdapter) ((RecyclerView) ((Fragment) vault.fragments.get(1)).getView().findViewById(R.id.child_grid)).getAdapter();
    }

    @Test
    public void recentTabLocksVideosOfTheLastWeek() throws Exception {
        File week = video("DCIM/new.mp4", 86400000L), old = video("DCIM/old.mp4", 8 * 86400000L);
        PhotoVaultActivity vault = (PhotoVaultActivity) AppLauncher.start();
        ThumbnailAdapter recent = recent(vault);
        waitUntil(() -> recent.getItemCount() == 1);
        assertEquals(week.getPath(), ((FileInfo) recent.getItems().get(0)).getPath());
        Fragment tab = (Fragment) vault.fragments.get(1);
        tab.getView().findViewById(R.id.select_all).performClick();
        assertEquals(1, recent.getSelectedItems().size());
        tab.getView().findViewById(R.id.select_all).performClick();
        assertEquals(0, recent.getSelectedItems().size());
        tab.getView().findViewById(R.id.select_all).performClick();
        tab.getView().findViewById(R.id.lock).performClick();
        RecyclerView vaultList = (RecyclerView) ((Fragment) vault.fragments.get(0)).getView().findViewById(R.id.child_grid);
        waitUntil(() -> vaultList.getAdapter().getItemCount() == 1);
        assertEquals(0, recent.getItemCount());
        assertFalse(week.exists());
        assertTrue(old.exists());
    }

    @Test
    public void newVideoInBackgroundOpensThePrompt() throws Exception {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivityController<WelcomeActivity> welcome = Robolectric.buildActivity(WelcomeActivity.class, launch).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        ActivityController<PhotoVaultActivity> vault = Robolectric.buildActivity(PhotoVaultActivity.class, nextIntent()).setup();
        assertTrue(welcome.get().isFinishing());
        welcome.pause().stop().destroy();
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(GalleryService.class.getName(), service.getComponent().getClassName());
        Robolectric.buildService(GalleryService.class, service).create().startCommand(0, 1);
        vault.pause().stop();
        shadowOf(app).clearNextStartedActivities();
        File f = video("DCIM/new.mp4", 0);
        shadowOf(Looper.getMainLooper()).idle();
        Intent prompt = nextIntent();
        assertEquals(NewPhotoVideoDialogActivity.class.getName(), prompt.getComponent().getClassName());
        Activity dialog = AppLauncher.startActivity(prompt);
        click(dialog, R.id.iv_add);
        assertTrue(dialog.isFinishing());
        Intent open = nextIntent();
        assertEquals(PhotoVaultActivity.class.getName(), open.getComponent().getClassName());
        vault.newIntent(open).restart().resume();
        ThumbnailAdapter recent = recent(vault.get());
        waitUntil(() -> recent.getItemCount() == 1);
    }
}
