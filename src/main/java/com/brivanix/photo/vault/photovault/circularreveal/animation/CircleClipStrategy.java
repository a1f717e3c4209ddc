/*
 * Clips the canvas to a circle for a compat reveal. ViewRevealManager calls applyClip for each
 * child with an active state while the parent draws. The clip lasts until the caller restores the
 * canvas.
 */
package com.brivanix.photo.vault.photovault.circularreveal.animation;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Region;
import android.os.Build;
import android.view.View;

public class CircleClipStrategy implements RevealStrategy {

    private final Path clipPath = new Path();

    private Region.Op clipOp = Region.Op.REPLACE;

    @Override
    public boolean applyClip(Canvas out, View child, RevealState state) {
        clipPath.reset();

        // The centre is stored relative to the child, so the child's position in the parent is
        // added to it. Example: a child at x=100 with centerX=50 clips around x=150.
        clipPath.addCircle(
                child.getX() + state.centerX,
                child.getY() + state.centerY,
                state.radius, Path.Direction.CW);

        out.clipPath(clipPath, clipOp);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            child.invalidateOutline();
        }
        // Returns false, so no extra invalidation is asked for; RevealProperty already invalidates
        // the target on each radius change.
        return false;
    }
}
