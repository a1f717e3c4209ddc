/*
 * Full-screen pager over a list of vault files passed in the launch intent, opened at the entry
 * the caller marked. currentEntity starts as that entry, then follows the selected page, and it is
 * what the delete and move-out listeners return as this screen's result. onCreate needs its order:
 * bindViews finds the pager, loadEntities fills it, then setupListeners attaches the page and
 * button listeners.
 */
package com.brivanix.photo.vault.photovault.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.brivanix.photo.vault.photovault.adapter.ImagePagerAdapter;
import com.brivanix.photo.vault.photovault.model.FileInfo;
import com.brivanix.photo.vault.photovault.view.MyViewPager;
import com.brivanix.video.vault.one.R;

import java.util.List;

public class ShowImageActivity extends android.support.v7.app.AppCompatActivity {

	/**
	 * Package-visible so that the page listener can replace it and the confirm listeners can read
	 * it.
	 */
	FileInfo currentEntity;
	List entities;

	private Bundle extras;
	private int currentIndex;
	private MyViewPager viewPager;
	private ImagePagerAdapter pagerAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show_image);
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		android.support.v7.app.ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setDisplayShowHomeEnabled(true);
			actionBar.setDisplayHomeAsUpEnabled(true);
		}
		bindViews();
		loadEntities();
		setupListeners();
	}

	private void setupListeners() {
		viewPager.addOnPageChangeListener(new ShowImagePageListener(this));
		findViewById(R.id.delete).setOnClickListener(new DeleteClickListener(this));
		findViewById(R.id.unlock).setOnClickListener(new MoveOutClickListener(this));
	}

	private void loadEntities() {
		extras = getIntent().getExtras();
		// Both extras are required: the list under "entities" and the starting item under
		// "entity". getExtras returns null when the intent carries none.
		entities = extras.getParcelableArrayList("entities");
		currentEntity = (FileInfo) extras.getParcelable("entity");
		currentIndex = findEntityIndex();
		pagerAdapter = new ImagePagerAdapter(this, entities);
		viewPager.setAdapter(pagerAdapter);
		// The current item is set before any page listener is added, so this first selection does
		// not pass through ShowImagePageListener.
		viewPager.setCurrentItem(currentIndex);
		viewPager.setOffscreenPageLimit(2);
	}

	/**
	 * Matches by key with equals and returns the first match, or 0 when none matches. For example,
	 * keys [a, b, c] with current key b give 1.
	 */
	private int findEntityIndex() {
		for (int i = 0; i < entities.size(); i++) {
			if (currentEntity.getKey().equals(((FileInfo) entities.get(i)).getKey())) {
				return i;
			}
		}
		return 0;
	}

	private void bindViews() {
		viewPager = (MyViewPager) findViewById(R.id.view_pager);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		final int id = item.getItemId();
		if (id == android.R.id.home) {
			finish();
		}
		return true;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
