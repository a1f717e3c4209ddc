package com.brivanix.photo.vault.photovault.control;

import com.brivanix.photo.vault.photovault.listener.PathCallback;

/**
 * Implement the interface to show and hide the password prompt, as well as
 * to provide a callback to the password prompt to check the password.
 */
public interface PasswordControl {

    /**
     * Clears the entered password so a new one can be entered.
     */
    void showPasswordPrompt();

    /**
     * Shows that the entered password is wrong (the view shakes), then clears it.
     */
    void hidePasswordPrompt();

    /**
     * Registers the callback the prompt uses to check an entered password.
     */
    void setOnValidatePasswordListener(PathCallback callback);
}
