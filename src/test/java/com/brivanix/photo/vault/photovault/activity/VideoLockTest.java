/*
 * Exercises video locking against real files on Robolectric's external storage, with
 * MediaStoreRows registered under the media-store authority. Tests seed files and matching rows
 * via video(), then drive the gallery, folder grid and recent tab, or call VaultFiles directly.
 * They check that locked files leave their place, their rows are deleted and lists refresh.
 * Background work runs on real threads, so waitUntil polls the main looper for results. The
 * new-video tests start GalleryService, background the app and add rows spaced past the two-second
 * throttle to see when the prompt opens.
 */
package com.brivanix.photo.vault.photovault.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.*;
import android.database.Cursor;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceFragment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.*;

import com.brivanix.photo.vault.photovault.GalleryService;
import com.brivanix.photo.vault.photovault.adapter.ThumbnailAdapter;
import com.brivanix.photo.vault.photovault.helper.AppPreferences;
import com.brivanix.photo.vault.photovault.helper.VaultFiles;
import com.brivanix.photo.vault.photovault.model.FileInfo;
import com.brivanix.video.vault.one.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.time.Duration;
import java.util.*;
import java.util.function.BooleanSupplier;

import host.AppLauncher;
import host.AppState;
import host.MediaStoreRows;

/** Locking videos from the gallery, the recent tab and the new-video prompt, on real files and media-store rows. */
@RunWith(RobolectricTestRunner.class)
public class VideoLockTest {

