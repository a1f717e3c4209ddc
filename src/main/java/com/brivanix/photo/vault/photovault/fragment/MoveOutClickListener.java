/*
 * Reacts to the move-out button: when at least one item is checked in the adapter it shows a
 * confirmation dialog, whose cancel button does nothing and whose confirm button starts the
 * move-out task.
 */
package com.brivanix.photo.vault.photovault.fragment;

import android.support.v7.app.AlertDialog;
import android.view.View;

import com.brivanix.video.vault.one.R;

import java.util.List;

class MoveOutClickListener implements View.OnClickListener {
    final VaultHomeFragment fragment;

    MoveOutClickListener(VaultHomeFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        List<Integer> ids = this.fragment.adapter.getSelectedItems();
        // With nothing checked there is no dialog and no task.
        if (!ids.isEmpty()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(v.getContext(), R.style.DialogStyle);
            builder.setTitle(R.string.move_out).setMessage(R.string.move_out_multi);
            builder.setNegativeButton(R.string.cancel, new MoveOutCancelListener(this));
            builder.setPositiveButton(R.string.done, new MoveOutConfirmListener(this));
            builder.show();
        }
    }
}
