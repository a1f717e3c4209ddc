/*
 * A plain dialog with no title that shows the ad layout and attaches an AppLockAdClickListener to
 * its try-now button. The listener takes its context from this dialog.
 */
package com.brivanix.photo.vault.photovault.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import com.brivanix.video.vault.one.R;

public class AppLockAdDialog extends Dialog {

    private Context context;

    public AppLockAdDialog(Context context) {
        super(context);
        this.context = context;
        // Window features can only be requested before content is set, so this has to come before
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_ad);
        setupListeners();
    }

    private void setupListeners() {
        findViewById(R.id.tv_try_now).setOnClickListener(new AppLockAdClickListener(this));
    }
}
