/*
 * Builds a DrawablePair by assigning the two given drawables to its first and second fields, in
 * argument order.
 */
package com.brivanix.photo.vault.photovault.helper;

import android.graphics.drawable.Drawable;

public class DrawablePairFactory {
    public static DrawablePair createPair(Drawable one, Drawable two){
        DrawablePair drawablePair = new DrawablePair();
        drawablePair.first = one;
        drawablePair.second = two;
        return drawablePair;
    }
}
