/*
 * Creates a circular reveal animator for a view, either the platform one or a radius animation
 * that the parent's ViewRevealManager draws as a clip. The compat path registers a RevealState
 * with that manager, so the parent clips the child while drawing. That path may also swap the
 * view's layer type for the length of the run. The view must already be inside a RevealHost
 * parent.
 */
package com.brivanix.photo.vault.photovault.circularreveal.animation;

import android.animation.Animator;
import android.os.Build;
import android.view.View;
import android.view.ViewAnimationUtils;

/**
 * <p>Helper for handling the {@link Animator} for reveals.</p>
 */
public final class RevealAnimator {

    private static final boolean SUPPORTS_NATIVE_REVEAL = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;

    /**
     * <p>Creates the reveal animator, using a software layer while a compat reveal runs.</p>
     *
     * @param view View
     * @return reveal animator
     */
    public static Animator createRevealAnimator(View view, int centerX, int centerY, float startRadius, float endRadius) {
        return createRevealAnimatorWithLayer(view, centerX, centerY, startRadius, endRadius, View.LAYER_TYPE_SOFTWARE);
    }

    public static Animator createRevealAnimatorWithLayer(View view, int centerX, int centerY, float startRadius, float endRadius, int layerType) {
        Animator animator;
        // Checked before either path is chosen, so a view whose parent is not a RevealHost throws
        // even where the platform reveal exists.
        if (!(view.getParent() instanceof RevealHost)) {
            throw new IllegalArgumentException("Parent must be instance of RevealViewGroup");
        }

        ViewRevealManager manager = ((RevealHost) view.getParent()).getViewRevealManager();
        // The compat path is taken when the manager asks for it or the platform is older than
        // Lollipop.
        if (manager.isCompatMode() || !SUPPORTS_NATIVE_REVEAL || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            RevealState state = new RevealState(view, centerX, centerY, startRadius, endRadius);
            animator = manager.startReveal(state);
            if (layerType != view.getLayerType()) {
                animator.addListener(new LayerTypeListener(state, layerType));
            }
        } else {
            animator = ViewAnimationUtils.createCircularReveal(
                    view, centerX, centerY, startRadius, endRadius);
        }
        return animator;
    }
}
