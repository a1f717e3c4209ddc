package com.brivanix.photo.vault.photovault.fragment;

/**
 * Called by VaultHomeFragment from its ad action; the implementer reveals an ad. Nothing is
 * reloaded.
 */
public interface Refreshable {
    void refresh();
}
