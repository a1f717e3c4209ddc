/*
 * Splash screen. It sets up crash reporting, then after one second hands off to WelcomeRunnable to
 * choose the next screen.
 */
package com.brivanix.photo.vault.photovault.activity;

import android.os.Bundle;
import android.os.Handler;

import com.brivanix.video.vault.one.R;
import com.crashlytics.android.Crashlytics;

import io.fabric.sdk.android.Fabric;

public class WelcomeActivity extends android.support.v7.app.AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Initialised before the layout is set and before the delayed hand-off is posted.
        Fabric.with(this, new Crashlytics());
        setContentView(R.layout.activity_welcome);
        new Handler().postDelayed(new WelcomeRunnable(this), 1 * 1000);
    }

    @Override
    protected void onResume() {
        // Paired with the call in onPause, so the analytics library sees when this screen is in
        // the foreground.
        super.onResume();
        com.umeng.analytics.MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        com.umeng.analytics.MobclickAgent.onPause(this);
    }
}
