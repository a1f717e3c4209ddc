/*
 * Moves the adapter's selected items into the vault off the UI thread, behind a progress dialog.
 * The selection is read as positions, turned into items and passed to VaultFiles.hideFiles. On the
 * UI thread, the returned list is removed from the adapter and the selection is cleared. The
 * activity's handler is then sent message 1. SelectionActionListener starts this task only when
 * something is selected.
 */
package com.brivanix.photo.vault.photovault.fragment;

import android.app.ProgressDialog;
import android.content.res.Resources;
import android.os.AsyncTask;

import com.brivanix.photo.vault.photovault.activity.PhotoVaultActivity;
import com.brivanix.photo.vault.photovault.helper.VaultFiles;
import com.brivanix.video.vault.one.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class BulkLockTask extends AsyncTask {

    final SelectionActionListener listener;

    BulkLockTask(SelectionActionListener listener) {
        super();
        this.listener = listener;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return lockSelectedItems((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        onLockFinished((List) result);
    }

    @Override
    protected void onPreExecute() {
        Resources resource = this.listener.owner.getResources();
        // The dialog is stored on the owner so the owner can dismiss it if its view goes away
        // first.
        listener.owner.progressDialog = ProgressDialog.show(this.listener.owner.getActivity(), resource.getString(R.string.progress_dlg_title),
                resource.getString(R.string.progress_dlg_locking));
    }

    protected List lockSelectedItems(Void... params) {
        List selectedPositions = this.listener.owner.adapter.getSelectedItems();
        List lockedItems;
        if (!selectedPositions.isEmpty()) {
            ArrayList selectedItems = new ArrayList();
            for (Integer selectedPosition : (List<Integer>) selectedPositions) {
                // Positions at or past the end of the current list are skipped. Example: with 3
                // items and selection [0, 5], only item 0 is locked.
                if (selectedPosition < this.listener.owner.adapter.getItems().size()) {
                    selectedItems.add(this.listener.owner.adapter.getItems().get(selectedPosition));
                }
            }
            // The list hideFiles returns is the result; onLockFinished removes it from the adapter
            // on the UI thread.
            lockedItems = VaultFiles.hideFiles(listener.owner.activity, selectedItems);
        } else {
            // With no selection nothing is hidden, but the post step still clears the selection
            // and redraws.
            lockedItems = Collections.emptyList();
        }
        return lockedItems;
    }

    protected void onLockFinished(List list) {
        ProgressDialog progressDialog = this.listener.owner.progressDialog;
        // The dialog may already be gone; only a showing dialog is dismissed and the shared field
        // cleared.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            listener.owner.progressDialog = null;
        }
        listener.owner.adapter.removeItems(list);
        listener.owner.adapter.clearSelection();
        listener.owner.adapter.notifyDataSetChanged();
        ((PhotoVaultActivity) this.listener.owner.getActivity()).handler.sendEmptyMessage(1);
    }
}
