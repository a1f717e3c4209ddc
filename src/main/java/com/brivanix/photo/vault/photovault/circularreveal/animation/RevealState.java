/*
 * Holds one compat reveal: the target view, a circle centre relative to it, the start and end
 * radius, the current radius and an active flag. ObjectAnimator moves radius through
 * RevealProperty. RevealStartListener flips active, and ViewRevealManager reads both when drawing.
 */
package com.brivanix.photo.vault.photovault.circularreveal.animation;

import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

public final class RevealState {

    private static final Paint PAINT = new Paint(Paint.ANTI_ALIAS_FLAG);

    static {
        PAINT.setColor(Color.GREEN);
        PAINT.setStyle(Paint.Style.FILL);
        PAINT.setStrokeWidth(2);
    }

    View target;
    final int centerX;
    final int centerY;
    final float startRadius;
    final float endRadius;

    /**
     * Drawing clips only while this is true, from animation start until end or cancel.
     */
    boolean active;

    /**
     * Starts at 0 and holds the animated value once the animator runs.
     */
    float radius;

    public RevealState(View target, int centerX, int centerY, float startRadius, float endRadius) {
        this.target = target;
        this.centerX = centerX;
        this.centerY = centerY;
        this.startRadius = startRadius;
        this.endRadius = endRadius;
    }

    public float getRadius() {
        return radius;
    }

    public View getTarget() {
        return target;
    }

    public void setActive(boolean active) {
        this.active = active;
    }
}
