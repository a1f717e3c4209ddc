/*
 * Listens to pattern gestures for the lock fragment and acts only when a pattern starts, calling
 * onComplete on the fragment's callback if one is set. The cleared, cell-added and detected events
 * are ignored.
 */
package com.brivanix.photo.vault.photovault.fragment;

import java.util.List;

import com.brivanix.photo.vault.photovault.view.PatternListener;

class PatternEventHandler implements PatternListener {
    final PatternLockFragment fragment;

    PatternEventHandler(PatternLockFragment fragment) {
        this.fragment = fragment;
    }

    public void onPatternCleared() {
    }

    public void onPatternCellAdded(List pattern) {
    }

    public void onPatternStart() {
        if (this.fragment.listener != null) {
            this.fragment.listener.onComplete();
        }
    }

    public void onPatternDetected(List pattern) {
    }
}
