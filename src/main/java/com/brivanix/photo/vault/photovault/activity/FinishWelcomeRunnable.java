/*
 * Delayed task that closes the welcome screen, reaching it through the runnable that scheduled it.
 */
package com.brivanix.photo.vault.photovault.activity;

class FinishWelcomeRunnable implements Runnable {

    final WelcomeRunnable runnable;
    FinishWelcomeRunnable(WelcomeRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void run() {
        runnable.activity.finish();
    }
}
