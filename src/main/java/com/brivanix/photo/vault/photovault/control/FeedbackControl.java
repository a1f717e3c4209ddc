package com.brivanix.photo.vault.photovault.control;

/**
 * Password control that can also be told about feedback state.
 */
public interface FeedbackControl extends PasswordControl {

    /**
     * Tells the activity feedback is (in)active.
     */
    void setFeedbackActive(boolean active);

    /**
     * Tells the activity is should give a tactile/haptic feedback.
     */
    void setTactileFeedbackEnabled(boolean enabled);
}
