/*
 * Handles a tap on an ImageGridAdapter cell in one of three ways. If the view is tagged with the
 * string "ad", it sends an analytics event and calls AppUtils.openPromotion. In selection mode it
 * flips the view's selected state and records it in the adapter's checked map. Otherwise it opens
 * ShowImageActivity with a one-element list holding the tapped file.
 */
package com.brivanix.photo.vault.photovault.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.brivanix.photo.vault.photovault.AppUtils;
import com.brivanix.photo.vault.photovault.activity.ShowImageActivity;
import com.brivanix.photo.vault.photovault.helper.GaTracker;
import com.brivanix.photo.vault.photovault.model.FileInfo;
import com.brivanix.video.vault.one.R;

import java.util.ArrayList;
import java.util.Collections;

class ImageClickListener implements View.OnClickListener {
    final ImageGridAdapter adapter;
    final ImageViewHolder holder;
    final int position;

    ImageClickListener(ImageGridAdapter adapter, ImageViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // This check runs first, so an "ad" tag takes priority over selection mode.
        if ("ad".equals(v.getTag(R. id.childe_adapter_image_view_id))){
            GaTracker.getInstance(v.getContext()).trackEventWithLabel("\u7167\u7247", "\u70b9\u51fb", "\u5f15\u5bfcAPP LOCK");
            AppUtils.openPromotion(v.getContext());

        }else if (adapter.selectionMode) {
            // Toggles from the view's own selected state, which getView set from checked, rather
            // than reading the map.
            boolean selected = !v.isSelected();
            v.setSelected(selected);
            if (selected) {
                holder.checkbox.setVisibility(View.VISIBLE);
            } else {
                holder.checkbox.setVisibility(View.INVISIBLE);
            }
            adapter.checked.put(position, selected);
        } else {
            Context context = v.getContext();
            Intent intent = new Intent(context, ShowImageActivity.class);
            // The tag holds the cell's FileInfo; the viewer reads "entities" and "entity".
            FileInfo fileInfo = (FileInfo) v.getTag(R. id.childe_adapter_image_view_id);
            // The viewer gets only the tapped file, not the whole grid.
            intent.putParcelableArrayListExtra("entities", new ArrayList<>(Collections.singletonList(fileInfo)));
            intent.putExtra("entity", fileInfo);
            // Opens nothing if the context is not an Activity; otherwise the result comes back to
            // that activity with request code 0.
            if (context instanceof Activity) {
                ((Activity)context).startActivityForResult(intent, 0);
            }
        }
    }
}
