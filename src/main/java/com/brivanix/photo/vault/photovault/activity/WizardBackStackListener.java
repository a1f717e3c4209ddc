/*
 * Restores the wizard title from the last selected password step whenever the fragment back stack
 * becomes empty.
 */
package com.brivanix.photo.vault.photovault.activity;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentManager.OnBackStackChangedListener;

class WizardBackStackListener implements OnBackStackChangedListener {

    final StartUpWizardActivity activity;
    final FragmentManager backStackManager;
    WizardBackStackListener(StartUpWizardActivity activity, FragmentManager manager) {
        this.activity = activity;
        backStackManager = manager;
    }

    @Override
    public void onBackStackChanged() {
        int count = backStackManager.getBackStackEntryCount();
        // Does nothing while entries remain, before titleView is bound, or before any password
        // step has been selected.
        if (activity.titleView != null && count == 0 && activity.passwordFragment != null) {
            activity.titleView.setText(activity.passwordFragment.getWizardTitle());
        }
    }
}
