/*
 * Builds its whole screen in code as one button labelled with the package name; it reads the
 * static once and, when it is null, closes without showing anything.
 */
package com.welvelio.adsplugin.ads.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.welvelio.adsplugin.ads.AdUnitConfig;

/**
 * Shows the recommended app that RecommendAdManager put in recommendAd; a click opens its store
 * page and closes this screen.
 */
public class RecommendAdActivity extends Activity {
    public static AdUnitConfig recommendAd;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final AdUnitConfig ad = recommendAd;
        if (ad == null) {
            finish();
            return;
        }
        final Button button = new Button(this);
        button.setText(ad.packageName);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Only the market scheme is used here, with NEW_TASK so the store opens in its own
                // task; finish then removes this screen from the back stack.
                final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + ad.packageName));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();
            }
        });
        setContentView(button);
    }
}
