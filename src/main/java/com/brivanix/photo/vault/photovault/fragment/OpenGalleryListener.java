package com.brivanix.photo.vault.photovault.fragment;

import android.content.Intent;
import android.view.View;

import com.brivanix.photo.vault.photovault.activity.ImageGalleryActivity;

class OpenGalleryListener implements View.OnClickListener {
    final VaultHomeFragment fragment;

    OpenGalleryListener(VaultHomeFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        // REQUEST_PLAY lets the fragment's onActivityResult tell this result apart from others.
        this.fragment.startActivityForResult(new Intent(v.getContext(), ImageGalleryActivity.class), VaultHomeFragment.REQUEST_PLAY);
    }
}
