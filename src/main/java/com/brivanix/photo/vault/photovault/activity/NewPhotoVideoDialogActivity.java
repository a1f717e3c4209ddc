/*
 * Shows a small dialog layout with an add button and a close button, each given a click listener
 * that receives this activity. With no launching intent, it finishes immediately and sets no
 * layout.
 */
package com.brivanix.photo.vault.photovault.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;

import com.brivanix.video.vault.one.R;

public class NewPhotoVideoDialogActivity extends Activity {
    private ImageView addButton;
    private ImageView closeButton;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        System.out.println("NewPhotoVideoDialogActivity.onCreate");
        if (getIntent() == null) {
            finish();
        } else {
            setContentView(R.layout.activity_new_photo_video_dialog);
            addButton = (ImageView)findViewById(R.id.iv_add);
            closeButton = (ImageView)findViewById(R.id.iv_close);
            addButton.setOnClickListener(new OpenPhotoVaultClickListener(this));
            closeButton.setOnClickListener(new CloseDialogClickListener(this));
        }
    }
}
