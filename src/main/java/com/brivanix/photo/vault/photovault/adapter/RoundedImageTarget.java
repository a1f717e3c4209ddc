package com.brivanix.photo.vault.photovault.adapter;

import android.graphics.Bitmap;
import android.support.v4.c.a.aa;
import android.support.v4.c.a.y;
import android.widget.ImageView;

/**
 * Shows the bitmap given to a(Bitmap) in the gallery holder's image.
 */
class RoundedImageTarget extends com.bumptech.glide.g.b.b {
    final GalleryAdapter adapter;
    final GalleryViewHolder holder;

    RoundedImageTarget(GalleryAdapter adapter, ImageView imageView, GalleryViewHolder holder) {
        super(imageView);
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    protected void a(Object res) {
        // The Object overload casts and forwards; any non-Bitmap value throws ClassCastException.
        Bitmap r = (Bitmap) res;
        a(r);
    }

    @Override
    protected void a(Bitmap resource) {
        y circularBitmapDrawable =
                aa.a(adapter.host.k(), resource);
        circularBitmapDrawable.a(true);

        // Sets it through holder.image, which is the same ImageView that GalleryAdapter passes to
        // super.
        holder.image.setImageDrawable(circularBitmapDrawable);

    }
}
