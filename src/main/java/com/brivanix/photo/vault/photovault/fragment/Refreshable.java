package com.brivanix.photo.vault.photovault.fragment;

/**
 * Implemented by screens that can reload their list on demand.
 */
public interface Refreshable {
    void refresh();
}
