package com.brivanix.photo.vault.photovault.control;

import com.brivanix.photo.vault.photovault.listener.PathCallback;

/**
 * Implement the interface to show and hide the password prompt, as well as
 * to provide a callback to the password prompt to check the password.
 */
public interface PasswordControl {

    /**
     * Overlay password prompt.
     */
    void showPasswordPrompt();

    /**
     * Dismisses the password prompt.
     */
    void hidePasswordPrompt();

    /**
     * Registers the callback the prompt uses to check an entered password.
     */
    void setOnValidatePasswordListener(PathCallback callback);
}
