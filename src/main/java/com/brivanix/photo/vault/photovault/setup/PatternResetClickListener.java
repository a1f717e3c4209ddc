/*
 * Reset-button handler: it restores the first pattern prompt, clears the pattern view, and drops
 * pendingPattern so the next drawing starts a new pattern.
 */
package com.brivanix.photo.vault.photovault.setup;

import android.view.View;
import android.view.View.OnClickListener;

class PatternResetClickListener implements OnClickListener {
  final PatternPasswordFragment fragment;

  PatternResetClickListener(PatternPasswordFragment fragment) {
    this.fragment = fragment;
  }

  public void onClick(View v) {
    this.fragment.showFirstPattern();
    this.fragment.patternView.showPasswordPrompt();
    this.fragment.pendingPattern = null;
  }
}