    /**
     * One day in milliseconds, used to age rows relative to now.
     */
    static final long DAY = 86400000L;
    final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Mounted storage lets the app see external files. Registering MediaStoreRows under the
        // media authority routes the app's media queries, inserts and deletes to it.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Robolectric.setupContentProvider(MediaStoreRows.class, MediaStore.AUTHORITY);
        AppState.reset();
        // With setup marked finished, AppLauncher.start opens the vault instead of the wizard.
        app.getSharedPreferences(app.getPackageName() + "_preferences", 0).edit().putBoolean("finish_start_up", true).commit();
    }

    @After
    public void tearDown() {
        AppState.reset();
    }

    /** A real file under external storage and its media-store row, taken {@code ageMs} ago. */
    File video(String path, long ageMs) throws Exception {
        File f = new File(Environment.getExternalStorageDirectory(), path);
        f.getParentFile().mkdirs();
        f.createNewFile();
        // DATE_TAKEN is in milliseconds and DATE_ADDED in seconds. A file aged 2000 ms gets taken
        // = now - 2000 and added = taken / 1000.
        long taken = System.currentTimeMillis() - ageMs;
        ContentValues v = new ContentValues();
        v.put(MediaStore.Video.Media.DATA, f.getPath());
        v.put(MediaStore.Video.Media.DATE_TAKEN, taken);
        v.put(MediaStore.Video.Media.DATE_ADDED, taken / 1000);
        app.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, v);
        return f;
    }

    int rows(File f) {
        // Counts rows whose _data column equals the file path; 0 means the row was removed.
        Cursor c = app.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, "_data=?", new String[]{f.getPath()}, null);
        int n = c.getCount();
        c.close();
        return n;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Background work runs on real threads: idle the main looper until it has shown its result. */
    static void waitUntil(BooleanSupplier done) throws InterruptedException {
        // Polls up to 1000 times with 10 ms sleeps, about ten seconds in all. Each round drains
        // the main looper so results posted from worker threads are applied. The final assert
        // fails if the condition never held.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    Intent nextIntent() {
        return shadowOf(app).getNextStartedActivity();
    }

    static <T extends Activity> ActivityController<T> launch(Class<T> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup() drives create, start, post-create, resume and visible, and the idle then runs
        // whatever those steps posted.
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        idle();
        return c;
    }

    static void click(Activity a, int id) {
        click(a.getWindow().getDecorView(), id);
    }

    /** A tap, then the frames it asks for, as the screen renders before the next tap. */
    static void click(View root, int id) {
        root.findViewById(id).performClick();
        idle();
    }

    static RecyclerView list(PhotoVaultActivity vault, int tab) {
        // fragments is indexed by tab: the tests use 0 as the home tab and 1 as the recent tab.
        return (RecyclerView) ((Fragment) vault.fragments.get(tab)).getView().findViewById(R.id.child_grid);
    }

    @Test
    public void addButtonLocksVideosFromAFolderGrid() throws Exception {
        // Two videos in Movies and one in DCIM give two folder groups, each titled with its count.
        File a = video("Movies/a.mp4", 1000), b = video("Movies/b.mp4", 2000);
        video("DCIM/c.mp4", 3000);
        PhotoVaultActivity vault = (PhotoVaultActivity) AppLauncher.start();
        // Drops whatever the launch already started, so the next intent read is the one the add
        // button opens.
        shadowOf(app).clearNextStartedActivities();
        click(((Fragment) vault.fragments.get(0)).getView(), R.id.add);
        Intent galleryIntent = nextIntent();
        ImageGalleryActivity gallery = (ImageGalleryActivity) AppLauncher.startActivity(galleryIntent);
        GridView groups = (GridView) gallery.findViewById(R.id.main_grid);
        // The folder grid is filled after a background scan, so the test waits for an adapter
        // before reading it.
        waitUntil(() -> groups.getAdapter() != null);
        Map<String, Integer> titles = new HashMap<>();
        for (int i = 0; i < groups.getCount(); i++)
            titles.put(((TextView) groups.getAdapter().getView(i, null, groups).findViewById(R.id.group_title)).getText().toString(), i);
        assertEquals(new HashSet<>(Arrays.asList("Movies (2)", "DCIM (1)")), titles.keySet());
        int movies = titles.get("Movies (2)");
        groups.performItemClick(groups.getAdapter().getView(movies, null, groups), movies, movies);
        Intent gridIntent = nextIntent();
        ListImageActivity grid = (ListImageActivity) AppLauncher.startActivity(gridIntent);
        assertEquals("Movies (2)", grid.getSupportActionBar().getTitle());
        click(grid, R.id.select_all); // its toggle: selectAllClearsOnlyWhenEveryItemIsChecked
        click(grid, R.id.lock);
        // Locking every item empties the grid, and the title count drops from 2 to 0 once the task
        // reports.
        waitUntil(() -> "Movies (0)".equals(String.valueOf(grid.getSupportActionBar().getTitle())));
        assertEquals(0, ((GridView) grid.findViewById(R.id.child_grid)).getAdapter().getCount());
        assertFalse(a.exists() || b.exists());
        assertEquals(0, rows(a) + rows(b));
        grid.onBackPressed();
        // Robolectric does not pass results between activities, so each finished screen's result
        // code is fed back to its caller. The gallery then rescans down to the DCIM group alone.
        shadowOf(gallery).receiveResult(gridIntent, shadowOf(grid).getResultCode(), null);
        waitUntil(() -> groups.getAdapter().getCount() == 1);
        gallery.onBackPressed();
        shadowOf(vault).receiveResult(galleryIntent, shadowOf(gallery).getResultCode(), null);
        // The vault's home list then shows both locked videos.
        waitUntil(() -> list(vault, 0).getAdapter().getItemCount() == 2);
    }

    @Test
    public void recentTabLocksVideosOfTheLastWeek() throws Exception {
        // new.mp4 is one day old and old.mp4 eight days old, so only the first falls in the
        // seven-day recent window.
        File week = video("DCIM/new.mp4", DAY), old = video("DCIM/old.mp4", 8 * DAY);
        PhotoVaultActivity vault = (PhotoVaultActivity) AppLauncher.start();
        ThumbnailAdapter recent = (ThumbnailAdapter) list(vault, 1).getAdapter();
        waitUntil(() -> recent.getItemCount() == 1);
        assertEquals(week.getPath(), ((FileInfo) recent.getItems().get(0)).getPath());
        View tab = ((Fragment) vault.fragments.get(1)).getView();
        click(tab, R.id.select_all);
        assertEquals(1, recent.getSelectedItems().size());
        View row = list(vault, 1).getChildAt(0).findViewById(R.id.framelayout);
        row.performClick(); // a tap after select all unchecks the row, a second checks it again
        assertEquals(0, recent.getSelectedItems().size());
        recent.notifyDataSetChanged(); // drawn anew, the unchecked row shows no mark
        idle();
        assertEquals(View.INVISIBLE, list(vault, 1).getChildAt(0).findViewById(R.id.child_checkbox).getVisibility());
        row.performClick();
        // With the row checked again every item is selected, so select all now clears; the next
        // tap selects everything again.
        click(tab, R.id.select_all);
        assertEquals(0, recent.getSelectedItems().size());
        click(tab, R.id.select_all);
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run); // the lock's work runs in place
        tab.findViewById(R.id.lock).performClick();
        assertEquals(1, recent.getItemCount()); // the list changes when the task reports to the main thread
        // Draining the looper delivers the task's result: the home list gains the video, the
        // recent list loses it, and the eight-day-old file is untouched.
        waitUntil(() -> list(vault, 0).getAdapter().getItemCount() == 1);
        assertEquals(0, recent.getItemCount());
        assertFalse(week.exists());
        assertEquals(0, rows(week));
        assertTrue(old.exists());
    }

    /** Adds a video more than two seconds (the observer's clock) after the last, and returns the screen that opened, if any. */
    Intent videoAdded(String path) throws Exception {
        // The sleep is real time because idling the looper does not advance the clock the
        // observer's two-second gap is measured on. The row is added with age 0, so it is the
        // newest.
        Thread.sleep(2100);
        shadowOf(app).clearNextStartedActivities();
        video(path, 0);
        idle();
        return nextIntent();
    }

    /** Opens settings from the vault's menu, taps the new-video switch and goes back. */
    boolean tapPromptSwitch(PhotoVaultActivity vault) {
        shadowOf(app).clearNextStartedActivities(); // the lock screen the return to the front opens
        // Builds the vault's menu from its resource and selects settings through the activity
        // callback rather than through the toolbar.
        MenuBuilder menu = new MenuBuilder(vault);
        vault.getMenuInflater().inflate(R.menu.menu_photo_vault, menu);
        vault.onMenuItemSelected(0, menu.findItem(R.id.action_setting));
        ActivityController<SettingActivity> settings = launch(SettingActivity.class, nextIntent());
        PreferenceFragment prefs = (PreferenceFragment) settings.get().getFragmentManager().findFragmentById(R.id.setting_container);
        ListView items = prefs.getListView();
        int i = 0;
        while (items.getAdapter().getItem(i) != prefs.findPreference("show_gallery_dialog")) i++;
        items.performItemClick(null, i, i);
        settings.get().onBackPressed();
        // Runs the settings lifecycle to its end, so only the vault remains as the test goes on.
        settings.pause().stop().destroy();
        // Reads the stored value, treating a missing key as true, which means the prompt is on.
        return AppPreferences.getInstance(app).getBooleanWithDefault("show_gallery_dialog", true);
    }

    @Test
    public void newVideoInBackgroundOpensThePrompt() throws Exception {
        video("DCIM/zero.mp4", DAY);
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The welcome screen starts the vault after a delay, covered here by three seconds of
        // looper time.
        ActivityController<WelcomeActivity> welcome = launch(WelcomeActivity.class, launcher);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        ActivityController<PhotoVaultActivity> vault = launch(PhotoVaultActivity.class, nextIntent());
        assertTrue(welcome.get().isFinishing());
        welcome.pause().stop().destroy();
        ThumbnailAdapter recent = (ThumbnailAdapter) list(vault.get(), 1).getAdapter();
        waitUntil(() -> recent.getItemCount() == 1); // the recent tab's first load
        // The vault asks for GalleryService, but Robolectric only records the start, so the test
        // creates the service and delivers one start command itself.
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(GalleryService.class.getName(), service.getComponent().getClassName());
        Robolectric.buildService(GalleryService.class, service).create().startCommand(0, 1);
        vault.pause().stop(); // the app goes to the background

        ActivityController<NewPhotoVideoDialogActivity> prompt = launch(NewPhotoVideoDialogActivity.class, videoAdded("DCIM/one.mp4"));
        // Closing the prompt finishes it without opening anything.
        click(prompt.get(), R.id.iv_close);
        assertTrue(prompt.get().isFinishing());
        assertNull(nextIntent());
        prompt.pause().stop().destroy();

        prompt = launch(NewPhotoVideoDialogActivity.class, videoAdded("DCIM/two.mp4"));
        click(prompt.get(), R.id.iv_add);
        assertTrue(prompt.get().isFinishing());
        // Tapping add finishes the prompt and starts an intent that is handed to the running vault
        // below.
        Intent open = nextIntent();
        prompt.pause().stop().destroy();
        assertEquals(1, recent.getItemCount());
        vault.newIntent(open).restart().resume(); // singleTask: the running vault gets the intent
        // The recent list reloads to three videos (zero, one and two), and the pager shows tab 1.
        waitUntil(() -> recent.getItemCount() == 3);
        ViewPager pager = (ViewPager) vault.get().findViewById(R.id.id_viewpager);
        assertEquals(1, pager.getCurrentItem());

        pager.setCurrentItem(0); // the home tab's menu holds the settings
        // The first tap turns the prompt off, so a video added in the background opens nothing; a
        // second tap turns it back on and the prompt returns.
        assertFalse(tapPromptSwitch(vault.get()));
        vault.pause().stop();
        assertNull(videoAdded("DCIM/three.mp4"));
        vault.restart().resume();
        assertTrue(tapPromptSwitch(vault.get()));
        vault.pause().stop();
        // launch checks the intent's target class, so this passes only if the prompt opened.
        launch(NewPhotoVideoDialogActivity.class, videoAdded("DCIM/four.mp4"));
    }

    static FileInfo info(File f) {
        FileInfo info = new FileInfo();
        info.setPath(f.getPath());
        return info;
    }

    @Test
    public void lockMovesOnlyFilesThatExistUnderEncodedNames() throws Exception {
        File a = video("Movies/a.mp4", 0), gone = video("Movies/gone.mp4", 0);
        // gone keeps its media row but loses its file, so the lock task has one file it can move
        // and one it cannot.
        assertTrue(gone.delete());
        ListImageActivity grid = (ListImageActivity) AppLauncher.startActivity(new Intent(app, ListImageActivity.class)
                .putExtra("toolbar_name", "Movies").putExtra("toolbar_count", 2)
                .putParcelableArrayListExtra("data", new ArrayList<>(Arrays.asList(info(a), info(gone)))));
        click(grid, R.id.select_all);
        click(grid, R.id.lock); // the grid's LockFilesTask
        // The title drops to 1, and only the missing file stays in the grid's list.
        waitUntil(() -> "Movies (1)".equals(String.valueOf(grid.getSupportActionBar().getTitle())));
        assertEquals(gone.getPath(), grid.fileList.get(0).getPath());
        // encodePath gives a dot-prefixed name that does not contain the original file name, and
        // decodePath maps it back to the full original path.
        String name = VaultFiles.encodePath(a.getPath());
        assertTrue(name.startsWith(".") && !name.contains("a.mp4"));
        assertTrue(new File(VaultFiles.getVaultDirectory(app), name).isFile());
        assertEquals(a.getPath(), VaultFiles.decodePath(name));
        // The source file and its row are gone, while the missing file's row is left in place.
        assertFalse(a.exists());
        assertEquals(0, rows(a));
        assertEquals(1, rows(gone));
    }

    @Test
    public void recentListKeepsTheLastSevenDaysAndDropsRowsOfMissingFiles() throws Exception {
        // Ages: 0 and seven days minus a minute are inside the window; seven days plus a minute is
        // outside; a date a day ahead is excluded; and the deleted file is dropped.
        File now = video("DCIM/now.mp4", 0), inside = video("DCIM/in.mp4", 7 * DAY - 60000);
        video("DCIM/out.mp4", 7 * DAY + 60000);
        video("DCIM/future.mp4", -DAY);
        File gone = video("DCIM/gone.mp4", DAY);
        assertTrue(gone.delete());
        List<?> recent = VaultFiles.listRecentVideos(app);
        // Two entries remain, oldest first: in.mp4, then now.mp4.
        assertEquals(2, recent.size());
        assertEquals(inside.getPath(), ((FileInfo) recent.get(0)).getPath());
        assertEquals(now.getPath(), ((FileInfo) recent.get(1)).getPath());
        // Listing also deletes the row whose file no longer exists.
        assertEquals(0, rows(gone));
    }

    @Test
    public void selectAllClearsOnlyWhenEveryItemIsChecked() throws Exception {
        ArrayList<FileInfo> infos = new ArrayList<>();
        for (String n : new String[]{"a", "b", "c"}) infos.add(info(video("Movies/" + n + ".mp4", 0)));
        ListImageActivity grid = (ListImageActivity) AppLauncher.startActivity(new Intent(app, ListImageActivity.class)
                .putParcelableArrayListExtra("data", infos));
        GridView view = (GridView) grid.findViewById(R.id.child_grid);
        for (int i : new int[]{0, 0, 1, 2}) { // the first image tapped twice: checked, then unchecked
            view.getAdapter().getView(i, null, view).findViewById(R.id.child_image).performClick();
        }
        // After the taps 0, 0, 1, 2, the selected positions are 1 and 2, and the unchecked first
        // item shows no mark.
        assertEquals(Arrays.asList(1, 2), grid.adapter.getSelectedItems());
        assertEquals(View.INVISIBLE, view.getAdapter().getView(0, null, view).findViewById(R.id.child_checkbox).getVisibility());
        click(grid, R.id.select_all); // every item has an entry but one is off: select all
        assertEquals(Arrays.asList(0, 1, 2), grid.adapter.getSelectedItems());
        // Now every item is checked, so select all clears the selection.
        click(grid, R.id.select_all);
        assertEquals(Collections.emptyList(), grid.adapter.getSelectedItems());
    }

    @Test
    public void newVideoAfterAMoveOutStillOpensThePrompt() throws Exception {
        Robolectric.buildService(GalleryService.class).create(); // app in the background, switch on
        File back = new File(Environment.getExternalStorageDirectory(), "back.mp4");
        back.createNewFile();
        VaultFiles.insertVideoIntoMediaStore(app.getContentResolver(), back); // the row a move-out registers
        Intent prompt = videoAdded("DCIM/new.mp4"); // the observer checks the newest DATE_ADDED (seconds)
        // The prompt still opens, so the row registered for the moved-out file does not hide the
        // newer video from the observer.
        assertEquals(NewPhotoVideoDialogActivity.class.getName(), prompt.getComponent().getClassName());
    }

    @Test
    public void promptOnlyForAVideoJustAddedAndOnceInTwoSeconds() throws Exception {
        Robolectric.buildService(GalleryService.class).create(); // app in the background, switch on
        shadowOf(app).clearNextStartedActivities();
        // A row added ten minutes ago is not treated as just added, so it opens nothing.
        video("DCIM/earlier.mp4", 600000); // the newest video was added ten minutes ago
        idle();
        assertNull(nextIntent());
        assertNotNull(videoAdded("DCIM/new.mp4"));
        video("DCIM/again.mp4", 0); // a second change within two seconds
        idle();
        // Nothing opens, because a change within two seconds of the last prompt is ignored.
        assertNull(nextIntent());
    }
}
