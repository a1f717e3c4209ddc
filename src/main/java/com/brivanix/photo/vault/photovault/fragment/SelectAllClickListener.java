/*
 * Toggles select-all on the vault home list. It clears the selection only when the adapter's
 * checked map has one true entry for every item, and selects all otherwise. It then redraws the
 * list.
 */
package com.brivanix.photo.vault.photovault.fragment;

import android.view.View;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

class SelectAllClickListener implements View.OnClickListener {
    final VaultHomeFragment fragment;

    SelectAllClickListener(VaultHomeFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        // The map of position to checked flag drives the branch below.
        HashMap<Integer, Boolean> checkedMap = this.fragment.adapter.getCheckedMap();
        // Toggle: only when every item is already checked does the selection switch the other way
        if (this.fragment.adapter.getTotalCount() == checkedMap.size()) {
            // Example: 4 items with all 4 entries true clears the selection, and any false entry
            // among the 4 selects all.
            boolean all = true;
            Iterator iterator = checkedMap.entrySet().iterator();
            while (true) {
                if (iterator.hasNext()) {
                    if (!((Boolean) ((Map.Entry) iterator.next()).getValue()).booleanValue()) {
                        all = false;
                        break;
                    }
                } else {
                    break;
                }
            }
            if (all) {
                this.fragment.adapter.clearSelection();
            } else {
                this.fragment.adapter.selectAll();
            }
        } else {
            // When the map size differs from the item count, the selection is never cleared, even
            // if every entry present is true. For example, 4 items with only 2 entries selects
            // all.
            this.fragment.adapter.selectAll();
        }
        this.fragment.adapter.notifyDataSetChanged();
    }
}
