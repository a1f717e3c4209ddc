/*
 * Receives a broadcast and, only when its string extra "option" equals "show", opens
 * LockScreenActivity with a fade-in and fade-out transition; any other value, or no extra, is
 * ignored.
 */
package com.brivanix.photo.vault.photovault.receiver;

import android.app.ActivityOptions;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.brivanix.photo.vault.photovault.activity.LockScreenActivity;
import com.brivanix.video.vault.one.R;

public class ScreenViewReceive extends BroadcastReceiver {
    
    @Override
    public void onReceive(Context context, Intent intent) {
        String option = intent.getStringExtra("option");
        if("show".equals(option)) {
            showLockScreen(context);
        }
    }

    private void showLockScreen(Context context) {
        startLockScreen(context);
    }

    private void startLockScreen(Context context) {
        Intent intent = new Intent(context, LockScreenActivity.class);
        // The receiver's context is not an Activity, and starting an activity from a non-activity
        // context without FLAG_ACTIVITY_NEW_TASK throws.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ActivityOptions options = ActivityOptions.
                makeCustomAnimation(context, R.anim.fade_in,
                        R.anim.fade_out);
        context.startActivity(intent, options.toBundle());
    }
}
