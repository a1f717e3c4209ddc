/*
 * Handles a tap on a GalleryAdapter row. In selection mode it flips that row's flag in the
 * adapter's checked map and shows or hides the check mark. Otherwise it opens ShowImageActivity
 * with the whole list and the tapped file.
 */
package com.brivanix.photo.vault.photovault.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import com.brivanix.photo.vault.photovault.activity.ShowImageActivity;
import com.brivanix.photo.vault.photovault.fragment.VaultHomeFragment;
import com.brivanix.photo.vault.photovault.model.FileInfo;
import com.brivanix.video.vault.one.R;

import java.util.ArrayList;

class GalleryClickListener implements View.OnClickListener {
    final GalleryAdapter adapter;
    final GalleryViewHolder holder;
    final int position;

    GalleryClickListener(GalleryAdapter adapter, GalleryViewHolder holder, int position) {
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
            adapter.checked.put(position, selected);
        } else {
            Context context = v.getContext();
            Intent intent = new Intent(context, ShowImageActivity.class);
            Bundle bundle = new Bundle();
            // The cast needs adapter.items to be an ArrayList of Parcelable items at run time;
            // otherwise a ClassCastException is thrown.
            bundle.putParcelableArrayList("entities", (ArrayList<? extends Parcelable>) adapter.items);
            // The tapped file comes from the frame tag that bindHolder set.
            bundle.putParcelable("entity", (FileInfo) v.getTag(R.id.childe_adapter_image_view_id));

            intent.putExtras(bundle);
            // Started from the host fragment with REQUEST_PLAY, so the result goes back to that
            // fragment.
            adapter.host.startActivityForResult(intent, VaultHomeFragment.REQUEST_PLAY);
        }
    }
}
