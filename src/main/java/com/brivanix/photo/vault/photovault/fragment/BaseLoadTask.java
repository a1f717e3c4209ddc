/*
 * Base class for background loads of a fragment's list. It shows a progress dialog before the work
 * and dismisses it when the result arrives on the UI thread. The dialog is kept in the owner's
 * progressDialog field, so the owner and subclasses can dismiss it too. Subclasses supply
 * doInBackground.
 */
package com.brivanix.photo.vault.photovault.fragment;

import android.app.ProgressDialog;
import android.content.res.Resources;
import android.os.AsyncTask;

import com.brivanix.video.vault.one.R;
import com.crashlytics.android.Crashlytics;

import java.util.List;

public abstract class BaseLoadTask extends AsyncTask {

    protected RecentFragment owner;

    public BaseLoadTask(RecentFragment fragment) {
        owner = fragment;
    }

    @Override
    protected void onPostExecute(Object result) {
        dismissProgress((List) result);
    }

    @Override
    protected void onPreExecute() {
        try {
            Resources resource = owner.getResources();
            owner.progressDialog = ProgressDialog.show(owner.activity, resource.getString(R.string.progress_dlg_title),
                    resource.getString(R.string.progress_dlg_loading));
        } catch (IllegalStateException e) {
            // Fragment.getResources throws IllegalStateException when the fragment is not
            // attached. The error is logged and the task goes on without a dialog.
            Crashlytics.logException(e);
        }
    }

    protected void dismissProgress(List result) {
        ProgressDialog progressDialog = owner.progressDialog;
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            owner.progressDialog = null;
        }
    }

    public void onItemsLoaded(List items) {

    }
}
