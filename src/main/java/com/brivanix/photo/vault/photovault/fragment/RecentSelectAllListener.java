/*
 * Toggles select-all on the recent list. It clears the selection only when the adapter's checked
 * map has a true entry for every item; otherwise it selects all. It then redraws the list.
 */
package com.brivanix.photo.vault.photovault.fragment;

import android.view.View;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

class RecentSelectAllListener implements View.OnClickListener {
    final RecentFragment fragment;

    RecentSelectAllListener(RecentFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        HashMap<Integer, Boolean> checkedMap = this.fragment.adapter.getCheckedMap();
        // Clear the selection when everything is checked, otherwise check everything
        if (this.fragment.adapter.getTotalCount() == checkedMap.size()) {
            // Example: with 3 items and the map {0:true, 1:false, 2:true}, the sizes match but the
            // scan stops at the false entry, so all items get selected.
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
            this.fragment.adapter.selectAll();
        }
        // Redraws after either branch, since both change which rows are checked.
        this.fragment.adapter.notifyDataSetChanged();
    }
}
