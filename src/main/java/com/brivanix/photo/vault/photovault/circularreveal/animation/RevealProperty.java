/*
 * An animatable property that ObjectAnimator uses to drive a RevealState's radius. Each step
 * invalidates the target, so its parent redraws the target with the new clip.
 */
package com.brivanix.photo.vault.photovault.circularreveal.animation;

import android.util.Property;

final class RevealProperty extends Property<RevealState, Float> {

    RevealProperty() {
        // The name is only a label; values go through the overridden get and set, not reflection.
        super(Float.class, "supportCircularReveal");
    }

    @Override
    public void set(RevealState object, Float value) {
        setRevealRadius(object, value);
    }

    @Override
    public Float get(RevealState object) {
        return getRevealRadius(object);
    }

    public void setRevealRadius(RevealState state, Float value) {
        state.radius = value;
        state.getTarget().invalidate();
    }

    public Float getRevealRadius(RevealState state) {
        return state.getRadius();
    }
}
