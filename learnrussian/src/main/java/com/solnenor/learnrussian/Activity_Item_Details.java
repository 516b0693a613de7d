/*
 * Shows one vocabulary item: its Russian text, a translation picked by the saved language setting,
 * a favorite toggle, copying to the clipboard, and playback of the raw clip named "ru" plus the
 * item's getID(), with a progress bar. The intent sets the mode. "Itemday" loads one item by id
 * from DataBaseHandler and hides next and prev; any other mode takes a serialized list and an
 * index into it, so next and prev can step through the list. songPlayer names the player in use,
 * and mUpdateTimeTask reads it every 100 ms while it plays, so each swap assigns songPlayer before
 * the task next runs. The favorite icon and checked follow currentItem.getFav(), and refresh()
 * rebuilds them through invalidateOptionsMenu.
 */
package com.solnenor.learnrussian;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.ClipboardManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.solnenor.learnrussian.data.DataBaseHandler;
import com.solnenor.learnrussian.model.Item;
import com.solnenor.learnrussian.utility.Constant;
import com.solnenor.learnrussian.utility.MusicUtils;

import java.util.ArrayList;

public class Activity_Item_Details extends AppCompatActivity {

    private ProgressBar song_progressbar;
    private FloatingActionButton bt_play;
    MediaPlayer songPlayer,enMedia,dayPlayer;
    /**
     * In list mode an index into myList; in Itemday mode the id passed to db.getItems.
     */
    private int ID;
    private AdView adView;
    private InterstitialAd mInterstitialAd;
    private DataBaseHandler db;
    private Item currentItem;
    /**
     * Launch mode from the intent: "Itemday" picks the single-item path and any other value picks
     * the list path.
     */
    private String mode;
    private Menu menu;
    /**
     * The items next and prev step through; it stays empty in Itemday mode.
     */
    private ArrayList<Item> myList = new ArrayList<Item>();
    /**
     * Whether currentItem is a favorite; onCreateOptionsMenu sets it and the favorite action flips
     * it.
     */
    private boolean checked = false;


