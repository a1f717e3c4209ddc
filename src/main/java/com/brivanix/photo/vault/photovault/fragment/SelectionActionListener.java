/*
 * Click handler that starts a BulkLockTask on the shared thread pool for the owner's selected
 * items. It does nothing when the selection is empty.
 */
package com.brivanix.photo.vault.photovault.fragment;

import android.os.AsyncTask;
import android.view.View;

import java.util.List;

class SelectionActionListener implements View.OnClickListener {


    final RecentFragment owner;

    SelectionActionListener(RecentFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        List selectedItems = owner.adapter.getSelectedItems();
        if(!selectedItems.isEmpty()){
            BulkLockTask bulkLockTask= new BulkLockTask(this);
            bulkLockTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        }
    }
}
