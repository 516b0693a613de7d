/*
 * Shows a list of items from the local database, either one category or the favorites depending on
 * the "mode" extra, with search filtering and a tap-through to a details screen. onCreate fills
 * shownItems, and the adapter wraps that list; the search listener later clears and refills the
 * same list in place. Each tap passes the whole current list and the tapped position to the
 * details screen, and counts toward an interstitial ad. The banner ad's visibility follows
 * connectivity, checked on create and again on each resume.
 */
package com.solnenor.learnitalian;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.solnenor.learnitalian.adapter.ItemAdapter;
import com.solnenor.learnitalian.data.DataBaseHandler;
import com.solnenor.learnitalian.model.Item;
import com.solnenor.learnitalian.utility.Constant;

import java.util.ArrayList;
import java.util.List;

public class Activity_Item extends AppCompatActivity {

	/**
	 * Backing list shared by the adapter, the search listener and the click handler; it is mutated
	 * in place so the adapter keeps seeing the same object.
	 */
	private ArrayList<Item> shownItems = new ArrayList<>();
	private ItemAdapter adapter;
	private Toolbar toolbar;
	SearchView searchView;
	private ListView dataList;
	private DataBaseHandler db;
	private AdView adView;
	private InterstitialAd mInterstitialAd;
	protected ProgressDialog mProgressDialog;
	private String Activitytype;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_item);

		setupToolbar();
		db = new DataBaseHandler(this);
		LinearLayout lyt_not_found = (LinearLayout) findViewById(R.id.lyt_not_found);
		adapter = new ItemAdapter(Activity_Item.this, R.layout.items_item,
				shownItems);
		dataList = (ListView) findViewById(R.id.ItemList);

		// The intent must carry a "mode" extra; a value other than the two checked below leaves
		// the list empty.
		Activitytype = getIntent().getExtras().getString("mode");

		if (Activitytype.equals("isCategory")) {
			int CategoryID = getIntent().getExtras().getInt("CatID");
			List<Item> itemList = db.getItemByCategory(CategoryID);
			for (Item o : itemList) {
				shownItems.add(o);
			}
		}

		if (Activitytype.equals("isFavorite")) {
			toolbar.setTitle(getResources().getText(R.string.title_favorites));
			List<Item> fav = db.getFavorites();
			shownItems.addAll(fav);
			// The empty-state layout is only made visible in favorites mode; an empty category
			// leaves it hidden.
			if (shownItems.isEmpty()) {
				lyt_not_found.setVisibility(View.VISIBLE);
			}

		}

		// Loading the interstitial here gives it time to finish before the first tap calls
		// showInter.
		loadInter();
		dataList.setAdapter(adapter);

		dataList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				Intent intent = new Intent(getApplicationContext(), Activity_Item_Details.class);
				// The position indexes shownItems as it is now. After a search that is the filtered
				// list. The details screen reads array.get(id).
				intent.putExtra("id", position);
				// The list goes in as a Serializable ArrayList, so every Item in it must be
				// serializable at runtime.
				intent.putExtra("array", shownItems);
				intent.putExtra("mode", "");
				startActivity(intent);
				showInter();
			}
		});
		// AdMob Banner Start
		adView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		// Hides the banner when there is no network.
		CheckAds();
		// AdMob Banner End
	}

	private void populateTable() {
		// Shows an indeterminate dialog, waits on a background thread, then dismisses it through
		// runOnUiThread, because the dialog must be touched on the UI thread.
		mProgressDialog = ProgressDialog.show(Activity_Item.this, "","Please wait", true);

		// Start a new thread for the long operation
		new Thread() {
			public void run() {
				doLongOperation();

				// Dismiss the Dialog
				try {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							mProgressDialog.dismiss();
						}
					});
				} catch (Exception e) {
					Log.i("---", "Exception in thread");
				}

			}

		}.start();
	}

	protected void doLongOperation() {
		try {
			// Fixed 200 ms pause; an interrupt is swallowed, so the caller still goes on to
			// dismiss the dialog.
			Thread.sleep(200);
		} catch (InterruptedException e) {
			// Do nothing
		}
	}

	private void setupToolbar() {
		// The category name becomes the title; favorites mode overwrites it later in onCreate.
		String value = getIntent().getExtras().getString("NameCat");
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		final ActionBar ab = getSupportActionBar();
		ab.setDisplayHomeAsUpEnabled(true);
		toolbar.setTitleTextColor(Color.WHITE);
		ab.setHomeButtonEnabled(true);
		ab.setDisplayShowTitleEnabled(false);
		toolbar.setTitle(value);
	}

	public boolean isInternetAvailable() {
		ConnectivityManager connectivityManager = (ConnectivityManager) getBaseContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		// Counts a network that is still connecting as available.
		return networkInfo != null && networkInfo.isConnectedOrConnecting();
	}

	private void CheckAds() {
		if (isInternetAvailable()) {
			adView.setVisibility(View.VISIBLE);
		} else
			adView.setVisibility(View.GONE);
	}

	private void loadInter() {
		mInterstitialAd = new InterstitialAd(this);
		mInterstitialAd.setAdUnitId(getString(R.string.Admob_interstitial));
		// Create ad request.
		AdRequest adRequest = new AdRequest.Builder().build();

		// Begin loading your interstitial.
		mInterstitialAd.loadAd(adRequest);
	}

	private void showInter() {
		// adCount lives in Constant, so the count carries across instances of this screen. With
		// adShow 3, taps 3, 6 and 9 try to show the ad; if it is not loaded yet, that turn is
		// skipped.
		Constant.adCount = Constant.adCount + 1;
		if ((Constant.adCount % Constant.adShow) == 0) {
			if (mInterstitialAd.isLoaded()) {
				mInterstitialAd.show();
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Redraws rows from shownItems on return; the list is not reloaded from the database.
		adapter.notifyDataSetChanged();
		CheckAds();
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {

		// Search is hidden in favorites mode, so queries only ever run against a category.
		if (Activitytype.equals("isFavorite")) {
			menu.findItem(R.id.search).setVisible(false);
		}

		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_items, menu);
		
		MenuItem searchItem = menu.findItem(R.id.search);
		// In favorites mode "CatID" is absent and getInt yields 0, but the search item is hidden
		// there anyway.
		final int categoryValue = getIntent().getExtras().getInt("CatID");
		searchView = (SearchView) searchItem.getActionView();
		searchView.setQueryHint(getResources().getString(R.string.search));
		SearchView.OnQueryTextListener queryTextListener = new SearchView.OnQueryTextListener() {
			@Override
			public boolean onQueryTextChange(String newText) {
					// Every text change replaces the list with db.Search results for this
					// category; setting the adapter again redraws the list from the top.
					shownItems.clear();
					List<Item> results = db.Search(categoryValue, newText);
					shownItems.addAll(results);
					dataList.setAdapter(adapter);
				return true;
			}

			@Override
			public boolean onQueryTextSubmit(String query) {

				// Returning false leaves submit handling to the SearchView itself.
				return false;
			}
		};
		searchView.setOnQueryTextListener(queryTextListener);

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onBackPressed() {
		finish();
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
		super.onBackPressed();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			overridePendingTransition(R.anim.slide_in_right,
					R.anim.slide_out_left);
			return true;
		}
		// Returns true for every item, so any menu selection counts as handled.
		return true;
	}

}
