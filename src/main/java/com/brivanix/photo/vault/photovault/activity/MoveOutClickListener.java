package com.brivanix.photo.vault.photovault.activity;

import android.view.View;

import com.brivanix.video.vault.one.R;

class MoveOutClickListener implements View.OnClickListener {

    final ShowImageActivity activity;
    MoveOutClickListener(ShowImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Checked before the dialog opens, so no confirmation is offered for an item without a
        // key.
        if (activity.currentEntity == null || activity.currentEntity.getKey().isEmpty()) {
            return;
        }
        android.support.v7.a.t builder = new android.support.v7.a.t(v.getContext(), R.style.DialogStyle);
        builder.a(R.string.move_out).b(R.string.move_out_one);
        builder.b(R.string.cancel, new CancelMoveOutListener(this));
        builder.a(R.string.done, new ConfirmMoveOutListener(this));
        builder.c();
    }
}
