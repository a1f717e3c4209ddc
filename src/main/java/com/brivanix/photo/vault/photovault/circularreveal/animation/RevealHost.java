package com.brivanix.photo.vault.photovault.circularreveal.animation;

/**
 * View group that hosts reveal animations of its children.
 */
public interface RevealHost {

    /**
     * Provides the {@link ViewRevealManager} instance to be used to draw reveals.
     *
     * @return instance of ViewRevealManager
     */
    ViewRevealManager getViewRevealManager();
}
