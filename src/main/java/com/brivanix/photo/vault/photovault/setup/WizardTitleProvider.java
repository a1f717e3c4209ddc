/*
 * Supplies the string resource id shown as a wizard step title.
 */
package com.brivanix.photo.vault.photovault.setup;

public interface WizardTitleProvider {
  int getWizardTitle();
}
