/*
 * Gesture callbacks for the pattern setup screen. Only the start of a drag is handled, by
 * switching the prompt to the release-finger text. Cleared, detected and cell-added events do
 * nothing here; completed patterns reach the fragment through onPathSelected instead.
 */
package com.brivanix.photo.vault.photovault.setup;

import com.brivanix.photo.vault.photovault.view.PatternListener;
import com.brivanix.video.vault.one.R;

import java.util.List;

class PatternEventListener implements PatternListener {
    final PatternPasswordFragment fragment;

    PatternEventListener(PatternPasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPatternStart() {
        this.fragment.promptView.setText(R.string.release_finger);
    }

    @Override
    public void onPatternCleared() {
    }

    @Override
    public void onPatternDetected(List pattern) {
    }

    @Override
    public void onPatternCellAdded(List pattern) {
    }
}
