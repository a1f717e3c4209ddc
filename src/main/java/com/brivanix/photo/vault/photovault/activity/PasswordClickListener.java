/*
 * Opens a list dialog of change_password_entries when the password preference is clicked.
 * ChangePasswordDialogListener turns the picked index into the keyboard type it sends on.
 * Returning true marks the click as handled.
 */
package com.brivanix.photo.vault.photovault.activity;

import android.preference.Preference;
import android.support.v7.app.AlertDialog;

import com.brivanix.video.vault.one.R;

//修改密码选择对话框监听
class PasswordClickListener implements Preference.OnPreferenceClickListener {

    //持有界面引用
    final UserPreferenceFragment owner;

    PasswordClickListener(UserPreferenceFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {

        AlertDialog.Builder dialog = new AlertDialog.Builder(owner.getActivity());
        dialog.setItems(R.array.change_password_entries, new ChangePasswordDialogListener(this));
        dialog.show();
        return true;
    }
}
