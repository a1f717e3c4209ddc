/*
 * Robolectric tests that drive the vault's main activity as it appears after start-up has
 * finished: videos are first moved into the vault with the app's own VaultFiles, then the activity
 * is opened and clicks exercise the list, edit-mode selection, delete, move-out, the viewer and
 * the App Lock promotion. setUp and startVault fill the shared fields app, activity, home and
 * list, and every helper after them assumes one of those has run. Each UI action idles the main
 * looper so that posted work and task results land before the asserts. setUpApp makes AsyncTask
 * work run in place, and tearDown resets the host statics again for later tests.
 */
package com.brivanix.photo.vault.photovault.fragment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.*;
import android.database.Cursor;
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
import com.brivanix.photo.vault.photovault.helper.AppPreferences;
import com.brivanix.photo.vault.photovault.helper.VaultFiles;
import com.brivanix.photo.vault.photovault.model.FileInfo;
import com.brivanix.photo.vault.photovault.view.AppLockAdDialog;
import com.brivanix.video.vault.one.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.*;
import java.util.concurrent.ExecutorService;

import host.AppLauncher;
import host.AppState;
import host.MediaStoreRows;

/** The vault home and viewer and the App Lock promotion, from a later start of the app. */
@RunWith(RobolectricTestRunner.class)
public class VaultHomeTest {

    /** Fresh statics (AppPreferences keeps the first test's preferences), the media store, tasks run in place. */
    public static Application setUpApp() {
        // This must run before anything reads AppPreferences, because its static instance would
        // otherwise carry a previous test's keys.
        AppState.reset();
        // Registers MediaStoreRows under the media authority, so that VaultFiles' inserts and the
        // queries in row() reach it.
        Robolectric.setupContentProvider(MediaStoreRows.class, MediaStore.AUTHORITY);
        // Runnable::run makes each task's background work run on the calling thread, while its
        // report is still posted to the main looper and waits for idle() or runOneTask.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        return RuntimeEnvironment.getApplication();
    }

