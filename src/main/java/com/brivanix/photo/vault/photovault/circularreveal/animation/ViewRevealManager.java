/*
 * Tracks the compat reveals in progress and applies their clips while a RevealHost parent draws
 * its children. startReveal builds a radius animator for a state and stores the state under both
 * its view and its animator. The shared listener finds a state by its animator to mark it active,
 * and removes it when the run ends. drawReveal finds the state by view.
 */
package com.brivanix.photo.vault.photovault.circularreveal.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.graphics.Canvas;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

/**
 * Manager for handling reveal effects on view level.
 */
public class ViewRevealManager {

    public static final RevealProperty REVEAL_PROPERTY = new RevealProperty();

    /**
     * Holds one state per view; a later reveal on the same view replaces the earlier entry.
     */
    final Map<View, RevealState> revealsByView = new HashMap<>();

    final Map<Animator, RevealState> revealsByAnimator = new HashMap<>();

    private final RevealStrategy strategy;

    private final AnimatorListenerAdapter animatorListener = new RevealStartListener(this);

    public ViewRevealManager(RevealStrategy strategy) {
        this.strategy = strategy;
    }

    public ViewRevealManager() {
        this(new CircleClipStrategy());
    }

    /**
     * Starts the reveal.
     */
    Animator startReveal(RevealState state) {
        // creates the resulting reveal animator
        Animator resultAnimator = createAnimator(state);

        // adds the host view to reveal
        revealsByView.put(state.getTarget(), state);
        revealsByAnimator.put(resultAnimator, state);
        return resultAnimator;
    }

    protected Animator createAnimator(RevealState state) {
        // Animates from startRadius to endRadius. The shared listener is attached before return,
        // so the state becomes active when the animation starts.
        ObjectAnimator revealAnimation = ObjectAnimator.ofFloat(state, REVEAL_PROPERTY, state.startRadius, state.endRadius);
        revealAnimation.addListener(getAnimatorListener());
        return revealAnimation;
    }

    protected final AnimatorListenerAdapter getAnimatorListener() {
        return animatorListener;
    }

    protected final RevealState getRevealState(Animator animator) {
        return revealsByAnimator.get(animator);
    }

    /**
     * Returning false keeps the platform reveal on Lollipop and later; a subclass that returns
     * true forces the clip path everywhere.
     */
    protected boolean isCompatMode() {
        return false;
    }

    public final boolean drawReveal(Canvas canvas, View child) {
        RevealState state = revealsByView.get(child);
        if (state == null) {
            return false;
        }

        if (state.target != child) {
            throw new IllegalStateException("Inconsistency detected, contains incorrect target view");
        }

        // Between startReveal and the animation start the state is registered but inactive, so the
        // child draws unclipped.
        if (!state.active) {
            return false;
        }

        return strategy.applyClip(canvas, child, state);
    }
}
