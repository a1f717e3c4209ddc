/*
 * Switches a reveal target to another layer type while a compat reveal animation runs. On cancel
 * or end it restores the type the view had when this listener was built. RevealAnimator adds it
 * only when the requested type differs from the view's current one.
 */
package com.brivanix.photo.vault.photovault.circularreveal.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class LayerTypeListener extends AnimatorListenerAdapter {

    private int layerType;
    private int originalLayerType;
    private RevealState reveal;

    LayerTypeListener(RevealState reveal, int layerType) {
        this.reveal = reveal;
        this.layerType = layerType;
        originalLayerType = reveal.target.getLayerType();
    }

    @Override
    public void onAnimationStart(Animator animation) {
        reveal.getTarget().setLayerType(layerType, null);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        reveal.getTarget().setLayerType(originalLayerType, null);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        reveal.getTarget().setLayerType(originalLayerType, null);
    }
}
