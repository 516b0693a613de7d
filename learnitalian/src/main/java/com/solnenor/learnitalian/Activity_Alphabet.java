/*
 * Shows the alphabet as a grid whose cells pair an entry of the Letters array with the same-index
 * entry of LettersEn, and plays the raw sound named by the same index of Sound when a cell is
 * tapped. The three arrays are read from resources in onCreate before the adapter is attached, and
 * the adapter reads them by position. Each tap also adds to the shared Constant.adCount counter,
 * which decides when the interstitial loaded in onCreate is shown. A banner ad is requested once
 * and is shown or hidden by network state on create and on each resume.
 */
package com.solnenor.learnitalian;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.solnenor.learnitalian.utility.Constant;

public class Activity_Alphabet extends AppCompatActivity {

    protected ProgressDialog mProgressDialog;
    ///Admob
    private InterstitialAd mInterstitialAd;
    /**
     * Holds the player of the latest tap; every tap replaces it with a new one, and the completion
     * listener releases each player when its sound ends.
     */
    MediaPlayer Player;
    private AdView adView;
    /**
     * Letters, LettersEn and Sound are parallel arrays: getCount takes its size from Letters, so
     * the other two must have at least as many entries or getView throws for the last cells.
     */
    String[] Letters;
    String[] LettersEn;
    String[] Sound;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alphabet);

        this.setupToolbar();

        // The interstitial starts loading here so that it may be ready by the first tap; showInter
        // skips showing it while it is not loaded.
        loadInter();
        this.Letters = getResources().getStringArray(R.array.Letters);
        this.LettersEn = getResources().getStringArray(R.array.LettersEn);
        this.Sound = getResources().getStringArray(R.array.Sound);
        GridView gridview = (GridView) findViewById(R.id.GridView);
        gridAdapter adapter = new gridAdapter();

        gridview.setAdapter(adapter);


        // setNestedScrollingEnabled exists only from API 21, so older devices skip the call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            gridview.setNestedScrollingEnabled(true);
        }

        ///Ads
        this.adView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        this.adView.loadAd(adRequest);
        // Hides the banner when there is no connection; onResume repeats this check when the
        // screen comes back.
        CheckAds();
    }

    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        toolbar.setTitleTextColor(Color.WHITE);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
        toolbar.setTitle("Alphabet");
    }

    /**
     * Returns true only when an active network exists and is connected or connecting;
     * getActiveNetworkInfo gives null with no network, which yields false.
     */
    public boolean isInternetAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getBaseContext().getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        boolean isAvailable = false;
        if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {

            isAvailable = true;

        }

        return isAvailable;

    }

    private void CheckAds() {
        if (isInternetAvailable()) {
            this.adView.setVisibility(View.VISIBLE);

        } else {
            this.adView.setVisibility(View.GONE);


        }
    }

    ///On Resume
    @Override
    protected void onResume() {
        super.onResume();
        CheckAds();
    }
    private void loadInter() {
        this.mInterstitialAd = new InterstitialAd(this);
        this.mInterstitialAd.setAdUnitId(getString(R.string.Admob_interstitial));
        this.mInterstitialAd.loadAd(new AdRequest.Builder().build());

    }

    private void showInter() {
        // Constant.adCount is static and is also incremented by the details screen, so taps on
        // both screens share one count. The ad shows only on counts that are multiples of adShow:
        // with adShow 3, the 3rd, 6th and 9th taps show it if it has loaded, and a count reached
        // while the ad is still loading is passed over.
        Constant.adCount++;
        if (Constant.adCount % Constant.adShow == 0)
            if (this.mInterstitialAd.isLoaded()) {
                this.mInterstitialAd.show();
            }
    }

    private void populateTable() {

        // Shows an indeterminate dialog, runs doLongOperation on a background thread, then
        // dismisses the dialog through runOnUiThread, since views may be touched only on the UI
        // thread.
        mProgressDialog = ProgressDialog.show(this, "Please wait",
                "Long operation starts...", true);
        new Thread() {
            public void run() {
                doLongOperation();


                try {

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mProgressDialog.dismiss();
                        }
                    });
                } catch (final Exception ex) {
                    Log.i("---", "Exception in thread");
                }
            }

        }.start();


    }

    protected void doLongOperation() {

        try {
            // Waits 200 ms; an interrupt ends the wait early without an error.
            Thread.sleep(200);
        } catch (InterruptedException e) {
            // Interrupted during sleep,
            // simply leave an empty catch block
        }

    }

    class gridAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return Letters.length;
        }

        @Override
        public Object getItem(int position) {
            // No item object is offered; the position itself serves as the item id.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @SuppressLint("ViewHolder")
        @Override
        public View getView(final int position, View v, ViewGroup parent) {


            // A fresh row is inflated on every call and the recycled view passed in is not reused,
            // which is why the ViewHolder lint check is suppressed.
            LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            v = inflater.inflate(R.layout.items_alphabet, parent, false);

            LinearLayout Ly = (LinearLayout) v.findViewById(R.id.Ly);
            TextView lettres = (TextView) v.findViewById(R.id.lettres);
            TextView lettersen = (TextView) v.findViewById(R.id.lettersen);

            lettres.setText(Letters[position]);
            lettersen.setText(LettersEn[position]);


            Ly.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View v) {
                    Player = new MediaPlayer();

                    // Sound entries are raw resource names, resolved through an android.resource
                    // URI under this app's package.
                    Uri uri = Uri.parse("android.resource://" + getPackageName() + "/raw/" + Sound[position]);

                    Player.release();
                    Player = MediaPlayer.create(getBaseContext(), uri);
                    Player.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    Player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {

                            // Releasing on completion frees each player once its sound ends, so a
                            // run of taps does not leave finished players open.
                            mp.release();
                        }
                    });
                    Player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            mp.start();
                        }
                    });
                    // MediaPlayer.create() returns an already prepared player
                    Player.start();
                    // Every tap counts toward the interstitial, whether or not an ad is shown.
                    showInter();
                }
            });

            return v;

        }

    }

    @Override
    public void onBackPressed() {

        finish();
        // The slide animation replaces the default transition for this finish.
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        super.onBackPressed();
    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up arrow finishes the screen with the same slide animation as back; every menu item
        // returns true, so none falls through to default handling.
        if (id == android.R.id.home) {

            finish();
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
        return true;
    }


}
