package com.brivanix.photo.vault.photovault.fragment;

import android.app.ProgressDialog;

import com.brivanix.photo.vault.photovault.helper.VaultFiles;
import com.brivanix.photo.vault.photovault.model.FileInfo;

import java.util.List;

public class LoadItemsTask extends BaseLoadTask {

    public LoadItemsTask(RecentFragment fragment) {
        super(fragment);
        System.out.println("开始获取----》");
    }

    @Override
    protected Object doInBackground(Object[] params) {
        // params must be a Void[], or this cast throws ClassCastException.
        return loadFiles((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        dismissProgress((List) result);
    }

    /**
     * Runs on the worker thread: the list goes to onItemsLoaded here, and into the adapter in
     * dismissProgress on the UI thread.
     */
    protected List loadFiles(Void... params) {
        System.out.println("获取中-------------》");
        List list = VaultFiles.listRecentVideos(owner.activity);
        for (FileInfo f : (List<FileInfo>) list) {
            System.out.println("----->" + f);
        }
        onItemsLoaded(list);
        return list;
    }

    /**
     * Same dismissal as the base class, then the adapter takes the list and redraws, on the UI
     * thread.
     */
    @Override
    protected void dismissProgress(List result) {
        System.out.println("获取完毕-------------》");
        ProgressDialog progressDialog = owner.progressDialog;
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            owner.progressDialog = null;
        }
        owner.adapter.setItems(result);
        owner.adapter.notifyDataSetChanged();
    }
}
