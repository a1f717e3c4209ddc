/*
 * Shows, in a grid, the folder groups of media found on external storage. onCreate calls
 * loadImages, which shows a progress dialog and starts a VideoScanRunnable on a new thread, but
 * only when external storage is mounted. getContentGroupList turns a map from folder path to file
 * list into FileMeta summaries. A RESULT_OK from a child activity clears groupMap, starts a new
 * scan and passes RESULT_OK back to this activity's caller.
 */
package com.brivanix.photo.vault.photovault.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.GridView;

import com.brivanix.photo.vault.photovault.adapter.GroupAdapter;
import com.brivanix.photo.vault.photovault.model.FileInfo;
import com.brivanix.photo.vault.photovault.model.FileMeta;
import com.brivanix.photo.vault.photovault.helper.GaTracker;
import com.brivanix.video.vault.one.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ImageGalleryActivity extends android.support.v7.app.AppCompatActivity {
    /**
     * Static list shared between activities; ListImageActivity uses it when its intent carries no
     * data extra.
     */
    public static ArrayList cachedEntities = new ArrayList();
    
    /**
     * Maps each folder path to the list of FileInfo found there, in the form getContentGroupList
     * reads; it is replaced with an empty map before each new scan.
     */
    HashMap groupMap = new HashMap();
    List groupList = new ArrayList();
    /**
     * Created when the field is set up, so it already exists before any scan thread starts.
     */
    Handler handler = new ImageGalleryHandler(this);
    GridView gridView;
    ProgressDialog progressDialog;
    GroupAdapter groupAdapter;

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_gallery);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        android.support.v7.app.ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }
        gridView = (GridView)findViewById(R.id.main_grid);
        loadImages();
        gridView.setOnItemClickListener(new GalleryItemClickListener(this));
    }

    private void loadImages() {
        // Without mounted storage, no dialog appears and no scan starts.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            progressDialog = ProgressDialog.show(this,
                    getResources().getString(R.string.progress_dlg_title),
                    getResources().getString(R.string.progress_dlg_loading));
            new Thread(new VideoScanRunnable(this)).start();
        }
    }

    List getContentGroupList(HashMap folderMap) {
        // An empty map yields null, not an empty list, so callers must check for null.
        if (folderMap.size() == 0) {
            return null;
        }
        List items = new ArrayList();
        Iterator iterator = folderMap.entrySet().iterator();
        while (iterator.hasNext()) {
            FileMeta item = new FileMeta();
            Map.Entry entry = (Map.Entry)iterator.next();
            String folderPath = (String)entry.getKey();
            List itemList = (List)entry.getValue();
            item.setPath(folderPath);
            item.setCount(itemList.size());
            // The cover is the first file in the folder's list; for example, a folder with 3 files
            // gives count 3 and that first file's path.
            item.setCoverPath(((FileInfo)itemList.get(0)).getPath());
            items.add(item);
        }
        return items;
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only RESULT_OK causes a new scan; any other result leaves the current groups as they
        // are.
        if (resultCode == Activity.RESULT_OK) {
            groupMap = new HashMap();
            loadImages();
            setResult(Activity.RESULT_OK);
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
            GaTracker.getInstance(this).trackEvent("视频库", "后退");
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        GaTracker.getInstance(this).trackEvent("视频库", "后退");
    }

    @Override
    protected void onResume() {
        super.onResume();
        GaTracker.getInstance(this).trackScreen("视频库");
    }

    @Override
    protected void onStop() {
        // Dismisses a dialog that is still showing when the activity stops. Setting the field to
        // null makes later checks skip it.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
