package com.brivanix.photo.vault.photovault.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holder for one group cell: cover image and title.
 */
public class GroupViewHolder {
    /**
     * Filled once per inflated cell and reused on recycling.
     */
    public ImageView image;
    public TextView title;
}
