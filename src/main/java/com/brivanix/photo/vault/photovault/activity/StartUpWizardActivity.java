/*
 * First-run setup that shows a pattern password step. When a step reports a choice through
 * onSelection, the activity stores the password and default settings in preferences, then opens
 * the main vault screen. The title in titleView comes from the current step, and it is refreshed
 * from the last selected step when the back stack empties. finishWizard clears the application's
 * start-up pending flag, launches the vault, and closes this screen two seconds later.
 */
package com.brivanix.photo.vault.photovault.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.widget.TextView;
import android.widget.Toast;

import com.brivanix.photo.vault.photovault.PhotoVaultApplication;
import com.brivanix.photo.vault.photovault.control.SelectionCallback;
import com.brivanix.photo.vault.photovault.setup.PasswordSource;
import com.brivanix.photo.vault.photovault.setup.PatternPasswordFragment;
import com.brivanix.photo.vault.photovault.setup.WizardTitleProvider;
import com.brivanix.photo.vault.photovault.helper.AppPreferences;
import com.brivanix.video.vault.one.R;

public class StartUpWizardActivity extends android.support.v7.app.AppCompatActivity implements SelectionCallback {

    /**
     * The last step that reported a selection as a password source. It is null until then, and
     * saveSettings treats null as failure.
     */
    PasswordSource passwordFragment;
    TextView titleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_up_wizard);
        // The view with id toolbar is used as a plain TextView that holds the wizard title.
        titleView = (TextView) findViewById(R.id.toolbar);
        PatternPasswordFragment fragment = new PatternPasswordFragment();
        fragment.setWizardTitle(R.string.wizard_step_1);
        FragmentManager manager = getSupportFragmentManager();
        manager.beginTransaction().replace(R.id.container, fragment).commit();
        // The listener keeps titleView in step whenever the back stack empties again.
        manager.addOnBackStackChangedListener(new WizardBackStackListener(this, manager));
        titleView.setText(fragment.getWizardTitle());
    }

    @Override
    public void onSelection(WizardTitleProvider titleProvider) {
        // Other selection providers are ignored, so only a password source can end the wizard. A
        // failed save keeps the wizard open and shows a toast.
        if (titleProvider instanceof PasswordSource) {
            passwordFragment = (PasswordSource) titleProvider;
            if (saveSettings()) {
                finishWizard();
            } else {
                Toast.makeText(this, R.string.errror_save_password, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * The close is posted on a Handler on the main thread, so the wizard finishes two seconds
     * after the vault screen is started.
     */
    private void finishWizard() {
        ((PhotoVaultApplication)getApplication()).setStartUpPending(false);
        startActivity(new Intent(this, PhotoVaultActivity.class));
        new Handler().postDelayed(new FinishWizardRunnable(this), 2 * 1000);

    }

    /**
     * Returns false only when no password source has been selected, and in that case
     * finish_start_up is stored as false. Otherwise default_keypad_type records the kind of
     * password set: 1 with gesture_password for the pattern fragment, 0 with number_password for
     * any other source.
     */
    private boolean saveSettings() {
        boolean result = true;
        if (passwordFragment != null) {
            String password = passwordFragment.getPassword();
            if (passwordFragment instanceof PatternPasswordFragment) {
                AppPreferences.getInstance(this).putString("gesture_password", password);
                AppPreferences.getInstance(this).putInt("default_keypad_type", 1);
                System.out.println("默认手势------------》");
            } else {
                AppPreferences.getInstance(this).putString("number_password", password);
                AppPreferences.getInstance(this).putInt("default_keypad_type", 0);
                System.out.println("默认数字--------》");
            }
            // Records the first install and its time in milliseconds, marks the app as not yet
            // rated, and zeroes the start dialog counter.
            AppPreferences.getInstance(this).putBoolean("first_install", true);
            AppPreferences.getInstance(this).putLong("first_install_time", System.currentTimeMillis());
            AppPreferences.getInstance(this).putBoolean("is_rating", false);
            AppPreferences.getInstance(this).putInt("start_dialog_count", 0);

            PackageManager pm = getPackageManager();
            int versionCode = 0;
            try {
                // If the package info is missing, version_code is left unwritten, but the save
                // still counts as a success.
                versionCode = pm.getPackageInfo(getPackageName(), 0).versionCode;
                AppPreferences.getInstance(this).putInt("version_code", versionCode);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            // Written last. WelcomeRunnable reads this key to choose between this wizard and the
            // vault screen.
            AppPreferences.getInstance(this).putBoolean("finish_start_up", true);

        } else {
            result = false;
            AppPreferences.getInstance(this).putBoolean("finish_start_up", false);
        }
        return result;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
