package com.brivanix.photo.vault.photovault.control;

/**
 * Implement the interface to enable/disable the stealth mode.
 */
public interface StealthControl extends PasswordControl {

    /**
     * Tells the activity to enter or exit stealth mode..
     */
    void setInStealthMode(boolean enabled);

    /**
     * Tells the activity is should give a tactile/haptic feedback.
     */
    void setTactileFeedbackEnabled(boolean enabled);
}
