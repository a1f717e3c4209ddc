/*
 * Mutable holder for two drawables, with public fields set directly.
 */
package com.brivanix.photo.vault.photovault.helper;

import android.graphics.drawable.Drawable;

public class DrawablePair {
    public Drawable first;
    public Drawable second;
}
