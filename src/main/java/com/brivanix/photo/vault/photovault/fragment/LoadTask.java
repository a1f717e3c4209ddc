package com.brivanix.photo.vault.photovault.fragment;

import com.brivanix.photo.vault.photovault.helper.VaultFiles;

import java.util.List;

public class LoadTask extends LoadingTask {
    public LoadTask(VaultHomeFragment fragment) {
        super(fragment);
    }

    protected List doInBackground(Void... params) {
        return loadVaultFiles(params);
    }

    protected void onPostExecute(List items) {
        onLoadFinished(items);
    }

    /**
     * Reads the list on the worker thread. The adapter gets it in onLoadFinished on the main
     * thread, so the list on screen never changes under a redraw.
     */
    protected List loadVaultFiles(Void... params) {
        List vaultFiles = VaultFiles.listVaultFiles(this.fragment.hostActivity);
        onItemsReady(vaultFiles);
        return vaultFiles;
    }

    /**
     * Replaces the base version entirely, so a load never changes selection or edit mode.
     */
    protected void onLoadFinished(List items) {
        if (this.fragment.progressDialog != null && this.fragment.progressDialog.isShowing()) {
            this.fragment.progressDialog.dismiss();
            this.fragment.progressDialog = null;
        }
        this.fragment.adapter.setItems(items);
        this.fragment.adapter.notifyDataSetChanged();
    }
}
