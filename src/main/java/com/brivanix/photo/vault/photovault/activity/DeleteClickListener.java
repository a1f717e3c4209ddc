package com.brivanix.photo.vault.photovault.activity;

import android.view.View;

import com.brivanix.video.vault.one.R;

class DeleteClickListener implements View.OnClickListener {

    final ShowImageActivity activity;
    DeleteClickListener(ShowImageActivity activity) {
        this.activity = activity;
    }

    /**
     * Only asks for confirmation. The actual result is set in ConfirmDeleteListener.
     */
    @Override
    public void onClick(View v) {
        android.support.v7.a.t builder = new android.support.v7.a.t(v.getContext(), R.style.DialogStyle);
        builder.a(R.string.delete).b(R.string.delete_alert);
        builder.b(R.string.cancel, new CancelDeleteListener(this));
        builder.a(R.string.done, new ConfirmDeleteListener(this));
        builder.c();
    }
}
