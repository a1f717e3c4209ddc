package com.brivanix.photo.vault.photovault.adapter;

import android.widget.ImageView;

/**
 * Holder for one image cell of the photo grid.
 */
public class ImageViewHolder {
    /**
     * Set once when a cell is inflated in ImageGridAdapter.getView and reused on recycling.
     */
    public ImageView image;
    public ImageView checkbox;
}
