/*
 * Shows the recent list in a vertical RecyclerView with dividers, loading its items in the
 * background on the fragment's own thread pool. Setup waits for onActivityCreated. The adapter is
 * built on an empty list first, then a LoadItemsTask is started, and then the select-all and lock
 * buttons get their listeners. refresh starts another load on the same pool, and onDestroy shuts
 * the pool down.
 */
package com.brivanix.photo.vault.photovault.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brivanix.photo.vault.photovault.adapter.ThumbnailAdapter;
import com.brivanix.photo.vault.photovault.view.DividerItemDecoration;
import com.brivanix.video.vault.one.R;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RecentFragment extends Fragment {
    Activity activity;
    ThumbnailAdapter adapter;
    /**
     * Two threads let a refresh run beside a load that is still in progress. Every task this
     * fragment starts shares this pool.
     */
    private ExecutorService executor = Executors.newFixedThreadPool(2);
    private List items;
    private LinearLayoutManager layoutManager;
    ProgressDialog progressDialog;
    private RecyclerView recyclerView;
    private View rootView;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.fragment_recent, container, false);
        return this.rootView;
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.activity = getActivity();
        setupRecyclerView();
        loadRecentVideos();
        // The select-all listener reads fragment.adapter on each tap, and setupRecyclerView has
        // already created it by this point.
        bindClickListeners();
    }

    private void bindClickListeners() {
        this.rootView.findViewById(R.id.select_all).setOnClickListener(new RecentSelectAllListener(this));
        this.rootView.findViewById(R.id.lock).setOnClickListener(new SelectionActionListener(this));
    }

    private void loadRecentVideos() {
        new LoadItemsTask(this).executeOnExecutor(this.executor, new Void[0]);
    }

    public void refresh() {
        // Call only before onDestroy: once the pool is shut down, executeOnExecutor rejects new
        // tasks with RejectedExecutionException.
        new LoadItemsTask(this).executeOnExecutor(this.executor, new Void[0]);
    }

    private void setupRecyclerView() {
        // An empty list gives the adapter something to hold until the first load finishes.
        this.items = Collections.emptyList();
        this.recyclerView = (RecyclerView) this.rootView.findViewById(R.id.child_grid);
        this.recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));
        // false keeps the normal item order.
        this.layoutManager = new LinearLayoutManager(this.activity, LinearLayoutManager.VERTICAL, false);
        this.recyclerView.setLayoutManager(this.layoutManager);
        this.adapter = new ThumbnailAdapter(this, this.items);
        this.recyclerView.setAdapter(this.adapter);
    }

    @Override
    public void onDestroy() {
        // The pool's threads end with the fragment; tasks already queued still run.
        this.executor.shutdown();
        super.onDestroy();
    }
}
