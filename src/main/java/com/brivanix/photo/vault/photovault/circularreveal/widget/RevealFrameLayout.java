package com.brivanix.photo.vault.photovault.circularreveal.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.brivanix.photo.vault.photovault.circularreveal.animation.RevealHost;
import com.brivanix.photo.vault.photovault.circularreveal.animation.ViewRevealManager;

/**
 * <p>A circular reveal implementation of {@link FrameLayout}, that applies reveal animation on all of
 * its direct children.
 * <p>Additionally you can also set specialised {@link ViewRevealManager} using
 * {@link #setViewRevealManager(ViewRevealManager)} that will effectively change how the reveal is
 * applied on children.
 */
public class RevealFrameLayout extends FrameLayout
        implements RevealHost {

    /**
     * The default manager uses CircleClipStrategy and is not in compat mode.
     */
    private ViewRevealManager revealManager = new ViewRevealManager();

    public RevealFrameLayout(Context context) {
        this(context, null);
    }

    public RevealFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RevealFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Clips each child to its reveal circle while a reveal runs; save and restore keep that clip
     * from reaching the next child.
     */
    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        boolean more = true;
        try {
            canvas.save();

            // The clip has to be applied before super.drawChild so the child is drawn inside it.
            boolean transformed = revealManager.drawReveal(canvas, child);
            more = super.drawChild(canvas, child, drawingTime);

            // Non-short-circuit AND: true only if the child wants more drawing and the strategy
            // asked for invalidation, so with CircleClipStrategy this is always false.
            more = more & transformed;
        } finally {
            // Runs even if drawing throws, so every save has a matching restore.
            canvas.restore();
        }

        return more;
    }

    /**
     * <p>Changes how the reveal is applied on its children. You can also pass subclasses of
     * {@link ViewRevealManager}.
     *
     * @param revealManager instance of {@link com.brivanix.photo.vault.photovault.circularreveal.animation.ViewRevealManager} handling reveal calls
     */
    public void setViewRevealManager(ViewRevealManager revealManager) {

        // Rejected here because drawChild uses the manager for every child.
        if (revealManager == null) {
            throw new NullPointerException("ViewRevealManager is null");
        }
        this.revealManager = revealManager;
    }

    /**
     * Gets the {@link ViewRevealManager} instance to be used to draw the reveal effects.
     *
     * @return current instance of ViewRevealManager
     */
    @Override
    public ViewRevealManager getViewRevealManager() {
        return revealManager;
    }
}
