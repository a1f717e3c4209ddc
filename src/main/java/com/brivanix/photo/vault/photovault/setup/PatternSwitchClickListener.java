/*
 * Switch-button handler: it replaces the pattern screen in R.id.container with a new PIN setup
 * fragment titled as wizard step 1. That new fragment begins with no pending PIN.
 */
package com.brivanix.photo.vault.photovault.setup;

import android.view.View;
import android.view.View.OnClickListener;

import com.brivanix.video.vault.one.R;

class PatternSwitchClickListener implements OnClickListener {
  final PatternPasswordFragment fragment;

  PatternSwitchClickListener(PatternPasswordFragment fragment) {
    this.fragment = fragment;
  }

  public void onClick(View v) {
    NumberPasswordFragment newFragment = new NumberPasswordFragment();
    newFragment.setWizardTitle(R.string.wizard_step_1);
    this.fragment.getFragmentManager().beginTransaction().replace(R.id.container, newFragment).commit();
  }
}
