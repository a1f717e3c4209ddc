/*
 * Opens PhotoVaultActivity from the new photo/video dialog with the extra from set to
 * from_new_photo, logs the click, and then finishes the dialog activity. The start is issued
 * before finish(), so the new screen opens before the dialog closes.
 */
package com.brivanix.photo.vault.photovault.activity;

import android.content.Intent;
import android.view.View;

import com.brivanix.photo.vault.photovault.helper.GaTracker;

//打开photo gallery 点击监听
class OpenPhotoVaultClickListener implements View.OnClickListener {

    //持有界面控制
    final NewPhotoVideoDialogActivity activity;

    OpenPhotoVaultClickListener(NewPhotoVideoDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        //启动photo gallery
        Intent intent = new Intent(activity, PhotoVaultActivity.class);
        intent.putExtra("from", "from_new_photo");
        activity.startActivity(intent);
        GaTracker.getInstance(activity).trackEventWithLabel("\u65b0\u7167\u7247/\u89c6\u9891\u52a0\u9501\u754c\u9762", "\u70b9\u51fb", "进入Photo界面");
        activity.finish();
    }
}
