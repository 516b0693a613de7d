/*
 * Shows a list of items read from a local database, either the items of one category or the
 * favorites, depending on the "mode" extra of the starting intent. onCreate fills the shared
 * shownItems list, which the ItemAdapter displays. The search box later clears and refills that
 * same list from a category search. Tapping a row passes the whole list and the row position to
 * the details screen, and advances a counter that sometimes shows an interstitial ad. A banner ad
 * is visible only while a network connection exists, and this is checked again on each resume.
 */
package com.solnenor.learnrussian;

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
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.solnenor.learnrussian.adapter.ItemAdapter;
import com.solnenor.learnrussian.data.DataBaseHandler;
import com.solnenor.learnrussian.model.Item;
import com.solnenor.learnrussian.utility.Constant;

import java.util.ArrayList;
import java.util.List;

public class Activity_Item extends AppCompatActivity {

    /**
     * The one list handed to the adapter and to the details screen; the code only clears and
     * refills it and never reassigns it.
     */
    private ArrayList<Item> shownItems = new ArrayList<>();
    private ListView dataList;
    private ItemAdapter adapter;
    protected ProgressDialog mProgressDialog;
    private Toolbar toolbar;
    /**
     * Holds "isCategory" or "isFavorite" from the intent; any other value leaves the list empty.
     * It is read again when the menu is prepared.
     */
    private  String Activitytype;
    private AdView adView;
    private InterstitialAd mInterstitialAd;
    private DataBaseHandler db;
    /**
     * Assigned in onCreateOptionsMenu, so it is null until the menu is built.
     */
    SearchView searchView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_item);

        setupToolbar();
        db = new DataBaseHandler(this);

        LinearLayout lyt_not_found = (LinearLayout) findViewById(R.id.lyt_not_found);

        adapter = new ItemAdapter(this, R.layout.items_item, shownItems);
        dataList = (ListView) findViewById(R.id.ItemList);

        // getExtras() is dereferenced directly, so the starting intent must carry extras,
        // including "mode".
        Activitytype = getIntent().getExtras().getString("mode");

        // Category mode keeps the "NameCat" title that setupToolbar already set.
        if (Activitytype.equals("isCategory")) {
            int categoryId = getIntent().getExtras().getInt("CatID");
            List<Item> items = this.db.getItemByCategory(categoryId);
            for (Item item : items) {
                shownItems.add(item);
            }
        }

        // Favorites mode replaces that title and shows the not-found layout when no favorites
        // exist.
        if(Activitytype.equals("isFavorite")){
            toolbar.setTitle(getResources().getText(R.string.title_favorites));
            List<Item> items = this.db.getFavorites();
            shownItems.addAll(items);
            if(shownItems.isEmpty()){
                lyt_not_found.setVisibility(View.VISIBLE);
            }
        }

        // Starts loading the interstitial now so that it may be ready by the time a row is tapped.
        loadInter();
        dataList.setAdapter(adapter);
        dataList.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> av, View view, int position, long id) {

                Intent intent = new Intent(getApplicationContext(), Activity_Item_Details.class);
                // The position indexes shownItems, so this list must hold exactly what the ListView
                // shows, including after a search refills it.
                // "id" is the index into the array passed below, not a database id. The empty mode
                // sends the details screen down its array branch.
                intent.putExtra("id", position);
                intent.putExtra("array", shownItems);
                intent.putExtra("mode", "");
                startActivity(intent);
                // Each tap advances the shared ad counter, whether or not an ad is actually shown.
                showInter();

            }
        });


        /**
         * Admob Ads
         * **/
        adView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        // Hides the banner when offline, although loadAd above is still issued in either case.
        CheckAds();
    }

    /**
     * Shows a "Please wait" dialog, then dismisses it on the UI thread after doLongOperation
     * returns on a background thread.
     */
    private void populateTable() {

        mProgressDialog = ProgressDialog.show(this, "", "Please wait", true);

        Thread t = new Thread() {

            public void run() {
                doLongOperation();
                try {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            mProgressDialog.dismiss();
                        }
                    });
                } catch (Exception e) {
                    Log.i("---", "Exception in thread");
                }
            }
        };
        t.start();

    }

    /**
     * Blocks the calling thread for about 200 ms; an interruption is ignored and simply ends the
     * wait early.
     */
    protected void doLongOperation() {
        try {
            Thread.sleep(200);
        } catch (InterruptedException e) {
        }
    }


    private void setupToolbar() {

        // Category name for the title; getString gives null when the intent has no "NameCat".
        String extra = getIntent().getExtras().getString("NameCat");
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();

        actionBar.setDisplayHomeAsUpEnabled(true);
        toolbar.setTitleTextColor(Color.WHITE);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
        toolbar.setTitle(extra);
    }

    public boolean isInternetAvailable() {
        ConnectivityManager conMgr = (ConnectivityManager) getBaseContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = conMgr.getActiveNetworkInfo();

        // A null active network means there is no connection, so the method returns false.
        return activeNetwork != null && activeNetwork.isConnectedOrConnecting();
    }

    private void CheckAds() {

        if (isInternetAvailable() == true) {

            adView.setVisibility(View.VISIBLE);

        } else {

            adView.setVisibility(View.GONE);

        }
    }

    private void loadInter(){

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.Admob_interstitial));
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mInterstitialAd.loadAd(adRequest);

    }
    private void showInter(){

        Constant.adCount++;
        // For example, with adShow set to 3, taps 3, 6 and 9 show an ad if one has loaded.
        // Otherwise the tap is still counted and the ad is skipped. The counter lives in Constant,
        // so it is shared beyond this screen.
        if (Constant.adCount % Constant.adShow == 0) {
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
            }
        }
    }




    @Override
    protected void onResume() {
        super.onResume();

        // Refreshes the rows from the current shownItems on every return; the list is not queried
        // again here.
        adapter.notifyDataSetChanged();
        CheckAds();
    }


    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        // Search is hidden in favorites mode, since the search listener queries by category.
        if(Activitytype.equals("isFavorite")){
            menu.findItem(R.id.search).setVisible(false);
        }
        return super.onPrepareOptionsMenu(menu);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the options menu from XML
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_items, menu);

        MenuItem item = menu.findItem(R.id.search);
        // getInt gives 0 when the extra is absent. In favorites mode the search item is hidden
        // anyway.
        int categoryValue = getIntent().getExtras().getInt("CatID");
        searchView = (SearchView) item.getActionView();
        searchView.setQueryHint(getResources().getString(R.string.search));

        SearchView.OnQueryTextListener textChangeListener = new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newText) {

                // Reload the list with the items matching the typed text
                shownItems.clear();
                // Each text change runs a fresh query limited to this category. For example,
                // typing "ab" runs one query for "a" and another for "ab". Setting the adapter
                // again makes the ListView redraw from the refilled list.
                List<Item> items = db.Search(categoryValue, newText);
                shownItems.addAll(items);
                dataList.setAdapter(adapter);

                return true;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit to the SearchView's default handling; filtering
                // already happened as the text changed.
                return false;
            }
        };

        searchView.setOnQueryTextListener(textChangeListener);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onBackPressed() {
        // Closes the screen with a slide transition before the default back handling runs.
        finish();
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        super.onBackPressed();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item){
        // Only the toolbar's up button closes the screen; returning true marks every selected item
        // as handled.
        if(item.getItemId() == android.R.id.home){
            this.finish();
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }

        return true;
    }
}
