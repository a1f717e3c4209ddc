/*
 * Closes NewPhotoVideoDialogActivity when its close view is clicked and then records a click
 * event. The event still gets logged because finish() only schedules the activity's end.
 */
package com.brivanix.photo.vault.photovault.activity;

import android.view.View;

import com.brivanix.photo.vault.photovault.helper.GaTracker;

//关闭对话框监听
class CloseDialogClickListener implements View.OnClickListener {

    //持有引用
    final NewPhotoVideoDialogActivity activity;

    CloseDialogClickListener(NewPhotoVideoDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
        GaTracker.getInstance(activity).trackEventWithLabel("\u65b0\u7167\u7247/\u89c6\u9891\u52a0\u9501\u754c\u9762", "\u70b9\u51fb", "关闭");
    }

}
