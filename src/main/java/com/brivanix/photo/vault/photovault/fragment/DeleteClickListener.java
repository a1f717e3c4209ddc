/*
 * Reacts to the vault screen's delete button: when the adapter has checked items it shows a
 * confirmation dialog, whose cancel button does nothing and whose confirm button starts the delete
 * task.
 */
package com.brivanix.photo.vault.photovault.fragment;

import android.support.v7.app.AlertDialog;
import android.view.View;

import com.brivanix.video.vault.one.R;

import java.util.List;

class DeleteClickListener implements View.OnClickListener {
    final VaultHomeFragment fragment;

    DeleteClickListener(VaultHomeFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        List<Integer> ids = this.fragment.adapter.getSelectedItems();
        // With no item checked the tap is ignored and no dialog appears.
        if (!ids.isEmpty()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(v.getContext(), R.style.DialogStyle);
            builder.setTitle(R.string.delete).setMessage(R.string.delete_alert);
            builder.setNegativeButton(R.string.cancel, new DeleteCancelListener(this));
            builder.setPositiveButton(R.string.done, new DeleteConfirmListener(this));
            builder.show();
        }
    }
}
