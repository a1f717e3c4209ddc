/*
 * Tests the input rules beneath the lock flows on single views and screens, reusing LockJobsTest's
 * static touch and key helpers. The keypad and pattern views report each finished entry to their
 * validate listener, and the tests collect these into lists to compare whole sequences. Two
 * screen-level tests check that a too-short confirmation keeps the first pattern, and that the
 * lock screen compares an entry only with the password of the input type it shows.
 */
package com.brivanix.photo.vault.photovault.activity;

import static com.brivanix.photo.vault.photovault.activity.LockJobsTest.app;
import static com.brivanix.photo.vault.photovault.activity.LockJobsTest.draw;
import static com.brivanix.photo.vault.photovault.activity.LockJobsTest.idle;
import static com.brivanix.photo.vault.photovault.activity.LockJobsTest.keypadIn;
import static com.brivanix.photo.vault.photovault.activity.LockJobsTest.prefs;
import static com.brivanix.photo.vault.photovault.activity.LockJobsTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.brivanix.photo.vault.photovault.view.ThemeLockPatternView;
import com.brivanix.photo.vault.photovault.view.ThemePasswordKeypadView;
import com.brivanix.video.vault.one.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import host.AppLauncher;
import host.AppState;

/** The rules under the lock jobs: keypad entry and delete, pattern paths, password checks. */
@RunWith(RobolectricTestRunner.class)
public class PasswordRulesTest {

    @Before
    @After
    public void reset() {
        AppState.reset();
    }

    @Test
    public void keypadEntersFourDigitsAndDeletesTheLast() {
        ThemePasswordKeypadView keypad = new ThemePasswordKeypadView(app());
        List<String> entered = new ArrayList<>();
        // Each full four-digit entry is appended, so the list shows what was reported and in what
        // order.
        keypad.setOnValidatePasswordListener(entered::add);
        View delete = keypad.findViewById(R.id.touch_key_delete);
        delete.performClick(); // nothing to delete
        type(keypad, "12");
        delete.performClick();
        // Trace: delete on an empty keypad does nothing; 12 then delete leaves 1; 905 fills 1905
        // and reports it; 7 is ignored; delete then 8 reports 1908.
        type(keypad, "905");
        type(keypad, "7"); // all slots full: ignored
        delete.performClick();
        type(keypad, "8");
        // showPasswordPrompt empties the slots, so the next four keys form a fresh entry.
        keypad.showPasswordPrompt();
        type(keypad, "0000");
        assertEquals(Arrays.asList("1905", "1908", "0000"), entered);
    }

    @Test
    public void patternPathIsCellDigitsWithSkippedCellsFilledIn() {
        ThemeLockPatternView view = new ThemeLockPatternView(app());
        // Measuring and laying out at 300 by 300 gives draw 100 px cells to aim at.
        view.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 300, 300);
        List<String> paths = new ArrayList<>();
        view.setOnValidatePasswordListener(paths::add);
        draw(view, 0, 2, 8, 6);  // each jump over a middle cell takes it too
        draw(view, 0, 7, 2, 3, 0, 4);  // knight's moves skip nothing; a used cell is not taken again
        // While disabled, the view ignores the drag, so no third path is reported.
        view.setEnabled(false);
        draw(view, 3, 4, 5, 6);
        // 0,2,8,6 fills in 1, 5 and 7 to give 0125876. 0,7,2,3,0,4 drops the repeated 0 to give
        // 07234.
        assertEquals(Arrays.asList("0125876", "07234"), paths);
    }

    @Test
    public void patternSetupKeepsTheFirstPatternAfterATooShortOne() {
        Activity wizard = AppLauncher.start();
        ThemeLockPatternView pattern = (ThemeLockPatternView) wizard.findViewById(R.id.password_view);
        // 6-7-8-5 is taken as the first pattern.
        draw(pattern, 6, 7, 8, 5);
        idle();
        draw(pattern, 6, 7); // too short at the confirm step
        LockJobsTest.prompt(wizard, R.string.error_at_least_4);
        idle();
        // Nothing is saved yet, but the first pattern is still held, so repeating it once
        // completes setup.
        assertEquals("", prefs().getString("gesture_password"));
        draw(pattern, 6, 7, 8, 5);
        assertEquals("6785", prefs().getString("gesture_password"));
    }

    @Test
    public void lockScreenChecksTheShownKeypadAgainstItsOwnPassword() {
        prefs().putString("number_password", "1234");
        prefs().putInt("default_keypad_type", 0);
        Activity lock = AppLauncher.startActivity(new Intent(app(), LockScreenActivity.class));
        // With only a PIN set, opening more must not offer a switch to the pattern.
        lock.findViewById(R.id.more).performClick();
        idle();
        assertEquals(View.GONE, lock.findViewById(R.id.change_keypad).getVisibility()); // no pattern set

        prefs().putString("gesture_password", "0124");
        prefs().putInt("default_keypad_type", 1);
        lock = AppLauncher.startActivity(new Intent(app(), LockScreenActivity.class));
        draw((ThemeLockPatternView) keypadIn(lock, R.id.container), 1, 2, 3, 4); // the PIN's digits as a pattern
        idle();
        // The lock stays open because a drawn pattern is compared with gesture_password, not
        // number_password.
        assertFalse(lock.isFinishing());
    }
}