    /**
     * Created on the main thread along with the activity, so posted runs of mUpdateTimeTask happen
     * on the UI thread.
     */
    private Handler mHandler = new Handler();
    private MusicUtils utils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_item_details);

        setupToolbar();
        loadInter();

        ImageButton bt_next = (ImageButton) findViewById(R.id.bt_next);
        ImageButton bt_prev = (ImageButton) findViewById(R.id.bt_prev);
        bt_play = (FloatingActionButton) findViewById(R.id.bt_play);
        song_progressbar = (ProgressBar) findViewById(R.id.song_progressbar);
        song_progressbar.setProgress(0);
        // The bar's range is MusicUtils.MAX_PROGRESS, the scale on which getProgressSeekBar's
        // value is set.
        song_progressbar.setMax(MusicUtils.MAX_PROGRESS);
        db = new DataBaseHandler(this);


        // Both extras are required here: getExtras() must not be null, and mode is compared right
        // after.
        ID = getIntent().getExtras().getInt("id");
        mode = getIntent().getExtras().getString("mode");
        if(mode.equals("Itemday")){
            currentItem = db.getItems(ID);
        }else{
            // The whole list arrives as a serializable extra and id indexes it, so id must be
            // below its size.
            myList = (ArrayList<Item>) getIntent().getSerializableExtra("array");
            currentItem = myList.get(ID);
        }

        // A first player, so songPlayer holds something before either mode assigns the real one;
        // each path releases it before replacing it.
        songPlayer = new MediaPlayer();

        if(mode.equals("Itemday")){

            dayPlayer = new MediaPlayer();
            refresh();
            // Same naming as list mode: "ru" followed by the item's getID(), looked up under
            // res/raw.
            Uri AUDIO = Uri.parse("android.resource://" + this.getPackageName() + "/raw/"+"ru"+currentItem.getID());
            dayPlayer.release();
            dayPlayer = MediaPlayer.create(getBaseContext(),AUDIO);
            // The progress updater and back read songPlayer, so it names the player that plays.
            songPlayer.release();
            songPlayer = dayPlayer;

            // In Itemday mode the button toggles dayPlayer. The icon shows what the next tap does:
            // pause while playing, play while paused.
            bt_play.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (dayPlayer.isPlaying()) {
                        dayPlayer.pause();
                        bt_play.setImageResource(R.drawable.ic_play_arrow);
                    } else {
                        dayPlayer.start();
                        bt_play.setImageResource(R.drawable.ic_pause);
                        mHandler.post(mUpdateTimeTask);
                    }

                }
            });


            // A newly created player is not playing, so this branch starts playback as soon as the
            // screen opens; the list-mode check below works the same way.
            if (dayPlayer != null && dayPlayer.isPlaying()) {
                dayPlayer.pause();
                bt_play.setImageResource(R.drawable.ic_play_arrow);

            } else {
                dayPlayer.start();
                bt_play.setImageResource(R.drawable.ic_pause);
                mHandler.post(mUpdateTimeTask);
            }

            // A single item has no neighbors, so the step buttons are hidden.
            bt_next.setVisibility(View.GONE);
            bt_prev.setVisibility(View.GONE);

        }else {
            refresh();
        }

        if(!mode.equals("Itemday")){
            Uri ruAUDIO = Uri.parse("android.resource://" + this.getPackageName() + "/raw/"+"ru"+currentItem.getID());
            Uri eAUDIO = Uri.parse("android.resource://" + this.getPackageName() + "/raw/"+"v");
            songPlayer.release();
            songPlayer = MediaPlayer.create(getBaseContext(),ruAUDIO);
            // enMedia is built from the raw resource "v"; onDestroy releases it when it is
            // present.
            enMedia = MediaPlayer.create(getBaseContext(),eAUDIO);

            if (songPlayer.isPlaying()) {
                songPlayer.pause();
                bt_play.setImageResource(R.drawable.ic_play_arrow);
            } else {
                songPlayer.start();
                bt_play.setImageResource(R.drawable.ic_pause);
                mHandler.post(mUpdateTimeTask);
            }

            bt_play.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    if (songPlayer.isPlaying()) {
                        songPlayer.pause();
                        bt_play.setImageResource(R.drawable.ic_play_arrow);
                    } else {
                        songPlayer.start();
                        bt_play.setImageResource(R.drawable.ic_pause);
                        mHandler.post(mUpdateTimeTask);
                    }

                }
            });

            bt_next.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Next moves only while ID is below the last index; at the end the tap still
                    // counts toward the interstitial.
                    if (ID < (myList.size()-1)) {
                        ID = ID + 1;
                        currentItem = myList.get(ID);
                        refresh();
                        songPlayer.release();
                        Uri nextAUDIO = Uri.parse("android.resource://" + Activity_Item_Details.this.getPackageName() + "/raw/"+"ru"+currentItem.getID());
                        // songPlayer is reassigned before the progress task is posted, so the task
                        // reads the new player.
                        songPlayer = MediaPlayer.create(getBaseContext(),nextAUDIO);
                        songPlayer.start();
                        bt_play.setImageResource(R.drawable.ic_pause);
                        mHandler.post(mUpdateTimeTask);

                        // Sets the icon back to play when this clip ends; the players created in
                        // onCreate get no such listener.
                        songPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                bt_play.setImageResource(R.drawable.ic_play_arrow);
                            }
                        });

                    }
                    showInter();

                }
            });

            bt_prev.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Prev stops at index 0. The task is posted before the new player exists, but
                    // it runs only after this handler returns on the same thread, so it reads the
                    // new songPlayer.
                    if (ID > 0) {
                        ID = ID - 1;
                        currentItem = myList.get(ID);
                        refresh();
                        songPlayer.release();
                        mHandler.post(mUpdateTimeTask);
                        Uri prevAUDIO = Uri.parse("android.resource://" + Activity_Item_Details.this.getPackageName() + "/raw/"+"ru"+currentItem.getID());
                        songPlayer = MediaPlayer.create(getBaseContext(),prevAUDIO);
                        songPlayer.start();
                        bt_play.setImageResource(R.drawable.ic_pause);
                        songPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                bt_play.setImageResource(R.drawable.ic_play_arrow);
                            }
                        });
                    }
                    showInter();

                }
            });
        }

        utils = new MusicUtils();
        adView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        CheckAds();

    }

    /**
     * Redraws the title and body for currentItem. The body language follows
     * ActivitySettings.GetSaveChoice, and any unlisted choice falls back to getName(), as Arabic
     * does.
     */
    private void refresh(){

        TextView txt_t = (TextView) findViewById(R.id.title);
        txt_t.setText(currentItem.getRus());
        TextView txt_d = (TextView) findViewById(R.id.body);


        switch (ActivitySettings.GetSaveChoice(this)) {
            case "English":
                txt_d.setText(currentItem.getEn());
                break;
            case "Spanish":
                txt_d.setText(currentItem.getEs());
                break;
            case "Arabic":
                txt_d.setText(currentItem.getName());
                break;
            case "French":
                txt_d.setText(currentItem.getFr());
                break;
            case "Italian":
                txt_d.setText(currentItem.getIt());
                break;
            case "Turkish":
                txt_d.setText(currentItem.getTur());
                break;
            case "German":
                txt_d.setText(currentItem.getDe());
                break;
            default:
                txt_d.setText(currentItem.getName());
                break;
        }
        // The favorite star and checked follow the shown word.
        invalidateOptionsMenu();
    }


    // Refreshes the progress bar every 100 ms while the song is playing
    private Runnable mUpdateTimeTask = new Runnable() {
        // Posts itself again only while songPlayer plays, so the loop ends on pause or at the end
        // of the clip; starting playback has to post it again.
        public void run() {
            updateTimerAndSeekbar();
            if (songPlayer.isPlaying()) {
                mHandler.postDelayed(this, 100);
            }
        }
    };


    /**
     * Reads duration and position in milliseconds from songPlayer and sets the bar to the scaled
     * progress.
     */
    private void updateTimerAndSeekbar() {
        long totalDuration = songPlayer.getDuration();
        long currentDuration = songPlayer.getCurrentPosition();

        // Updating progress bar
        int progress = utils.getProgressSeekBar(currentDuration, totalDuration);

        song_progressbar.setProgress(progress);
    }

    private void setupToolbar() {

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();

        actionBar.setDisplayHomeAsUpEnabled(true);
        toolbar.setTitleTextColor(Color.WHITE);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
        toolbar.setTitle(R.string.app_name);
    }

    /**
     * True when an active network exists and is connected or connecting; a null NetworkInfo means
     * there is none.
     */
    public boolean isInternetAvailable() {
        ConnectivityManager conMgr = (ConnectivityManager) getBaseContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = conMgr.getActiveNetworkInfo();

        return activeNetwork != null && activeNetwork.isConnectedOrConnecting();
    }

    private void CheckAds() {

        // Runs in onCreate and again in each onResume, so the banner follows connectivity changes.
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

    /**
     * Counts one next or prev tap in the static Constant.adCount; the interstitial shows only on a
     * multiple of Constant.adShow and only if it has loaded.
     */
    private void showInter(){

        Constant.adCount++;
        if (Constant.adCount % Constant.adShow == 0) {
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
            }
        }
    }


    @Override
    protected void onResume() {
        super.onResume();

        CheckAds();
    }




    @Override
    public void onDestroy() {
        super.onDestroy();
        // The progress task and the players go with the screen (in Itemday songPlayer is dayPlayer).
        mHandler.removeCallbacks(mUpdateTimeTask);
        songPlayer.release();
        if (enMedia != null) enMedia.release();
    }


    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        // In Itemday mode the up arrow is hidden each time the menu is prepared.
        if(mode.equals("Itemday")){
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate menu resource file.
        this.menu = menu;
        getMenuInflater().inflate(R.menu.menu_item, menu);

        // Only the string "1" counts as a favorite. Menu index 1 is the item whose icon shows this
        // state, and the favorite action updates it too.
        if(currentItem.getFav().equals("1")){
            checked = true;
            menu.getItem(1).setIcon(getResources().getDrawable(R.drawable.ic_favorites_solid));
        }else{
            checked = false;
            menu.getItem(1).setIcon(getResources().getDrawable(R.drawable.ic_favorites_outline));
        }

        // Return true to display menu
        return true;
    }

    private void copyToClipBoard(String text) {

        // Below API 11 the older text ClipboardManager imported at the top is used; from API 11
        // on, the content ClipboardManager takes a plain-text clip.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(getApplicationContext().CLIPBOARD_SERVICE);
            clipboard.setText(text);
        } else {
            android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getSystemService(getApplicationContext().CLIPBOARD_SERVICE);
            android.content.ClipData clip = android.content.ClipData.newPlainText("text", text);
            clipboard.setPrimaryClip(clip);
        }
    }


    @Override
    public void onBackPressed() {

        // Only songPlayer is stopped here; in Itemday it is dayPlayer, the clip that plays.
        songPlayer.stop();
        finish();

    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                // Only songPlayer is stopped here; it is released in onDestroy.
                songPlayer.stop();
                break;

            case R.id.action_favorite:
                // Flips the icon, writes "0" or "1" into currentItem, saves it with db.updateItem,
                // then flips checked. In list mode currentItem is the same object held in myList,
                // so the list sees the change.
                if(checked){
                    menu.getItem(1).setIcon(getResources().getDrawable(R.drawable.ic_favorites_outline));
                    currentItem.setFav("0");
                    db.updateItem(currentItem);
                    checked = false;
                }else{
                    menu.getItem(1).setIcon(getResources().getDrawable(R.drawable.ic_favorites_solid));
                    currentItem.setFav("1");
                    db.updateItem(currentItem);
                    checked = true;
                }

                break;
            case R.id.copy:
                // Copies "Russian - translation", using the same language choice and fallback as
                // refresh().
                switch (ActivitySettings.GetSaveChoice(this)) {
                    case "English":
                        copyToClipBoard(currentItem.getRus() + ' ' + '-'+' ' + currentItem.getEn());
                        break;
                    case "Spanish":
                        copyToClipBoard(currentItem.getRus() + ' ' + '-'+' ' + currentItem.getEs());
                        break;
                    case "Arabic":
                        copyToClipBoard(currentItem.getRus() + ' ' + '-'+' ' + currentItem.getName());
                        break;
                    case "French":
                        copyToClipBoard(currentItem.getRus() + ' ' + '-'+' ' + currentItem.getFr());
                        break;
                    case "Italian":
                        copyToClipBoard(currentItem.getRus() + ' ' + '-'+' ' + currentItem.getIt());
                        break;
                    case "Turkish":
                        copyToClipBoard(currentItem.getRus() + ' ' + '-'+' ' + currentItem.getTur());
                        break;
                    case "German":
                        copyToClipBoard(currentItem.getRus() + ' ' + '-'+' ' + currentItem.getDe());
                        break;
                    default:

                        copyToClipBoard(currentItem.getRus() + ' ' + '-'+' ' + currentItem.getName());
                        break;
                }
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.copy_msg), Toast.LENGTH_LONG).show();
                break;

            default:
                break;
        }

        // Every item, unknown ones included, is reported as handled.
        return true;
    }
}
