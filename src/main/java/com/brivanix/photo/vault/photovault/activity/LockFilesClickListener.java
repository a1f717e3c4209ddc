/*
 * Starts locking the grid items selected in ListImageActivity. The adapter's selected positions go
 * to a LockFilesTask run on the shared thread pool executor, so several lock runs can proceed in
 * parallel. The tracking event is logged on every click, even when nothing is selected.
 */
package com.brivanix.photo.vault.photovault.activity;

import android.os.AsyncTask;
import android.view.View;

import com.brivanix.photo.vault.photovault.helper.GaTracker;

import java.util.List;

/**
 * 文件加锁监听
 */
class LockFilesClickListener implements View.OnClickListener {

    //持有界面引用
    final ListImageActivity activity;

    LockFilesClickListener(ListImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {


        List<Integer> selectedPositions = activity.adapter.getSelectedItems();

        if (!selectedPositions.isEmpty()) {//空的时候，直接不执行
            new LockFilesTask(this, selectedPositions).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
        GaTracker.getInstance(activity).logAndTrackEvent("\u56fe\u5e93", "\u9501\u6587\u4ef6");
    }

}