    /** The mime type of the media row for a path, or null without one. */
    public static String row(String path) {
        // The query matches on the _data column. An unknown path gives an empty cursor, so
        // moveToFirst is false and null is returned, and try-with-resources closes the cursor in
        // both cases.
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                null, "_data=?", new String[]{path}, null)) {
            return c.moveToFirst() ? c.getString(c.getColumnIndex("mime_type")) : null;
        }
    }

    /** A video with its media row, locked by the app's own VaultFiles.hideFiles. */
    static File lock(String relPath, long modified) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Each file sits under external storage, and its content is its own relative path, so no
        // two locked files hold the same bytes.
        File f = new File(Environment.getExternalStorageDirectory(), relPath);
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), relPath.getBytes());
        // The media row is registered first, so the tests can check that hideFiles removes it and
        // that a move-out puts "video/mp4" back.
        VaultFiles.insertVideoIntoMediaStore(app.getContentResolver(), f);
        FileInfo info = new FileInfo();
        info.setPath(f.getPath());
        // Fails here if the one file was not reported as moved, instead of failing later on the
        // list contents.
        assertEquals(1, VaultFiles.hideFiles(app, Arrays.asList(info)).size());
        // The vault copy is named encodePath(original path), and its modification time is set
        // after the move because it sets the list order. For example, d at 4000000 ms shows first
        // and a at 1000000 ms shows last.
        new File(VaultFiles.getVaultDirectory(app), VaultFiles.encodePath(f.getPath())).setLastModified(modified);
        return f;
    }

    /**
     * These fields stay null until startVault, or the task test's own setup, assigns them.
     */
    Application app;
    PhotoVaultActivity activity;
    VaultHomeFragment home;
    RecyclerView list;

    @Before
    public void setUp() throws Exception { app = setUpApp(); }

    /** Later tests (e.g. a first run) must not read this test's preferences. */
    @After
    public void tearDown() { AppState.reset(); }

    /** A later start: the wizard saved a pattern and finish_start_up; the launcher leads to the vault. */
    void startVault() {
        // Together these three keys stand for a finished wizard, so the launcher takes the
        // later-start path into the vault and not the wizard.
        AppPreferences prefs = AppPreferences.getInstance(app);
        prefs.putString("gesture_password", "0124");
        prefs.putInt("default_keypad_type", 1);
        prefs.putBoolean("finish_start_up", true);
        // The cast fails the test if the launcher ends on any activity other than the vault.
        activity = (PhotoVaultActivity) AppLauncher.start();
        idle();
        // Clears the activities started during launch, so each later getNextStartedActivity sees
        // only what a test's own taps started.
        shadowOf(app).clearNextStartedActivities();
        // Index 0 is the home tab. Index 1 is the other tab, whose executor the task test checks.
        home = (VaultHomeFragment) activity.fragments.get(0);
        // The helpers read rows by child index, which holds only while every row of these short
        // lists is laid out.
        list = activity.findViewById(R.id.child_grid);
    }

    static void idle() { shadowOf(Looper.getMainLooper()).idle(); }

    static void tap(Activity a, int id) { a.findViewById(id).performClick(); idle(); }

    /**
     * Presses OK on the newest dialog. The idle that follows runs the click handler and, because
     * tasks run in place, also the task reports.
     */
    static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /**
     * This toggles edit mode, so two calls in a row leave it again, which selectionToggles relies
     * on.
     */
    void edit() {
        ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_edit, 0);
        idle();
    }

    List<String> shown() {
        // Idling first applies any pending list update, so the names come back top to bottom as
        // currently shown.
        idle();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_filename)).getText().toString());
        }
        return names;
    }

    /**
     * In edit mode this toggles the row's check; outside it, the row opens the viewer, which
     * viewer() relies on.
     */
    void tapRow(int i) { list.getChildAt(i).findViewById(R.id.framelayout).performClick(); idle(); }

    /** The checked positions, which must be the rows that show a check mark. */
    List<Integer> selected() {
        // The adapter's checked positions are sorted and must equal the rows whose checkbox is
        // visible, so the model and the screen are checked together.
        List<Integer> checked = new ArrayList<Integer>(home.adapter.getSelectedItems());
        Collections.sort(checked);
        List<Integer> marked = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).findViewById(R.id.child_checkbox).getVisibility() == View.VISIBLE) marked.add(i);
        }
        assertEquals(checked, marked);
        return checked;
    }

    /** Opens the viewer on a row, runs an action there with confirmation, hands the result back. */
    Activity viewer(int row, int page, int button) {
        tapRow(row);
        ShadowActivity.IntentForResult open = shadowOf(activity).getNextStartedActivityForResult();
        // Robolectric only records the start request, so the viewer is started from the recorded
        // intent.
        Activity viewer = AppLauncher.startActivity(open.intent);
        ((ViewPager) viewer.findViewById(R.id.view_pager)).setCurrentItem(page, false);
        idle();
        // The page on screen is the child whose left edge equals the pager's scroll offset. Only
        // its play button is clicked, and no result is handed back.
        if (button == R.id.play) {
            ViewPager pager = viewer.findViewById(R.id.view_pager);
            for (int i = 0; i < pager.getChildCount(); i++) {
                if (pager.getChildAt(i).getLeft() == pager.getScrollX()) pager.getChildAt(i).findViewById(R.id.play).performClick();
            }
            return viewer;
        }
        tap(viewer, button);
        confirm();
        // The viewer's result is delivered to the home activity as RESULT_OK, so the list reacts
        // as it would when the user returns.
        shadowOf(activity).receiveResult(open.intent, Activity.RESULT_OK, shadowOf(viewer).getResultIntent());
        return viewer;
    }

    @Test
    public void vaultHomeListsSelectsDeletesMovesOutAndViews() throws Exception {
        // The modification times rise from a to d, so the list shows d first.
        File a = lock("DCIM/Camera/a.mp4", 1000000L);
        File b = lock("Movies/b.mp4", 2000000L);
        File c = lock("Movies/c clip.mp4", 3000000L);
        File d = lock("Movies/d.mp4", 4000000L);
        startVault();
        assertEquals(Arrays.asList("d.mp4", "c clip.mp4", "b.mp4", "a.mp4"), shown());
        // The hidden display layout is checked again at the end, after a fresh start of the vault.
        tap(activity, R.id.imgv_display);
        assertEquals(View.GONE, activity.findViewById(R.id.display_layout).getVisibility());
        tap(activity, R.id.iv_recommand_app_lock);
        assertEquals("market://details?id=com.brivanix.app.lock.advance.applock&referrer=utm_source%3Dvideo.vault.one_recommend",
                shadowOf(app).getNextStartedActivity().getDataString());
        tap(activity, R.id.iv_recommand_photo_lock);
        assertEquals("com.brivanix.photo.vault.four", shadowOf(app).getNextStartedActivity().getData().getQueryParameter("id"));

        // Row 3 is checked by hand, select all then checks all four, and a second select all
        // clears every check, including the one made by hand.
        edit();
        tapRow(3);
        tap(activity, R.id.select_all);
        assertEquals(Arrays.asList(0, 1, 2, 3), selected());
        tap(activity, R.id.select_all);
        assertEquals(Arrays.asList(), selected());
        // Row 0 is d, so after the delete three names and three vault files remain.
        tapRow(0);
        tap(activity, R.id.delete);
        confirm();
        assertEquals(Arrays.asList("c clip.mp4", "b.mp4", "a.mp4"), shown());
        assertEquals(3, VaultFiles.listVaultFiles(app).size());
        edit();
        // After the delete, row 2 is a; moving it out restores the original file and its media
        // row.
        tapRow(2);
        tap(activity, R.id.unlock);
        confirm();
        assertEquals(Arrays.asList("c clip.mp4", "b.mp4"), shown());
        assertEquals("video/mp4", row(a.getPath()));
        assertTrue(a.isFile());

        // the viewer, opened on b, plays b; swiped to c, its move-out acts on c
        viewer(1, 1, R.id.play);
        Intent play = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals(VaultFiles.encodePath(b.getPath()), play.getData().getLastPathSegment());
        // The tapped row is b, but page 0 shows c, so the move-out acts on the page on screen.
        viewer(1, 0, R.id.unlock);
        assertEquals(Arrays.asList("b.mp4"), shown());
        assertEquals("video/mp4", row(c.getPath()));
        assertTrue(c.isFile());
        // Delete does not restore, so after it neither b nor the earlier deleted d exists
        // anywhere.
        viewer(0, 0, R.id.delete);
        assertEquals(Arrays.asList(), shown());
        assertTrue(VaultFiles.listVaultFiles(app).isEmpty());
        assertFalse(b.exists() || d.exists());

        assertEquals(View.GONE, AppLauncher.startActivity(new Intent(app, PhotoVaultActivity.class))
                .findViewById(R.id.display_layout).getVisibility());
    }

    @Test
    public void selectionToggles() throws Exception {
        // Times fall from 1 to 3, so the rows read 1.mp4, 2.mp4, 3.mp4.
        lock("Movies/1.mp4", 3000000L);
        lock("Movies/2.mp4", 2000000L);
        lock("Movies/3.mp4", 1000000L);
        startVault();
        edit();
        tapRow(0);
        assertEquals(Arrays.asList(0), selected());
        tapRow(0);
        assertEquals(Arrays.asList(), selected());
        tap(activity, R.id.select_all);
        // a tap on a row checked by select all unchecks it; select all then checks all again
        tapRow(1);
        assertEquals(Arrays.asList(0, 2), selected());
        tap(activity, R.id.select_all);
        assertEquals(Arrays.asList(0, 1, 2), selected());
        // This second select all clears everything, so the next tap leaves only row 1 checked.
        tap(activity, R.id.select_all);
        tapRow(1);
        assertEquals(Arrays.asList(1), selected());
        // leaving edit mode drops the selection; with nothing checked delete asks nothing
        edit();
        edit();
        assertEquals(Arrays.asList(), selected());
        // The latest dialog is still the same object afterwards, which shows that delete opened no
        // new dialog.
        android.app.Dialog before = ShadowDialog.getLatestDialog();
        tap(activity, R.id.delete);
        assertSame(before, ShadowDialog.getLatestDialog());
    }

    /** Taps OK and runs the dialog's click alone: the task starts, its report to the main thread waits. */
    static void startConfirmed() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Only the click's posted step runs. The task finishes inside it, and its report stays
        // queued until the next idle.
        shadowOf(Looper.getMainLooper()).runOneTask();
    }

    @Test
    public void tasksChangeTheListOnTheMainThreadAndEndQuietlyWhenTheVaultCloses() throws Exception {
        lock("Movies/1.mp4", 2000000L);
        // The activity is built directly with only finish_start_up set, so it bypasses the
        // launcher.
        AppPreferences.getInstance(app).putBoolean("finish_start_up", true);
        ActivityController<PhotoVaultActivity> vault = Robolectric.buildActivity(PhotoVaultActivity.class).setup();
        activity = vault.get();
        home = (VaultHomeFragment) activity.fragments.get(0);
        list = activity.findViewById(R.id.child_grid);
        assertEquals(Arrays.asList("1.mp4"), shown());
        // the tasks' work is done (they run in place here); the list changes when they report back
        lock("Movies/2.mp4", 1000000L);
        // The refresh work is already done in place, but the adapter still holds 1 item until
        // shown() idles and the report delivers both.
        home.refreshItems();
        assertEquals(1, home.adapter.getItemCount());
        assertEquals(Arrays.asList("1.mp4", "2.mp4"), shown());
        edit();
        tapRow(0);
        tap(activity, R.id.delete);
        startConfirmed();
        // The delete has happened, yet the adapter keeps 2 items until the queued report runs
        // inside shown().
        assertEquals(2, home.adapter.getItemCount());
        assertEquals(Arrays.asList("2.mp4"), shown());
        // the vault closes before a move-out reports back: no crash, and both tabs' pools stop
        edit();
        tapRow(0);
        tap(activity, R.id.unlock);
        startConfirmed();
        // The move-out's report is still queued when the activity is destroyed. The idle then
        // delivers it to a closed vault, which must not throw.
        vault.pause().stop().destroy();
        idle();
        assertTrue(home.executor.isShutdown());
        assertTrue(((ExecutorService) ReflectionHelpers.getField(activity.fragments.get(1), "executor")).isShutdown());
    }

    int appLockDialogs() {
        int n = 0;
        // Counts every AppLockAdDialog among the dialogs recorded as shown, so the count only
        // grows within a test.
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) n += dialog instanceof AppLockAdDialog ? 1 : 0;
        return n;
    }

    @Test
    public void appLockPromotionShowsAtStartAndTryNowOpensTheInstalledApp() throws Exception {
        startVault();
        assertEquals(1, appLockDialogs());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the shaking ad action
        ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_ad).getActionView().performClick();
        assertEquals(2, appLockDialogs()); // one tap, one promotion
        // Takes the try-now view from the first dialog shown, which is the promotion from
        // start-up.
        View tryNow = ShadowDialog.getShownDialogs().get(0).findViewById(R.id.tv_try_now);
        tryNow.performClick();
        // With no matching app installed, try now starts nothing.
        assertNull(shadowOf(app).getNextStartedActivity());
        // installed, with a launch activity: try now opens it, and the next start shows no promotion
        ComponentName main = new ComponentName("com.best.applock", "com.best.applock.Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, launcher);
        tryNow.performClick();
        assertEquals(main, shadowOf(app).getNextStartedActivity().getComponent());
        // The count stays at 2, so this fresh start shows no promotion.
        AppLauncher.startActivity(new Intent(app, PhotoVaultActivity.class));
        assertEquals(2, appLockDialogs());
    }
}
