package com.brivanix.photo.vault.photovault.adapter;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.MimeTypeMap;

import com.brivanix.photo.vault.photovault.model.FileInfo;

import java.io.File;

/**
 * Plays the file of one pager page in an outside viewer, typed by its original name's extension.
 */
class PlayButtonClickListener implements View.OnClickListener {
    final ImagePagerAdapter adapter;
    final int position;

    PlayButtonClickListener(ImagePagerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        FileInfo info = (FileInfo) adapter.items.get(position);
        // The vault file's own name is encoded, so the type comes from the original name; an
        // unknown type is taken as a video.
        String name = info.getRealName() != null ? info.getRealName() : info.getPath();
        String type = null;
        int dot = name.lastIndexOf('.');
        if (dot != -1) {
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(dot + 1).toLowerCase());
        }
        if (type == null) {
            type = "video/*";
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(info.getPath())), type);
        try {
            adapter.activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
