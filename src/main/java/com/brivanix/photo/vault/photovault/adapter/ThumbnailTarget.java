/*
 * A Glide bitmap target that wraps each loaded bitmap in a circular RoundedBitmapDrawable before
 * showing it, so ThumbnailAdapter thumbnails appear as circles.
 */
package com.brivanix.photo.vault.photovault.adapter;

import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;

/**
 * Shows the bitmap given to setResource(Bitmap) in the thumbnail holder's image.
 */
class ThumbnailTarget extends com.bumptech.glide.request.target.BitmapImageViewTarget {
    final ThumbnailAdapter adapter;
    final ThumbnailViewHolder holder;

    ThumbnailTarget(ThumbnailAdapter adapter, ImageView imageView, ThumbnailViewHolder holder) {
        super(imageView);
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    protected void setResource(Bitmap resource) {
        RoundedBitmapDrawable circularBitmapDrawable =
                RoundedBitmapDrawableFactory.create(adapter.host.getResources(), resource);
        circularBitmapDrawable.setCircular(true);

        // Because setResource is overridden, the default bitmap display is replaced and only the
        // circular drawable reaches the view.
        holder.image.setImageDrawable(circularBitmapDrawable);

    }
}
