package com.brivanix.photo.vault.photovault.control;

import com.brivanix.photo.vault.photovault.setup.WizardTitleProvider;

/**
 * Callback used to indicate a selection has been made.
 */
public interface SelectionCallback {

    /**
     * Called when a selection has been made.
     *
     * @param titleProvider The new selection.
     */
    void onSelection(WizardTitleProvider titleProvider);
}
