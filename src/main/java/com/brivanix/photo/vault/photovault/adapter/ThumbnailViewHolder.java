/*
 * Looks up and keeps the frame, thumbnail, check mark and file-name views of one
 * item_gallery_normal row, so ThumbnailAdapter can bind them without repeating the lookups.
 */
package com.brivanix.photo.vault.photovault.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivanix.video.vault.one.R;

/**
 * Holder for one thumbnail item: thumbnail, check mark and file name.
 */
class ThumbnailViewHolder extends RecyclerView.ViewHolder {
    final ThumbnailAdapter adapter;
    public LinearLayout frame;
    public ImageView image;
    public ImageView checkbox;
    public TextView filename;

    public ThumbnailViewHolder(ThumbnailAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        // The casts require framelayout to be a LinearLayout and child_checkbox an ImageView in
        // the layout; otherwise construction throws ClassCastException.
        frame = (LinearLayout) itemView.findViewById(R.id.framelayout);
        image = (ImageView) itemView
                .findViewById(R.id.child_image);
        checkbox = (ImageView) itemView
                .findViewById(R.id.child_checkbox);

        filename = (TextView) itemView
                .findViewById(R.id.tv_filename);
    }

}
