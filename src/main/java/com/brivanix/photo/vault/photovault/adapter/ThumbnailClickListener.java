/*
 * Handles a tap on a ThumbnailAdapter row. In selection mode it flips the row's flag in the
 * adapter's checked map and shows or hides the check mark. Otherwise it opens ShowImageActivity
 * for the tapped file alone.
 */
package com.brivanix.photo.vault.photovault.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.brivanix.photo.vault.photovault.activity.ShowImageActivity;
import com.brivanix.photo.vault.photovault.model.FileInfo;
import com.brivanix.video.vault.one.R;

class ThumbnailClickListener implements View.OnClickListener {
    final int position;
    final ThumbnailAdapter adapter;
    final ThumbnailViewHolder holder;

    ThumbnailClickListener(ThumbnailAdapter adapter, ThumbnailViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.selectionMode) {
            // A missing entry counts as unselected, so the first tap on a row selects it.
            boolean selected = !Boolean.TRUE.equals(adapter.checked.get(position));
            v.setSelected(selected);
            if (selected) {
                holder.checkbox.setVisibility(View.VISIBLE);
            } else {
                holder.checkbox.setVisibility(View.INVISIBLE);
            }
            // Stores false as well; ThumbnailAdapter shows the mark only for true.
            adapter.checked.put(position, selected);
        } else {
            Context context = v.getContext();
            Intent intent = new Intent(context, ShowImageActivity.class);
            // The file comes from the frame tag set in bindHolder and is sent only as the "data"
            // extra, not as the "entities" and "entity" extras the other listeners use.
            intent.putExtra("data", (FileInfo) v.getTag(R.id.childe_adapter_image_view_id));
            // Opens nothing unless the view's context is an Activity; the request code is 0.
            if (context instanceof Activity) {
                ((Activity)context).startActivityForResult(intent, 0);
            }
        }
    }
}
