/*
 * Checks under Robolectric that a fresh start, with shared app state cleared first, lands on the
 * start-up wizard rather than any later screen.
 */
package com.brivanix.photo.vault.photovault;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.brivanix.photo.vault.photovault.activity.StartUpWizardActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.AppLauncher;
import host.AppState;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /**
     * Clearing state before the test stops an earlier finished setup from sending this start past
     * the wizard.
     */
    @Before
    public void reset() { AppState.reset(); }

    @Test
    public void firstRunStartsAtTheSetupWizard() {
        Activity reached = AppLauncher.start();
        assertEquals(StartUpWizardActivity.class, reached.getClass());
    }
}
