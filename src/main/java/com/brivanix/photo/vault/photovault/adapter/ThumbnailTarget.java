package com.brivanix.photo.vault.photovault.adapter;

import android.graphics.Bitmap;
import android.support.v4.c.a.aa;
import android.support.v4.c.a.y;
import android.widget.ImageView;

/**
 * Shows the bitmap given to a(Bitmap) in the thumbnail holder's image.
 */
class ThumbnailTarget extends com.bumptech.glide.g.b.b {
    final ThumbnailAdapter adapter;
    final ThumbnailViewHolder holder;

    ThumbnailTarget(ThumbnailAdapter adapter, ImageView imageView, ThumbnailViewHolder holder) {
        super(imageView);
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    protected void a(Object res) {
        Bitmap r = (Bitmap) res;
        // The Object overload casts and forwards; any non-Bitmap value throws ClassCastException.
        a(r);
    }

    @Override
    protected void a(Bitmap resource) {
        y circularBitmapDrawable =
                aa.a(adapter.host.k(), resource);
        circularBitmapDrawable.a(true);

        // Sets it through holder.image, the same ImageView that ThumbnailAdapter passes to super.
        holder.image.setImageDrawable(circularBitmapDrawable);

    }
}
