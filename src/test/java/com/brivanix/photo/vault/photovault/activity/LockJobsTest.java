/*
 * Walks the lock features through the real launcher: the first-run wizard that records a pattern
 * and then a PIN, the lock screen a later start shows over the vault, and the settings screen that
 * rates, gives feedback, shows the version and changes either password. Shared static helpers,
 * also imported by PasswordRulesTest, synthesise touch paths on the 3x3 pattern grid, press keypad
 * children by index, click preferences by adapter position and pop the next started intent.
 * Robolectric only records activity starts, so each step asserts the intent's target class and
 * hands it to AppLauncher.startActivity. What each flow stored is read back through
 * AppPreferences.
 */
package com.brivanix.photo.vault.photovault.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceFragment;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.brivanix.photo.vault.photovault.helper.AppPreferences;
import com.brivanix.photo.vault.photovault.receiver.ScreenViewReceive;
import com.brivanix.photo.vault.photovault.view.ThemeLockPatternView;
import com.brivanix.photo.vault.photovault.view.ThemePasswordKeypadView;
import com.brivanix.video.vault.one.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import host.AppLauncher;
import host.AppState;

/** Setting up the lock, unlocking and changing the password, run from the launcher as a user would. */
@RunWith(RobolectricTestRunner.class)
public class LockJobsTest {

