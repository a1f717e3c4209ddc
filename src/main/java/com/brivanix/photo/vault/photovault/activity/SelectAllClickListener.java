/*
 * Toggles selection of every grid item in ListImageActivity. A click clears the selection only
 * when the adapter's checked map has one entry per item and every entry is true. In any other
 * state it selects all. The matching tracker event is logged, and the grid is redrawn with
 * notifyDataSetChanged in every case.
 */
package com.brivanix.photo.vault.photovault.activity;

import android.view.View;

import com.brivanix.photo.vault.photovault.helper.GaTracker;

import java.util.HashMap;
import java.util.Map;

//全选按钮监听
class SelectAllClickListener implements View.OnClickListener {

    //持有引用
    final ListImageActivity activity;

    SelectAllClickListener(ListImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        HashMap<String, Boolean> checkedMap = activity.adapter.getCheckedMap();
        // A map smaller than the item count means some item was never checked, so it goes straight
        // to select all. Equal sizes still need the value scan: 5 items with 5 entries and one
        // false also selects all. An empty adapter with an empty map counts as all selected and
        // clears.
        if (activity.adapter.getCount() == checkedMap.size()) {
            //判断是否全部选中
            boolean allSelected = true;
            for (Map.Entry<String, Boolean> entry : checkedMap.entrySet()) {
                if (!entry.getValue()) {
                    allSelected = false;
                    break;
                }
            }


            if (allSelected) {//当全部选中的时候，点击取消全选
                activity.adapter.clearSelection();
                GaTracker.getInstance(activity).logAndTrackEvent("\u56fe\u5e93", "\u53d6\u6d88\u5168\u62e9");
            } else {//部分选中的时候，点击全选
                activity.adapter.selectAll();
                GaTracker.getInstance(activity).logAndTrackEvent("\u56fe\u5e93", "\u5168\u62e9");
            }
        } else {//未全部选中的时候，点击全选
            activity.adapter.selectAll();
            GaTracker.getInstance(activity).logAndTrackEvent("\u56fe\u5e93", "\u5168\u62e9");
        }

        activity.adapter.notifyDataSetChanged();
    }
}
