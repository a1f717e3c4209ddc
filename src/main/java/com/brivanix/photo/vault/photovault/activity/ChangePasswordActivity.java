/*
 * Lets the user set a new gesture or numeric password by entering it twice. onCreate reads the
 * keyboard-type extra and places either a pattern-lock or a PIN keypad fragment in the
 * touch_keypad container, registering this activity as its listener. Each finished entry arrives
 * in onPathSelected. The first entry is held in firstPattern or firstPin, and the second must
 * equal it; on a match the value is written to AppPreferences and the activity finishes.
 * onBackPressed steps back from the confirm stage to the first stage by clearing the held value,
 * and onComplete resets the prompt text to suit the current stage.
 */
package com.brivanix.photo.vault.photovault.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

import com.brivanix.photo.vault.photovault.listener.ActionCallback;
import com.brivanix.photo.vault.photovault.listener.PathCallback;
import com.brivanix.photo.vault.photovault.fragment.PasswordFragment;
import com.brivanix.photo.vault.photovault.fragment.PatternLockFragment;
import com.brivanix.photo.vault.photovault.helper.AppPreferences;
import com.brivanix.photo.vault.photovault.helper.GaTracker;
import com.brivanix.video.vault.one.R;

public class ChangePasswordActivity extends android.support.v7.app.AppCompatActivity implements ActionCallback, PathCallback {

    /**
     * First PIN entered, held until the confirming entry arrives; null means the user is still at
     * the first stage.
     */
    private String firstPin;
    /**
     * First accepted pattern, held the same way as firstPin; null means the first stage.
     */
    private String firstPattern;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        android.support.v7.app.ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }

        TextView promptText = (TextView) findViewById(R.id.password_prompt);
        Fragment fragment;
        Intent intent = getIntent();
        // A null intent, a missing extra or the value 1 selects the pattern keypad, and any other
        // value selects the PIN keypad; for example, extra 0 gives PasswordFragment and the
        // first_pin prompt.
        int passwordType = (intent == null) ? 1 : intent.getIntExtra(getResources().getString(R.string.keyboard_type), 1);
        if (passwordType == 1) {
            fragment = new PatternLockFragment();
            ((PatternLockFragment) fragment).setListener(this);
            promptText.setText(R.string.first_pattern);
        } else {
            fragment = new PasswordFragment();
            ((PasswordFragment) fragment).setListener(this);
            promptText.setText(R.string.first_pin);
        }
        // replace keeps a single keypad fragment in touch_keypad; every later callback finds it
        // again by that container id.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.touch_keypad, fragment);
        ft.commit();
    }

    @Override
    public void onPathSelected(String path) {
        TextView textView = (TextView) findViewById(R.id.password_prompt);
        // The class of the fragment found here decides which branch runs, so the mode comes from
        // the fragment rather than from a stored flag.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.touch_keypad);
        if (fragment instanceof PatternLockFragment) {
            PatternLockFragment patternLockFragment = (PatternLockFragment) fragment;
            // Paths shorter than the max_password_length integer resource are rejected at either
            // stage without touching firstPattern; if that resource is 4, a 3-character path
            // shakes and shows the at-least-4 error.
            if (path.length() < getResources().getInteger(R.integer.max_password_length)) {
                patternLockFragment.shakeWrongPattern();
                textView.setText(R.string.error_at_least_4);
                GaTracker.getInstance(this).trackEvent("修改密码", "设置手势密码", "长度错误");

            } else if (firstPattern == null) {
                // First valid pattern: remember it and clear the drawing so the user can repeat
                // it.
                firstPattern = path;
                patternLockFragment.clearPattern();
                textView.setText(R.string.confirm_pattern);
                GaTracker.getInstance(this).trackEvent("修改密码", "设置手势密码", "成功");
            } else if (!firstPattern.equals(path)) {
                patternLockFragment.shakeWrongPattern();
                textView.setText(R.string.try_again);
                GaTracker.getInstance(this).trackEvent("修改密码", "验证手势密码", "失败");
            } else {
                // Stored only after two identical entries; gesture_password is the key that
                // LockScreenActivity compares against when unlocking.
                AppPreferences.getInstance(this).putString("gesture_password", firstPattern);
                finish();
                GaTracker.getInstance(this).trackEvent("修改密码", "成功", "手势密码");
            }
        } else if (fragment instanceof PasswordFragment) {
            PasswordFragment passwordFragment = (PasswordFragment) fragment;
            // The PIN branch has no length check, so the first entry is accepted as it is.
            if (firstPin == null) {
                firstPin = path;
                passwordFragment.clearPassword();
                textView.setText(R.string.confirm_pin);
                GaTracker.getInstance(this).trackEvent("修改密码", "设置数字密码", "成功");
            } else if (!firstPin.equals(path)) {
                passwordFragment.shakeKeypad();
                textView.setText(R.string.error_wrong_pin);
                GaTracker.getInstance(this).trackEvent("修改密码", "验证数字密码", "失败");
            } else {
                // number_password is the key LockScreenActivity reads for the numeric keypad.
                AppPreferences.getInstance(this).putString("number_password", firstPin);
                finish();
                GaTracker.getInstance(this).trackEvent("修改密码", "成功", "数字密码");
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        GaTracker.getInstance(this).trackScreen("修改密码");
    }

    @Override
    public void onBackPressed() {
        // Back from the confirm stage returns to the first stage and keeps the screen open. Back
        // from the first stage, or with no keypad fragment, closes the activity without saving.
        TextView textView = (TextView) findViewById(R.id.password_prompt);
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.touch_keypad);
        if (fragment instanceof PatternLockFragment) {
            if (firstPattern != null) {
                firstPattern = null;
                textView.setText(R.string.first_pattern);
                ((PatternLockFragment) fragment).clearPattern();
                GaTracker.getInstance(this).trackEvent("修改密码", "后退", "手势密码-2");
            } else {
                super.onBackPressed();
                GaTracker.getInstance(this).trackEvent("修改密码", "后退", "手势密码-1");

            }
        } else if (fragment instanceof PasswordFragment) {
            if (firstPin != null) {
                firstPin = null;
                textView.setText(R.string.first_pin);
                ((PasswordFragment) fragment).clearPassword();
                GaTracker.getInstance(this).trackEvent("修改密码", "后退", "数字密码-2");
            } else {
                super.onBackPressed();
                GaTracker.getInstance(this).trackEvent("修改密码", "后退", "数字密码-1");
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onComplete() {
        TextView textView = (TextView) findViewById(R.id.password_prompt);
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.touch_keypad);
        if (fragment instanceof PatternLockFragment) {
            // The pattern prompt is release_finger at both stages.
            textView.setText(R.string.release_finger);
        } else if (fragment instanceof PasswordFragment) {
            // The PIN prompt follows the stage: first_pin while firstPin is null, and confirm_pin
            // after that.
            if (firstPin == null) {
                textView.setText(R.string.first_pin);
            } else {
                textView.setText(R.string.confirm_pin);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The Up button closes the screen without saving. Every menu item is reported as handled.
        if (id == android.R.id.home) {
            finish();
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
