package com.brivanix.photo.vault.photovault.listener;

/**
 * Callback that receives the entered pattern or PIN as a string of digits.
 */
public interface PathCallback {
    void onPathSelected(String path);
}
