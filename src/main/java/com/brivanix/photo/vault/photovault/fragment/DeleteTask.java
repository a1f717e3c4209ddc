package com.brivanix.photo.vault.photovault.fragment;

import com.brivanix.photo.vault.photovault.helper.VaultFiles;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DeleteTask extends LoadingTask {
    public DeleteTask(VaultHomeFragment fragment) {
        super(fragment);
    }

    protected List doInBackground(Void... params) {
        return deleteSelected(params);
    }

    protected void onPostExecute(List items) {
        onLoadFinished(items);
    }

    protected List deleteSelected(Void... params) {
        List items = new ArrayList();
        List<Integer> checkedItems = this.fragment.adapter.getSelectedItems();
        if (!checkedItems.isEmpty()) {
            for (Integer position : checkedItems) {
                int i = position.intValue();
                // Positions past the current list size are skipped, so a stale selection cannot
                // index out of range.
                if (i < this.fragment.adapter.getItems().size()) {
                    items.add(this.fragment.adapter.getItems().get(i));
                }
            }
            // Only the files VaultFiles reports as deleted leave the adapter, in onLoadFinished on
            // the main thread. The rest stay listed.
            items = VaultFiles.deleteFiles(items);
            onItemsReady(items);
        } else {
            // With no selection nothing is deleted, and onLoadFinished removes nothing.
            items = Collections.emptyList();
        }
        return items;
    }

    /**
     * The deleted items leave the adapter before the base method runs, so its redraw shows the
     * new list.
     */
    protected void onLoadFinished(List items) {
        this.fragment.adapter.removeItems(items);
        super.onLoadFinished(items);
    }
}
