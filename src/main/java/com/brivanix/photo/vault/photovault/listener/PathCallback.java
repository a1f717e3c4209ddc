package com.brivanix.photo.vault.photovault.listener;

/**
 * Callback that receives a chosen path as a plain string.
 */
public interface PathCallback {
    void onPathSelected(String path);
}
