/*
 * Moves selected media files into the vault directory off the UI thread, then updates
 * ListImageActivity. onPreExecute shows a progress dialog held by the activity. In the background,
 * each selected file is renamed into the vault directory and its MediaStore row is removed.
 * onPostExecute dismisses the dialog and, if any file moved, drops those entries from fileList and
 * rebuilds the grid adapter. The original paths of moved files link the background and UI steps.
 */
package com.brivanix.photo.vault.photovault.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.provider.MediaStore;

import com.brivanix.photo.vault.photovault.adapter.ImageGridAdapter;
import com.brivanix.photo.vault.photovault.model.FileInfo;
import com.brivanix.photo.vault.photovault.helper.VaultFiles;
import com.brivanix.video.vault.one.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * 文件加锁任务，将原始文件移入保险箱目录
 */
 class LockFilesTask extends AsyncTask<Void, Void, List<String>> {
    //持有引用

    final LockFilesClickListener owner;

    /**
     * Positions into the activity's fileList; any at or past its current size are skipped in
     * lockFiles.
     */
    final List<Integer> selectedPositions;

    LockFilesTask(LockFilesClickListener owner, List<Integer> selectedPositions) {
        this.owner = owner;
        this.selectedPositions = selectedPositions;
    }

    @Override
    protected void onPreExecute() {

        Resources res = owner.activity.getResources();
        // The dialog is kept on the activity so onFilesLocked can dismiss it and clear the
        // reference.
        owner.activity.progressDialog = ProgressDialog.show(owner.activity, res.getString(R.string.progress_dlg_title), res.getString(R.string.progress_dlg_locking));

    }

    @Override
    protected List<String> doInBackground(Void... params) {
        return lockFiles(params);
    }

    @Override
    protected void onPostExecute(List<String> result) {
        onFilesLocked(result);
    }

    protected List<String> lockFiles(Void... params) {
        List<String> lockList = new ArrayList<>();

        for (Integer index : selectedPositions) {
            if (index < owner.activity.fileList.size()) {

                FileInfo info = owner.activity.fileList.get(index);
                // The vault file name comes from encodePath applied to the original path, and the
                // file sits in the vault directory for this activity.
                String encodedName = VaultFiles.encodePath(info.getPath()); //混淆路径
                File target = new File(VaultFiles.getVaultDirectory(owner.activity), encodedName); //目标文件路径
                File src = new File(info.getPath()); //原始文件

                // renameTo moves without copying and returns false on failure, for example across
                // file systems; such a file stays in place and is neither recorded nor removed
                // from MediaStore.
                if (src.exists() && src.renameTo(target)) {//原始文件存在，并且重命名成功
                    lockList.add(info.getPath()); //记录加锁的文件
                    // The row is deleted from the video table by its DATA path through a bound
                    // argument, so paths containing quotes need no escaping.
                    String whereClause = MediaStore.Video.Media.DATA + "=?"; //移除mediastore中的数据
                    String[] whereArgs = new String[]{info.getPath()};
                    owner.activity.getContentResolver().delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, whereClause, whereArgs);
                }
            }
        }

        // An empty result comes back as the shared immutable empty list, which callers here only
        // read.
        return !lockList.isEmpty()
                ? lockList
                : Collections.<String>emptyList();
    }

    protected void onFilesLocked(List<String> result) {
        if (owner.activity.progressDialog != null && owner.activity.progressDialog.isShowing()) {
            owner.activity.progressDialog.dismiss();
            owner.activity.progressDialog = null;
        }

        // If nothing moved, the list, adapter, result code and title stay unchanged; only the
        // dialog is closed.
        if (!result.isEmpty()) { //有文件加锁成功的情况下
            owner.activity.setResult(Activity.RESULT_OK);
            // The iterator lets entries be removed during the walk. Matching is by path, so every
            // fileList entry whose path was locked is dropped, and contains() is a linear scan of
            // the result.
            for (Iterator<FileInfo> it = owner.activity.fileList.iterator(); it.hasNext(); ) {
                if (result.contains(it.next().getPath())) it.remove(); //移除加锁的文件
            }
            //刷新GridView
            owner.activity.adapter = new ImageGridAdapter(owner.activity, owner.activity.fileList, owner.activity.gridView);
            owner.activity.gridView.setAdapter(owner.activity.adapter);
            owner.activity.adapter.notifyDataSetChanged();
            // Taken from the new adapter so updateToolbarTitle sees the count after locking.
            owner.activity.itemCount = owner.activity.adapter.getCount();
            owner.activity.updateToolbarTitle();
        }
    }
}
