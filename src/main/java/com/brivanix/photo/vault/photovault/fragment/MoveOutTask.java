/*
 * Moves the checked vault items back out on a worker thread, then updates the list on the main
 * thread. moveOutSelected turns the adapter's checked positions into items, passes them to
 * VaultFiles.restoreFiles and returns what that call gives back, or an empty list when nothing is
 * checked. onLoadFinished removes those items from the adapter and lets the base class close the
 * progress dialog and reset selection. It then messages the host activity.
 */
package com.brivanix.photo.vault.photovault.fragment;

import com.brivanix.photo.vault.photovault.activity.PhotoVaultActivity;
import com.brivanix.photo.vault.photovault.helper.VaultFiles;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MoveOutTask extends LoadingTask {
    public MoveOutTask(VaultHomeFragment fragment) {
        super(fragment);
    }

    protected List doInBackground(Void... params) {
        return moveOutSelected(params);
    }

    protected void onPostExecute(List items) {
        onLoadFinished(items);
    }

    protected List moveOutSelected(Void... params) {
        List items = new ArrayList();
        List<Integer> checkedItems = this.fragment.adapter.getSelectedItems();
        if (!checkedItems.isEmpty()) {
            for (Integer position : checkedItems) {
                int i = position.intValue();
                // A checked position past the end of the list is skipped. For example, position 5
                // is dropped when the adapter holds 5 items.
                if (i < this.fragment.adapter.getItems().size()) {
                    System.out.println("i--------------->" + i);
                    items.add(this.fragment.adapter.getItems().get(i));
                }
            }
            // restoreFiles returns the files actually moved out, and only those leave the list, in
            // onLoadFinished on the main thread.
            items = VaultFiles.restoreFiles(this.fragment.hostActivity, items);
            onItemsReady(items);
        } else {
            items = Collections.emptyList();
        }
        return items;
    }

    protected void onLoadFinished(List items) {
        this.fragment.adapter.removeItems(items);
        super.onLoadFinished(this.fragment.items);
        // A fragment that has left its activity has no recent tab to refresh.
        if (this.fragment.getActivity() != null) {
            ((PhotoVaultActivity) this.fragment.getActivity()).handler.sendEmptyMessage(2);
        }
    }
}
