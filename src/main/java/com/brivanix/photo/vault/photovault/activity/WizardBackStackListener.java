package com.brivanix.photo.vault.photovault.activity;

import android.support.v4.app.ag;
import android.support.v4.app.ah;

class WizardBackStackListener implements ah {

    final StartUpWizardActivity activity;
    final ag backStackManager;
    WizardBackStackListener(StartUpWizardActivity activity, ag manager) {
        this.activity = activity;
        backStackManager = manager;
    }

    /**
     * Once the back stack is empty again and a password step has been chosen, that step's title is
     * shown again.
     */
    @Override
    public void a() {
        int count = backStackManager.c();
        if (activity.titleView != null && count == 0 && activity.passwordFragment != null) {
            activity.titleView.setText(activity.passwordFragment.getWizardTitle());
        }
    }
}
