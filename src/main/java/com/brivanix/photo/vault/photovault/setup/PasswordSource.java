/*
 * A setup screen that supplies a wizard title and its confirmed password.
 */
package com.brivanix.photo.vault.photovault.setup;

public interface PasswordSource extends WizardTitleProvider {
  String getPassword();
}
