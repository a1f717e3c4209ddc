package com.brivanix.photo.vault.photovault.fragment;

import android.app.ProgressDialog;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.view.View;

import com.brivanix.video.vault.one.R;
import com.crashlytics.android.Crashlytics;

import java.util.List;

/**
 * Base for the vault's background jobs. It shows a progress dialog before the work, then dismisses
 * it and resets the selection state when done.
 */
public abstract class LoadingTask extends AsyncTask<Void, Void, List> {
    protected VaultHomeFragment fragment;

    public LoadingTask(VaultHomeFragment fragment) {
        this.fragment = fragment;
    }

    protected void onPreExecute() {
        try {
            Resources res = this.fragment.getResources();
            this.fragment.progressDialog = ProgressDialog.show(this.fragment.hostActivity, res.getString(R.string.progress_dlg_title), res.getString(R.string.progress_dlg_loading));
        } catch (IllegalStateException e) {
            Crashlytics.logException(e);
        }
    }

    /**
     * Subclasses call this from the worker thread with the list they return. It does nothing by
     * default.
     */
    public void onItemsReady(List items) {
    }

    protected void onLoadFinished(List items) {
        if (this.fragment.progressDialog != null && this.fragment.progressDialog.isShowing()) {
            this.fragment.progressDialog.dismiss();
            // Nulling the field stops a later task from dismissing a dialog that is already gone.
            this.fragment.progressDialog = null;
        }
        // Once the user has left the screen the fragment has no view, and there is nothing to
        // redraw.
        if (this.fragment.getView() == null) {
            return;
        }
        // A visible "add" button means the fragment is not in edit mode
        if (this.fragment.getView().findViewById(R.id.add).getVisibility() == View.VISIBLE) {
            // Leaves selection mode and redraws. The else branch lets the fragment switch modes
            // itself.
            this.fragment.adapter.setSelectionMode(false);
            this.fragment.adapter.clearSelection();
            this.fragment.adapter.notifyDataSetChanged();
        } else {
            this.fragment.toggleEditMode();
        }
    }

    protected void onPostExecute(List items) {
        onLoadFinished(items);
    }
}
