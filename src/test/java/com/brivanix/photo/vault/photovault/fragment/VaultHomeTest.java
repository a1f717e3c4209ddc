package com.brivanix.photo.vault.photovault.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.brivanix.photo.vault.photovault.activity.PhotoVaultActivity;
import com.brivanix.photo.vault.photovault.activity.ShowImageActivity;
import com.brivanix.photo.vault.photovault.helper.AppPreferences;
import com.brivanix.photo.vault.photovault.helper.VaultFiles;
import com.brivanix.photo.vault.photovault.model.FileInfo;
import com.brivanix.photo.vault.photovault.view.AppLockAdDialog;
import com.brivanix.video.vault.one.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import host.AppLauncher;

/** Jobs 3 (vault home and viewer) and 8 (App Lock promotion), from a later start of the app. */
@RunWith(RobolectricTestRunner.class)
public class VaultHomeTest {

    /** The media store of the app's time (before scoped storage): video rows with their file path. */
    public static class MediaRows extends ContentProvider {
        SQLiteDatabase db = SQLiteDatabase.create(null);
        @Override public boolean onCreate() {
            db.execSQL("CREATE TABLE v (_id INTEGER PRIMARY KEY, _data, title, _display_name, description, mime_type, date_added, datetaken)");
            return true;
        }
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return db.query("v", p, s, a, null, null, o); }
        @Override public Uri insert(Uri u, ContentValues v) { return ContentUris.withAppendedId(u, db.insert("v", null, v)); }
        @Override public int delete(Uri u, String s, String[] a) { return db.delete("v", s, a); }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return db.update("v", v, s, a); }
        @Override public String getType(Uri u) { return null; }
    }

    /** Fresh statics (AppPreferences keeps the first test's preferences), the media store, tasks run in place. */
    public static Application setUpApp() throws Exception {
        for (String[] f : new String[][]{{"com.brivanix.photo.vault.photovault.helper.AppPreferences", "instance"},
                {"com.brivanix.photo.vault.photovault.helper.AppPreferences", "prefs"}, {"com.welvelio.adsplugin.ads.AdManager", "instance"}}) {
            Field field = Class.forName(f[0]).getDeclaredField(f[1]);
            field.setAccessible(true);
            field.set(null, null);
        }
        Robolectric.setupContentProvider(MediaRows.class, MediaStore.AUTHORITY);
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        return RuntimeEnvironment.getApplication();
    }

    /** The mime type of the media row for a path, or null without one. */
    public static String row(String path) {
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                null, "_data=?", new String[]{path}, null)) {
            return c.moveToFirst() ? c.getString(c.getColumnIndex("mime_type")) : null;
        }
    }

    /** A video with its media row, locked by the app's own VaultFiles.hideFiles. */
    public static File lock(String relPath, long modified) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File f = new File(Environment.getExternalStorageDirectory(), relPath);
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) { out.write(relPath.getBytes("UTF-8")); }
        assertNotNull(VaultFiles.insertVideoIntoMediaStore(app.getContentResolver(), f));
        FileInfo info = new FileInfo();
        info.setPath(f.getAbsolutePath());
        assertEquals(1, VaultFiles.hideFiles(app, Arrays.asList(info)).size());
        new File(VaultFiles.getVaultDirectory(app), VaultFiles.encodePath(f.getAbsolutePath())).setLastModified(modified);
        return f;
    }

    Application app;
    PhotoVaultActivity activity;
    VaultHomeFragment home;
    RecyclerView list;

    @Before
    public void setUp() throws Exception {
        app = setUpApp();
    }

    /** A later start: the wizard saved a pattern and finish_start_up; the launcher leads to the vault. */
    void startVault() {
        AppPreferences prefs = AppPreferences.getInstance(app);
        prefs.putString("gesture_password", "0124");
        prefs.putInt("default_keypad_type", 1);
        prefs.putBoolean("finish_start_up", true);
        activity = (PhotoVaultActivity) AppLauncher.start();
        idle();
        shadowOf(app).clearNextStartedActivities();
        home = (VaultHomeFragment) activity.fragments.get(0);
        list = activity.findViewById(R.id.child_grid);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void tap(Activity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    void menu(int id) {
        ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(id, 0);
        idle();
    }

    List<String> shown() {
        idle();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_filename)).getText().toString());
        }
        return names;
    }

    void tapRow(int i) {
        list.getChildAt(i).findViewById(R.id.framelayout).performClick();
        idle();
    }

    /** The checked positions, which must be the rows that show a check mark. */
    List<Integer> selected() {
        List<Integer> checked = new ArrayList<Integer>(home.adapter.getSelectedItems());
        Collections.sort(checked);
        List<Integer> marked = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).findViewById(R.id.child_checkbox).getVisibility() == View.VISIBLE) marked.add(i);
        }
        assertEquals(checked, marked);
        return checked;
    }

    ShadowActivity.IntentForResult openViewer(int row) {
        tapRow(row);
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    static View page(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) return pager.getChildAt(i);
        }
        throw new AssertionError("no page shown");
    }

    @Test
    public void vaultHomeListsSelectsDeletesMovesOutAndViews() throws Exception {
        File a = lock("DCIM/Camera/a.mp4", 1000000L);
        File b = lock("Movies/b.mp4", 2000000L);
        File c = lock("Movies/c clip.mp4", 3000000L);
        File d = lock("Movies/d.mp4", 4000000L);
        startVault();
        assertEquals(Arrays.asList("d.mp4", "c clip.mp4", "b.mp4", "a.mp4"), shown());

        tap(activity, R.id.imgv_display);
        assertEquals(View.GONE, activity.findViewById(R.id.display_layout).getVisibility());
        tap(activity, R.id.iv_recommand_app_lock);
        assertEquals("market://details?id=com.brivanix.app.lock.advance.applock&referrer=utm_source%3Dvideo.vault.one_recommend",
                shadowOf(app).getNextStartedActivity().getDataString());
        tap(activity, R.id.iv_recommand_photo_lock);
        assertTrue(shadowOf(app).getNextStartedActivity().getDataString().startsWith("market://details?id=com.brivanix.photo.vault.four&"));

        // edit mode: select, select all, a second tap clears; delete with confirmation
        menu(R.id.action_edit);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.toolbar_menu_container).getVisibility());
        tapRow(3);
        assertEquals(Arrays.asList(3), selected());
        tap(activity, R.id.select_all);
        assertEquals(Arrays.asList(0, 1, 2, 3), selected());
        tap(activity, R.id.select_all);
        assertEquals(Arrays.asList(), selected());
        tapRow(0);
        tap(activity, R.id.delete);
        confirm();
        assertEquals(Arrays.asList("c clip.mp4", "b.mp4", "a.mp4"), shown());
        assertEquals(3, VaultFiles.listVaultFiles(app).size());

        // move out with confirmation: back at the original path and in the media store
        menu(R.id.action_edit);
        tapRow(2);
        tap(activity, R.id.unlock);
        confirm();
        assertEquals(Arrays.asList("c clip.mp4", "b.mp4"), shown());
        assertTrue(a.isFile());
        assertNotNull(row(a.getPath()));

        // the viewer opens on b and plays b; swiped to c, its move-out acts on c
        ShadowActivity.IntentForResult open = openViewer(1);
        ShowImageActivity viewer = (ShowImageActivity) AppLauncher.startActivity(open.intent);
        ViewPager pager = viewer.findViewById(R.id.view_pager);
        assertEquals(1, pager.getCurrentItem());
        page(pager).findViewById(R.id.play).performClick();
        Intent play = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals(VaultFiles.encodePath(b.getPath()), new File(play.getData().getPath()).getName());
        pager.setCurrentItem(0, false);
        idle();
        tap(viewer, R.id.unlock);
        confirm();
        shadowOf(activity).receiveResult(open.intent, Activity.RESULT_OK, shadowOf(viewer).getResultIntent());
        assertEquals(Arrays.asList("b.mp4"), shown());
        assertTrue(c.isFile());
        assertNotNull(row(c.getPath()));

        // the viewer's delete
        open = openViewer(0);
        viewer = (ShowImageActivity) AppLauncher.startActivity(open.intent);
        tap(viewer, R.id.delete);
        confirm();
        shadowOf(activity).receiveResult(open.intent, Activity.RESULT_OK, shadowOf(viewer).getResultIntent());
        assertEquals(Arrays.asList(), shown());
        assertTrue(VaultFiles.listVaultFiles(app).isEmpty());
        assertFalse(b.exists() || d.exists());

        // the banner stays hidden on the next start
        Activity again = AppLauncher.startActivity(new Intent(app, PhotoVaultActivity.class));
        assertEquals(View.GONE, again.findViewById(R.id.display_layout).getVisibility());
    }

    @Test
    public void selectionToggles() throws Exception {
        lock("Movies/1.mp4", 3000000L);
        lock("Movies/2.mp4", 2000000L);
        lock("Movies/3.mp4", 1000000L);
        startVault();
        menu(R.id.action_edit);
        tapRow(0);
        assertEquals(Arrays.asList(0), selected());
        tapRow(0);
        assertEquals(Arrays.asList(), selected());
        tap(activity, R.id.select_all);
        assertEquals(Arrays.asList(0, 1, 2), selected());
        // a tap on a row checked by select all unchecks it; select all then checks all again
        tapRow(1);
        assertEquals(Arrays.asList(0, 2), selected());
        tap(activity, R.id.select_all);
        assertEquals(Arrays.asList(0, 1, 2), selected());
        tap(activity, R.id.select_all);
        assertEquals(Arrays.asList(), selected());
        // a row tapped before the clear is checked by the next tap
        tapRow(0);
        assertEquals(Arrays.asList(0), selected());
        // leaving edit mode drops the selection; with nothing checked delete asks nothing
        menu(R.id.action_edit);
        menu(R.id.action_edit);
        assertEquals(Arrays.asList(), selected());
        Dialog before = ShadowDialog.getLatestDialog();
        tap(activity, R.id.delete);
        assertEquals(before, ShadowDialog.getLatestDialog());
        assertEquals(3, shown().size());
    }

    AppLockAdDialog appLockDialog() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof AppLockAdDialog) return (AppLockAdDialog) dialog;
        }
        return null;
    }

    ComponentName installAppLock() {
        ComponentName main = new ComponentName("com.best.applock", "com.best.applock.MainActivity");
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        pm.addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(main, launcher);
        return main;
    }

    @Test
    public void appLockPromotionShowsAtStartAndTryNowOpensTheInstalledApp() throws Exception {
        startVault();
        AppLockAdDialog dialog = appLockDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.tv_try_now).performClick();
        assertNull(shadowOf(app).getNextStartedActivity());
        ComponentName main = installAppLock();
        dialog.findViewById(R.id.tv_try_now).performClick();
        assertEquals(main, shadowOf(app).getNextStartedActivity().getComponent());
    }

    @Test
    public void noPromotionWhenAppLockIsInstalled() throws Exception {
        installAppLock();
        startVault();
        assertNull(appLockDialog());
    }
}
