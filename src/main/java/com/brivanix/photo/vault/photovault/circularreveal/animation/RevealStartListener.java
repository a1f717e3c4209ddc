package com.brivanix.photo.vault.photovault.circularreveal.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Marks the reveal active on start and drops it from both manager maps on end or cancel.
 */
class RevealStartListener extends AnimatorListenerAdapter {

    final ViewRevealManager manager;

    RevealStartListener(ViewRevealManager viewRevealManager) {
        manager = viewRevealManager;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        manager.getRevealState(animation).setActive(true);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        finishReveal(animation);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        finishReveal(animation);
    }

    /**
     * Deactivates the state and removes it from both maps, so later draws of the target are no
     * longer clipped. A cancel is followed by an end, and the second call finds no state.
     */
    private void finishReveal(Animator animator) {
        RevealState state = manager.getRevealState(animator);
        if (state == null) {
            return;
        }
        state.setActive(false);

        manager.revealsByView.remove(state.target);
        manager.revealsByAnimator.remove(animator);
    }
}
