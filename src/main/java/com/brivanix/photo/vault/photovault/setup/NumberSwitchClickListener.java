/*
 * Switch-button handler: it replaces the PIN screen in R.id.container with a new pattern setup
 * fragment titled as wizard step 1. That new fragment starts with no pending pattern.
 */
package com.brivanix.photo.vault.photovault.setup;

import android.view.View;
import android.view.View.OnClickListener;

import com.brivanix.video.vault.one.R;

class NumberSwitchClickListener implements OnClickListener {
    final NumberPasswordFragment fragment;

    NumberSwitchClickListener(NumberPasswordFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        PatternPasswordFragment newFragment = new PatternPasswordFragment();
        newFragment.setWizardTitle(R.string.wizard_step_1);
        this.fragment.getFragmentManager().beginTransaction().replace(R.id.container, newFragment).commit();
    }
}
