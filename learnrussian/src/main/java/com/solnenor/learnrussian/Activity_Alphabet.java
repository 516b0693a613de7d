/*
 * Shows a grid of letter cells built from three string-array resources, Letters, LettersEn and
 * Sound, which are matched by index. Tapping a cell plays the raw audio resource that Sound names
 * at that position and counts one event in the interstitial counter that Constant shares across
 * screens. The banner ad is shown only while a network is connected or connecting, checked in
 * onCreate and again in each onResume. The toolbar's home button and the back key both finish the
 * screen with a slide transition.
 */
package com.solnenor.learnrussian;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnPreparedListener;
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
import com.solnenor.learnrussian.utility.Constant;

public class Activity_Alphabet extends AppCompatActivity {
  /**
   * Parallel arrays loaded in onCreate; getCount uses Letters.length, so LettersEn and Sound need
   * at least as many entries as Letters.
   */
  String[] Letters;
   String[] LettersEn;
   String[] Sound;
    /**
     * Player for the most recently tapped letter; each tap points this at a new player.
     */
    MediaPlayer Player ;
    protected ProgressDialog mProgressDialog;
    private AdView adView = null;
    private InterstitialAd mInterstitialAd;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alphabet);
        setupToolbar();

        // Loading starts early so the ad has time to be ready before the tap that reaches a
        // multiple of adShow.
        loadInter();
        Letters =getResources().getStringArray(R.array.Letters);
        LettersEn =getResources().getStringArray(R.array.LettersEn);
        Sound =getResources().getStringArray(R.array.Sound);

        GridView gridView = (GridView) findViewById(R.id.GridView);
        gridAdapter adapter = new gridAdapter();
        gridView.setAdapter(adapter);
        // setNestedScrollingEnabled exists only from API 21, so older devices skip this call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            gridView.setNestedScrollingEnabled(true);
        }
        //Load Ads
        adView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        CheckAds();
    }
    class gridAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return Letters.length;
        }

        @Override
        public Object getItem(int position) {
            // No item object is exposed; cells read the arrays directly by position.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Every call inflates a new cell and ignores convertView, and the lint suppression covers
         * that.
         */
        @SuppressLint("ViewHolder")
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE) ;
            View gridview = inflater.inflate(R.layout.items_alphabet, parent, false);
            LinearLayout LyLayout =(LinearLayout) gridview.findViewById(R.id.Ly);
            TextView lettres=(TextView)gridview.findViewById(R.id.lettres);
            TextView lettersen=(TextView)gridview.findViewById(R.id.lettersen);
            lettres.setText(Letters[position]);
            lettersen.setText(LettersEn[position]);
            LyLayout.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View view) {

                        Player = new MediaPlayer();
                        Uri uri = Uri.parse("android.resource://"+getPackageName()+"/raw/"+Sound[position]);
                        Player.release();
                        // MediaPlayer.create returns a player that is already prepared, or null if
                        // the resource cannot be opened.
                        Player =MediaPlayer.create(getBaseContext(), uri);
                        Player.setAudioStreamType(AudioManager.STREAM_MUSIC);
                        // Each player releases itself when its clip ends, so Player can point at a
                        // released player after playback finishes.
                        Player.setOnCompletionListener(new OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer player) {
                                player.release();
                            }
                        });

                      Player.setOnPreparedListener(new OnPreparedListener() {

                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            mp.start();

                        }
                    });
                    // MediaPlayer.create() returns an already prepared player
                    Player.start();
                    // Every tap counts toward the shared counter, including taps made while an
                    // earlier clip is still playing.
                    showInter();


                }
            });

            return gridview;
        }

    }
    /**
     * Makes the toolbar the action bar with an up arrow, hides the built-in title and sets the
     * toolbar's own title to "Alphabet".
     */
    private void setupToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        toolbar.setTitleTextColor(Color.WHITE);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
        toolbar.setTitle("Alphabet");
    }
    public boolean isInternetAvailable() {
        ConnectivityManager mConnectivityManager = (ConnectivityManager) getBaseContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = mConnectivityManager.getActiveNetworkInfo();

        return netInfo != null && netInfo.isConnectedOrConnecting();
    }
    private void CheckAds(){
        if (isInternetAvailable())
            adView.setVisibility(View.VISIBLE);
        else
            adView.setVisibility(View.GONE);
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Checks again each time the screen returns, so the banner follows any change in
        // connectivity since the last check.
        CheckAds();
    }
    private void loadInter(){
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.Admob_interstitial));
        AdRequest adReq = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adReq);
    }
    /**
     * Counts one tap in the static Constant.adCount. When the count is a multiple of
     * Constant.adShow and the ad has loaded, the interstitial shows; otherwise that turn passes.
     */
    private void showInter(){
        Constant.adCount += 1;
        if (Constant.adCount % Constant.adShow==0) {
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
            }
        }
    }

    /**
     * Shows a modal progress dialog, runs doLongOperation on a new thread, then dismisses the
     * dialog on the UI thread once it returns.
     */
    private void populateTable() {

        mProgressDialog = ProgressDialog.show(Activity_Alphabet.this,
                "Please wait", "Long operation starts...", true);

        // Do something long
        Runnable runnable = new Runnable() {
            @Override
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


        };


        new Thread(runnable).start();

    }

    /**
     * Sleeps 200 ms; an interrupt ends the sleep early and is ignored.
     */
    protected void doLongOperation() {
        try {
            Thread.sleep(200);
        } catch (InterruptedException e) {
        }
    }
    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left);
        super.onBackPressed();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Only the up button finishes the screen, but every item is reported as handled because
        // true is always returned.
        if (id == android.R.id.home) {
            finish();
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
        return true;
    }

}
