/*
 * Callback with a single no-argument method, onComplete, for signalling completion.
 */
package com.brivanix.photo.vault.photovault.listener;

public interface ActionCallback {
    void onComplete();
}
