package com.brivanix.photo.vault.photovault.circularreveal.animation;

import android.graphics.Canvas;
import android.view.View;

/**
 * Indicates how the reveal is applied to the view.
 */
interface RevealStrategy {

    /**
     * Applies the clipping of the reveal to the specified canvas.
     *
     * @param state current state for the reveal to take effect.
     * @param out        output canvas.
     * @param child      the target view to be reveded
     * @return true if invalidation of the reveal is required.
     */
    boolean applyClip(Canvas out, View child, RevealState state);
}
