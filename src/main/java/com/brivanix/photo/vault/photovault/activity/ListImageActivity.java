/*
 * Shows a grid of files with select-all and lock buttons. onCreate takes the title and count from
 * the toolbar_name and toolbar_count extras, falling back to the gallery title and 0. It takes the
 * files from the data parcelable list extra or, when that is absent, from
 * ImageGalleryActivity.cachedEntities. The files go into an ImageGridAdapter bound to child_grid,
 * and both buttons get listeners that receive this activity.
 */
package com.brivanix.photo.vault.photovault.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.GridView;

import com.brivanix.photo.vault.photovault.adapter.ImageGridAdapter;
import com.brivanix.photo.vault.photovault.helper.GaTracker;
import com.brivanix.photo.vault.photovault.model.FileInfo;
import com.brivanix.video.vault.one.R;

import java.util.List;

public class ListImageActivity extends android.support.v7.app.AppCompatActivity {
    GridView gridView;
    ProgressDialog progressDialog;
    ImageGridAdapter adapter;
    List<FileInfo> fileList;
    private String toolbarName;
    /**
     * Number shown in parentheses after the title; it starts at 0 unless the toolbar_count extra
     * gives another value.
     */
    int itemCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_image);
        toolbarName = getString(R.string.title_activity_image_gallery);
        itemCount = 0;
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (getIntent().hasExtra("toolbar_name")) {
            toolbarName = getIntent().getStringExtra("toolbar_name");
        }
        if (getIntent().hasExtra("toolbar_count")) {
            itemCount = getIntent().getIntExtra("toolbar_count", 0);
        }
        setSupportActionBar(toolbar);
        android.support.v7.app.ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }
        updateToolbarTitle();

        gridView = (GridView) findViewById(R.id.child_grid);
        //设置要显示的所有图片路径
        if (getIntent().hasExtra("data")) {
            fileList = getIntent().getParcelableArrayListExtra("data");
        } else {
            // Without a data extra, this field refers to the same list object as
            // ImageGalleryActivity.cachedEntities, not a copy.
            fileList = ImageGalleryActivity.cachedEntities;
        }
        adapter = new ImageGridAdapter(this, fileList, gridView);
        gridView.setAdapter(adapter);
        findViewById(R.id.select_all).setOnClickListener(new SelectAllClickListener(this));
        findViewById(R.id.lock).setOnClickListener(new LockFilesClickListener(this));
    }


    @Override
    protected void onResume() {
        super.onResume();
        GaTracker.getInstance(this).trackScreen("图库");
    }

    @Override
    protected void onStop() {
        // Dismisses a progress dialog left showing when the activity stops, then sets the field to
        // null.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        super.onStop();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
            GaTracker.getInstance(this).trackEvent("图库", "后退");

        }
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        GaTracker.getInstance(this).trackEvent("图库", "后退");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Rebuilds the title from the current toolbarName and itemCount, so it must be called again
     * after either one changes; for example, name Photos and count 5 give the title Photos (5).
     */
    public void updateToolbarTitle() {
        android.support.v7.app.ActionBar actionBar = getSupportActionBar();
        if (actionBar != null)
            actionBar.setTitle(toolbarName + " (" + itemCount + ")");
    }
}
