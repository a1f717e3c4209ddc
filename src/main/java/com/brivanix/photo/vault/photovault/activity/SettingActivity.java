/*
 * Settings screen that shows a toolbar with an up button above the preference fragment. The
 * fragment is placed in setting_container on each creation.
 */
package com.brivanix.photo.vault.photovault.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.brivanix.video.vault.one.R;

public class SettingActivity extends android.support.v7.app.AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		android.support.v7.app.ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setHomeButtonEnabled(true);
		}
		// commitAllowingStateLoss lets the transaction run even after state has been saved, at the
		// cost of it possibly not being restored.
		getFragmentManager().beginTransaction().replace(R.id.setting_container, new UserPreferenceFragment()).commitAllowingStateLoss();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		final int id = item.getItemId();
		// Up closes the screen, and every menu item reports true whether or not it was handled.
		if (id == android.R.id.home) {
			finish();
		}
		return true;
	}
}
