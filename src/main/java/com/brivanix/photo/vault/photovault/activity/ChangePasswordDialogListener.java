/*
 * Handles a pick in the change-password dialog built by PasswordClickListener by starting
 * ChangePasswordActivity. The chosen item's position is passed under the key read from the
 * keyboard_type string resource, so the dialog's item order decides the value sent.
 */
package com.brivanix.photo.vault.photovault.activity;

import android.content.DialogInterface;
import android.content.Intent;

import com.brivanix.video.vault.one.R;

//键盘类型选择对话框监听器
class ChangePasswordDialogListener implements DialogInterface.OnClickListener {
    //持有引用
    final PasswordClickListener owner;

    ChangePasswordDialogListener(PasswordClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(owner.owner.getActivity(), ChangePasswordActivity.class);
        intent.putExtra(owner.owner.getResources().getString(R.string.keyboard_type), which);
        owner.owner.startActivity(intent);
    }
}
