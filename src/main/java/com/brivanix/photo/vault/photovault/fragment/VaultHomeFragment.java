/*
 * Shows the vault's files as a vertical RecyclerView and drives the actions around it. After the
 * activity is created, it reads the "flag" argument and builds the views with an empty list. It
 * then starts a LoadTask on a two-thread pool and wires the bottom buttons to listener classes
 * that receive this fragment. The options menu toggles edit mode, opens settings and shows a
 * shaking ad action. Player results start delete, move-out or reload tasks on the same pool, and
 * the pool is shut down in onDestroy.
 */
package com.brivanix.photo.vault.photovault.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.brivanix.photo.vault.photovault.AppUtils;
import com.brivanix.photo.vault.photovault.activity.PhotoVaultActivity;
import com.brivanix.photo.vault.photovault.activity.SettingActivity;
import com.brivanix.photo.vault.photovault.adapter.GalleryAdapter;
import com.brivanix.photo.vault.photovault.helper.AppPreferences;
import com.brivanix.photo.vault.photovault.helper.FirebaseTracker;
import com.brivanix.photo.vault.photovault.model.FileInfo;
import com.brivanix.photo.vault.photovault.view.AppLockAdDialog;
import com.brivanix.photo.vault.photovault.view.DividerItemDecoration;
import com.brivanix.video.vault.one.R;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class VaultHomeFragment extends Fragment {
    /**
     * Set in onAttach and used for preferences, the layout manager, dialogs and tracking.
     */
    Context context;
    private View rootView;
    Activity hostActivity;
    private MenuItem editMenuItem;
    MenuItem adMenuItem;
    private RecyclerView recyclerView;
    /**
     * Starts as Collections.emptyList(), which cannot be changed; the adapter is built with it.
     */
    List items;
    /**
     * Package-visible so other classes here can reach it; onDestroyView dismisses it if it is
     * still showing.
     */
    ProgressDialog progressDialog;
    GalleryAdapter adapter;
    /**
     * Up to two tasks run at once; any more wait in the pool's queue.
     */
    ExecutorService executor = Executors.newFixedThreadPool(2);

    private ImageView displayImageView;
    LinearLayout displayLayout;
    /**
     * Copied from the "flag" argument in onActivityCreated.
     */
    private int sourceFlag = 0;
    private LinearLayoutManager layoutManager = null;
    private AppLockAdDialog adDialog;
    /**
     * Bound to the looper of the thread that creates the fragment, normally the UI thread, so the
     * delayed ad action runs there.
     */
    private Handler handler = new Handler();
    /**
     * Optional; without it, an ad click when that package is installed shows nothing.
     */
    private Refreshable adCallback;

    public void setAdCallback(Refreshable adCallback) {
        this.adCallback = adCallback;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so onCreateOptionsMenu and onOptionsItemSelected are called for this fragment.
        setHasOptionsMenu(true);
        // shows the shaking ad action once the options menu exists
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // After one second the menu may not exist yet; in that case the ad item is not
                // animated.
                if (adMenuItem != null) {
                    showAdActionView(adMenuItem);
                }
            }
        }, 1000);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_home, container, false);
        rootView.findViewById(R.id.iv_recommand_app_lock).setOnClickListener(new RecommendAppLockListener(this));
        rootView.findViewById(R.id.iv_recommand_photo_lock).setOnClickListener(new RecommendPhotoListener(this));
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        hostActivity = getActivity();
        // The arguments must carry an int under "flag"; a missing bundle or value throws here.
        sourceFlag = (int) getArguments().get("flag");
        // setupViews must run first because it creates the recycler view and adapter that the
        // later steps use.
        setupViews();
        loadItems();
        bindButtonListeners();
    }

    private void bindButtonListeners() {
        ((FloatingActionButton) rootView.findViewById(R.id.add)).setOnClickListener(new OpenGalleryListener(this));
        rootView.findViewById(R.id.select_all).setOnClickListener(new SelectAllClickListener(this));
        rootView.findViewById(R.id.delete).setOnClickListener(new DeleteClickListener(this));
        rootView.findViewById(R.id.unlock).setOnClickListener(new MoveOutClickListener(this));
    }

    private void loadItems() {
        LoadTask loadTask = new LoadTask(this);
        // Runs on the fragment's own pool instead of AsyncTask's default serial executor.
        loadTask.executeOnExecutor(executor, new Void[0]);
    }


    private void setupViews() {
        items = Collections.emptyList();
        recyclerView = (RecyclerView) rootView.findViewById(R.id.child_grid);

        layoutManager = new LinearLayoutManager(context,
                LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));

        adapter = new GalleryAdapter(this, items);
        adapter.setSelectionMode(false);
        recyclerView.setAdapter(adapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        displayLayout = (LinearLayout) rootView.findViewById(R.id.display_layout);
        // The warning banner shows until that preference turns false; it defaults to true, so it
        // shows on a first run.
        if (AppPreferences.getInstance(context).getBooleanWithDefault("display_warring", true)) {
            displayImageView = (ImageView) rootView.findViewById(R.id.imgv_display);
            displayImageView.setOnClickListener(new HideWarningListener(this));
        }else {
            displayLayout.setVisibility(View.GONE);
        }
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        this.hostActivity.getMenuInflater().inflate(R.menu.menu_photo_vault, menu);
        editMenuItem = menu.findItem(R.id.action_edit);
        // When the menu is rebuilt, the old ad item's shaking view is stopped and removed before
        // the new item is taken.
        if (adMenuItem != null) {
            clearActionView(adMenuItem);
        }
        adMenuItem = menu.findItem(R.id.action_ad);
    }

    private void showAdActionView(MenuItem menuItem) {
        // Clearing first stops the earlier view's animation before it is replaced.
        clearActionView(menuItem);
        // Inflated with a null parent, so the layout's root params are not applied to the action
        // view.
        ImageView imageView = (ImageView) hostActivity.getLayoutInflater().inflate(R.layout.action_view, null);
        imageView.setOnClickListener(new MenuItemClickListener(this, menuItem));
        imageView.setImageResource(R.drawable.ic_ad);
        menuItem.setActionView(imageView);

        Animation animation = AnimationUtils.loadAnimation(context, R.anim.slow_shake);
        // REVERSE with INFINITE makes the shake swing back and forth until clearActionView is
        // called.
        animation.setRepeatMode(Animation.REVERSE);
        animation.setRepeatCount(Animation.INFINITE);
        imageView.startAnimation(animation);
    }

    void clearActionView(MenuItem menuItem) {
        if (menuItem != null) {
            View actionView = menuItem.getActionView();
            if (actionView != null) {
                actionView.clearAnimation();
                menuItem.setActionView(null);
            }
        }
    }

    final void handleAdClick() {
        // When that package is missing, the install dialog is shown; otherwise an ad is shown only
        // once the ad panel is closed and a callback is set.
        if (!AppUtils.isAppInstalled(context, "com.best.applock")) {
            // The dialog is built once and reused on later clicks.
            if (adDialog == null) {
                adDialog = new AppLockAdDialog(context);
            }
            adDialog.show();
            FirebaseTracker.getInstance(context).logEvent("广告按钮", "推荐AppLock");
        } else {
            // adPanelClosed is a static flag on the activity; while it is false, the click shows
            // nothing.
            if (adCallback != null && PhotoVaultActivity.adPanelClosed) {
                adCallback.refresh();
                FirebaseTracker.getInstance(context).logEvent("广告按钮", "广告展示器");
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        int id = item.getItemId();
        if (id == android.R.id.home) {
            hostActivity.finish();
        } else if (id == R.id.action_edit) {
            this.toggleEditMode();
        } else if (id == R.id.action_setting) {
            Intent intent = new Intent(context, SettingActivity.class);
            startActivityForResult(intent, REQUEST_SETTING);
        } else if (id == R.id.action_ad) {
            clearActionView(adMenuItem);
            handleAdClick();
        }
        // Returns true for every item, including items not handled here.
        return true;
    }

    final void toggleEditMode() {
        View addButton = rootView.findViewById(R.id.add);
        View bottomButtons = rootView.findViewById(R.id.toolbar_menu_container);

        // The bottom bar takes the add button's visibility before that changes, so the two swap.
        // Example: a VISIBLE add button gives a VISIBLE bar, and the add button then becomes
        // INVISIBLE.
        bottomButtons.setVisibility(addButton.getVisibility());
        if (addButton.getVisibility() == View.VISIBLE) {
            addButton.setVisibility(View.INVISIBLE);
            // editMenuItem is set in onCreateOptionsMenu, so the menu must exist before edit mode
            // is toggled.
            editMenuItem.setIcon(R.drawable.ic_check_24dp);
            adapter.setSelectionMode(true);
        } else {
            addButton.setVisibility(View.VISIBLE);
            editMenuItem.setIcon(R.drawable.ic_mode_edit_24dp);
            adapter.setSelectionMode(false);
            // Leaving edit mode drops the selection so it does not carry into the next edit.
            adapter.clearSelection();
        }
        adapter.notifyDataSetChanged();
    }



    @Override
    public void onDestroyView() {
        // Dismissed here so the dialog does not stay on screen after the view is gone.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // The pool's threads end with the fragment; tasks already queued still run.
        executor.shutdown();
        super.onDestroy();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK with REQUEST_PLAY does anything here.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_PLAY: {
                    // With no result intent, the list is reloaded instead.
                    if(data!=null){
                    String action = data.getStringExtra("action");
                    final FileInfo vaultFile = data.getParcelableExtra("data");
                    // ACTION_DELETE.equals(action) is null-safe: a missing or unknown action
                    // matches neither branch and nothing runs.
                    if (ACTION_DELETE.equals(action)) {
                        // The played file is marked selected in the adapter before the task starts
                        // on the pool.
                        adapter.selectItem(vaultFile);
                        DeleteTask deleteTask = new DeleteTask(this);
                        deleteTask.executeOnExecutor(executor, new Void[0]);
                    } else if (ACTION_UNLOCK.equals(action)) {
                        adapter.selectItem(vaultFile);
                        MoveOutTask moveOutTask = new MoveOutTask(this);
                        moveOutTask.executeOnExecutor(executor, new Void[0]);
                        ((PhotoVaultActivity) getActivity()).handler.sendEmptyMessage(2);
                    }}else {
                        LoadTask loadTask = new LoadTask(this);
                        loadTask.executeOnExecutor(executor, new Void[0]);
                        ((PhotoVaultActivity) getActivity()).handler.sendEmptyMessage(2);
                    }
                    break;
                }
            }

        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Public entry point for a reload; each call queues a new LoadTask, so quick repeated calls
     * load more than once.
     */
    public void refreshItems() {
        LoadTask loadTask = new LoadTask(this);
        loadTask.executeOnExecutor(executor, new Void[0]);
    }

    private static final String ACTION_DELETE = "delete";
    private static final String ACTION_UNLOCK = "unlock";

    /**
     * Request codes tell results apart in onActivityResult; only REQUEST_PLAY is handled there.
     */
    private static final int REQUEST_SETTING = 11;
    public static final int REQUEST_PLAY = 111;
}