    /** Singletons cache the preferences of an earlier test's application: drop them before and after. */
    @Before
    @After
    public void resetSingletons() {
        AppState.reset();
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static AppPreferences prefs() {
        return AppPreferences.getInstance(app());
    }

    static void idle() {
        // Advances the paused main looper by one second, so delayed callbacks such as prompt
        // resets after an error run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    static Intent nextStarted() {
        // Pops the oldest intent the app started that has not been read yet. It returns null once
        // none remain, which the tests use to assert that nothing opened.
        return shadowOf(app()).getNextStartedActivity();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void prompt(Activity a, int string) {
        assertEquals(a.getString(string), text(a, R.id.password_prompt));
    }

    static Intent started(Class<?> type) {
        Intent next = nextStarted();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Drags a finger through the centres of the given cells (row * 3 + column) and lifts it. */
    static void draw(ThemeLockPatternView view, int... cells) {
        long t = SystemClock.uptimeMillis();
        // Cell size is the padded content area divided by three. Example: a 300 px view with no
        // padding gives 100 px cells, so cell 5 (row 1, column 2) is touched at (250, 150).
        float cw = (view.getWidth() - view.getPaddingLeft() - view.getPaddingRight()) / 3f;
        float ch = (view.getHeight() - view.getPaddingTop() - view.getPaddingBottom()) / 3f;
        // The loop runs cells.length + 1 times: DOWN on the first cell, MOVE on the rest, and an
        // extra UP repeated on the last cell. For example, cells 0,1,2 give DOWN(0), MOVE(1),
        // MOVE(2), UP(2).
        for (int i = 0; i <= cells.length; i++) {
            int c = cells[Math.min(i, cells.length - 1)];
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == cells.length ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // Event times step 10 ms apart from one shared down time, so the view sees a single
            // continuous gesture.
            MotionEvent e = MotionEvent.obtain(t, t + i * 10, action,
                    view.getPaddingLeft() + (c % 3) * cw + cw / 2, view.getPaddingTop() + (c / 3) * ch + ch / 2, 0);
            view.dispatchTouchEvent(e);
            // Obtained events come from a pool, so each is recycled after dispatch.
            e.recycle();
        }
    }

    /** Presses the keys of a PIN; the keypad's grid holds 1..9, a gap, 0, delete. */
    static void type(View keypad, String pin) {
        ViewGroup keys = (ViewGroup) keypad.findViewById(R.id.touch_keypad);
        for (char d : pin.toCharArray()) {
            // The child index is d - '1' for 1..9, so '4' presses child 3. For '0' it is 10,
            // skipping the gap at index 9.
            keys.getChildAt(d == '0' ? 10 : d - '1').performClick();
        }
    }

    /** The keypad or pattern view a screen put into its container. */
    static View keypadIn(Activity a, int container) {
        // Takes the container's first child, where each screen places its active input view.
        return ((ViewGroup) a.findViewById(container)).getChildAt(0);
    }

    /** Clicks a preference in the settings list. */
    static void clickPreference(Activity settings, String key) {
        PreferenceFragment f = (PreferenceFragment) settings.getFragmentManager().findFragmentById(R.id.setting_container);
        ListView list = (ListView) f.getView().findViewById(android.R.id.list);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Matches by identity with the fragment's Preference object to find its list position,
            // because other rows such as categories may come before it.
            if (list.getAdapter().getItem(i) == f.findPreference(key)) {
                // Clicking through the ListView follows the same path as a user tap instead of
                // calling the preference directly.
                list.performItemClick(null, i, i);
            }
        }
        idle();
    }

    @Test
    public void firstRunWizardSavesPatternOrPin() {
        Activity wizard = AppLauncher.start();
        // On the wizard, R.id.toolbar is a TextView that holds the current step title.
        assertEquals(wizard.getString(R.string.wizard_step_1), text(wizard, R.id.toolbar));
        ThemeLockPatternView pattern = (ThemeLockPatternView) wizard.findViewById(R.id.password_view);
        // Three cells are one short of the four-cell minimum, so the wizard shows the error and
        // asks again.
        draw(pattern, 0, 1, 2);
        prompt(wizard, R.string.error_at_least_4);
        idle();
        draw(pattern, 0, 1, 2, 5);
        prompt(wizard, R.string.confirm_pattern);
        // A second pattern that differs from 0-1-2-5 fails confirmation: the view gets a shake
        // animation and nothing is saved.
        draw(pattern, 0, 3, 6, 7);
        prompt(wizard, R.string.try_again);
        assertNotNull(pattern.getAnimation());
        idle();
        assertEquals("", prefs().getString("gesture_password"));
        assertFalse(prefs().getBoolean("finish_start_up"));
        // Reset returns to the first-pattern step and discards the pattern held for confirmation.
        wizard.findViewById(R.id.reset_password).performClick();
        prompt(wizard, R.string.first_pattern);
        draw(pattern, 0, 3, 6, 7);
        draw(pattern, 0, 3, 6, 7);
        // Drawing 0-3-6-7 twice stores it as the digit string 0367 and sets default_keypad_type to
        // 1, the pattern.
        assertEquals("0367", prefs().getString("gesture_password"));
        assertEquals(1, prefs().getInt("default_keypad_type", -1));
        assertTrue(prefs().getBoolean("finish_start_up"));
        // Setup leads straight into the vault, and the vault pushes no lock screen on top of it.
        AppLauncher.startActivity(started(PhotoVaultActivity.class));
        assertNull(nextStarted()); // no lock screen right after setup

        // A second wizard pass switches to the PIN keypad; the pattern saved above stays stored.
        Activity pinWizard = AppLauncher.startActivity(new Intent(app(), StartUpWizardActivity.class));
        pinWizard.findViewById(R.id.switch_password).performClick();
        idle();
        View keypad = pinWizard.findViewById(R.id.password_view);
        assertTrue(keypad instanceof ThemePasswordKeypadView);
        prompt(pinWizard, R.string.first_pin);
        type(keypad, "4321");
        idle();
        prompt(pinWizard, R.string.confirm_pin);
        type(keypad, "4329");
        prompt(pinWizard, R.string.error_wrong_pin);
        // After the mismatch and the idle, the wizard is still at the confirm step with 4321 held,
        // so one correct entry finishes.
        idle();
        assertEquals("", prefs().getString("number_password"));
        type(keypad, "4321");
        assertEquals("4321", prefs().getString("number_password"));
        // Saving a PIN switches default_keypad_type to 0, the keypad.
        assertEquals(0, prefs().getInt("default_keypad_type", -1));
        started(PhotoVaultActivity.class);
    }

    @Test
    public void laterStartsOpenTheVaultUnderTheLockScreen() {
        prefs().putString("gesture_password", "0367");
        prefs().putString("number_password", "1234");
        prefs().putInt("default_keypad_type", 1);
        prefs().putBoolean("finish_start_up", true);
        // The launcher intent opens the welcome screen. After three seconds of looper time it
        // starts the vault, and the vault then starts the lock screen.
        Activity welcome = AppLauncher.startActivity(app().getPackageManager().getLaunchIntentForPackage(app().getPackageName()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Activity vault = AppLauncher.startActivity(started(PhotoVaultActivity.class));
        Activity lock = AppLauncher.startActivity(started(LockScreenActivity.class));
        // With default_keypad_type 1, the lock screen's container holds the pattern view.
        ThemeLockPatternView pattern = (ThemeLockPatternView) keypadIn(lock, R.id.container);
        draw(pattern, 0, 1, 2, 5);
        assertNotNull(pattern.getAnimation());
        idle();
        // A wrong pattern shakes the view and keeps the lock screen open; the stored one finishes
        // it.
        assertFalse(lock.isFinishing());
        draw(pattern, 0, 3, 6, 7);
        assertTrue(lock.isFinishing());

        // every screen stops (home pressed), then the vault comes back to the front
        Instrumentation instrumentation = new Instrumentation();
        // Stopping every activity models pressing home, so the vault's next start raises the lock
        // screen again.
        for (Activity a : new Activity[]{welcome, vault, lock}) {
            instrumentation.callActivityOnStop(a);
        }
        instrumentation.callActivityOnStart(vault);
        started(LockScreenActivity.class);

        // Sending option hide to ScreenViewReceive starts nothing, while option show leads to a
        // new LockScreenActivity.
        app().sendBroadcast(new Intent(app(), ScreenViewReceive.class).putExtra("option", "hide"));
        idle();
        assertNull(nextStarted());
        app().sendBroadcast(new Intent(app(), ScreenViewReceive.class).putExtra("option", "show"));
        idle();
        lock = AppLauncher.startActivity(started(LockScreenActivity.class));
        View keypad = keypadIn(lock, R.id.container);
        View change = lock.findViewById(R.id.change_keypad);
        // The more button toggles between the input view and the change-keypad button; a second
        // tap brings the input back.
        lock.findViewById(R.id.more).performClick();
        idle();
        assertEquals(View.GONE, keypad.getVisibility());
        assertEquals(View.VISIBLE, change.getVisibility());
        lock.findViewById(R.id.more).performClick();
        idle();
        assertEquals(View.VISIBLE, keypad.getVisibility());
        change.performClick();
        keypad = keypadIn(lock, R.id.container);
        assertTrue(keypad instanceof ThemePasswordKeypadView);
        // Switching also stores default_keypad_type 0, so a later lock screen opens on the PIN.
        assertEquals(0, prefs().getInt("default_keypad_type", -1));
        type(keypad, "1111");
        assertNotNull(keypad.getAnimation());
        idle();
        assertFalse(lock.isFinishing());
        type(keypad, "1234");
        assertTrue(lock.isFinishing());
        // Back on the lock screen starts a home-category intent rather than returning to the app
        // behind it.
        lock.onBackPressed();
        assertTrue(nextStarted().hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void settingsChangePasswordRateVersionFeedback() throws Exception {
        prefs().putString("gesture_password", "0367");
        prefs().putBoolean("finish_start_up", true);
        Activity vault = AppLauncher.start();
        // Discards the lock screen intent, so the following reads see only what settings opens.
        nextStarted(); // the lock screen over the vault
        shadowOf(vault).clickMenuItem(R.id.action_setting);
        Activity settings = AppLauncher.startActivity(started(SettingActivity.class));
        clickPreference(settings, "give_us_five_starts");
        // The rating preference opens a market details URI for this package.
        assertEquals("market://details?id=" + app().getPackageName(), nextStarted().getDataString());
        clickPreference(settings, "feedback");
        Intent mail = nextStarted();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:", mail.getDataString());
        clickPreference(settings, "version");
        Dialog about = ShadowDialog.getLatestDialog();
        // The about dialog shows the app name followed by the version name in parentheses.
        assertEquals(settings.getString(R.string.app_name) + " (1.0)", ((TextView) about.findViewById(android.R.id.message)).getText().toString());
        about.dismiss();

        // The password preference opens a two-item dialog. Position 0 leads to changing the PIN,
        // position 1 the pattern.
        clickPreference(settings, "password");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        Activity change = AppLauncher.startActivity(started(ChangePasswordActivity.class));
        View keypad = keypadIn(change, R.id.touch_keypad);
        View keys = ((ViewGroup) keypad).getChildAt(0); // centred in its container, as on the lock screen
        // The key grid's centre x (keypad left plus grid left plus half the grid width) is
        // compared with half the container width, allowing one pixel.
        assertEquals(change.findViewById(R.id.touch_keypad).getWidth() / 2, keypad.getLeft() + keys.getLeft() + keys.getWidth() / 2, 1);
        prompt(change, R.string.first_pin);
        type(keypad, "5678");
        prompt(change, R.string.confirm_pin);
        type(keypad, "5679");
        prompt(change, R.string.error_wrong_pin);
        idle();
        // After a failed confirmation, back returns to the first-PIN step instead of closing the
        // screen.
        change.onBackPressed();
        prompt(change, R.string.first_pin);
        assertFalse(change.isFinishing());
        type(keypad, "5678");
        type(keypad, "5678");
        // Two matching entries save 5678 and finish the screen.
        assertEquals("5678", prefs().getString("number_password"));
        assertTrue(change.isFinishing());

        clickPreference(settings, "password");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        change = AppLauncher.startActivity(started(ChangePasswordActivity.class));
        ThemeLockPatternView pattern = (ThemeLockPatternView) keypadIn(change, R.id.touch_keypad);
        prompt(change, R.string.first_pattern);
        // The pattern follows the same rules: three cells are too short, a mismatched confirmation
        // asks to try again, back restarts, and a matching pair saves 4587.
        draw(pattern, 4, 5, 8);
        prompt(change, R.string.error_at_least_4);
        idle();
        draw(pattern, 4, 5, 8, 7);
        draw(pattern, 4, 5, 8, 6);
        prompt(change, R.string.try_again);
        idle();
        change.onBackPressed();
        prompt(change, R.string.first_pattern);
        draw(pattern, 4, 5, 8, 7);
        draw(pattern, 4, 5, 8, 7);
        assertEquals("4587", prefs().getString("gesture_password"));
        assertTrue(change.isFinishing());
    }
}
