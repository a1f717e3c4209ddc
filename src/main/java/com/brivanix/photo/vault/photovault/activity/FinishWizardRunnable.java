/*
 * Delayed task that closes the setup wizard after the wizard has started the main vault screen.
 */
package com.brivanix.photo.vault.photovault.activity;

class FinishWizardRunnable implements Runnable {

    final StartUpWizardActivity activity;
    FinishWizardRunnable(StartUpWizardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.finish();
    }
}
