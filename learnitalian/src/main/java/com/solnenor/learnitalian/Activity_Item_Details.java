/*
 * Shows one vocabulary item, the Italian word plus a translation picked by the saved language
 * choice, and plays its raw audio named "it" plus the item id. The intent's "mode" picks the
 * source: "Itemday" loads one item from DataBaseHandler by its id and hides next and prev, while
 * any other mode takes the Serializable "array" list and uses "id" as an index into it, so next
 * and prev can walk the list. songPlayer names the player whose progress is shown, and
 * mUpdateTimeTask polls it every 100 ms on the main-thread Handler to move the progress bar. The
 * favorite star writes the fav flag back through DataBaseHandler.updateItem, and navigation taps
 * share the static Constant.adCount ad counter with other screens.
 */
package com.solnenor.learnitalian;

import android.annotation.SuppressLint;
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
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.solnenor.learnitalian.data.DataBaseHandler;
import com.solnenor.learnitalian.model.Item;
import com.solnenor.learnitalian.utility.Constant;
import com.solnenor.learnitalian.utility.MusicUtils;

import java.util.ArrayList;

public class Activity_Item_Details extends AppCompatActivity {

	private Item currentItem;
	private MusicUtils utils;
	/**
	 * In Itemday mode this is the database _id; otherwise it is the index of currentItem in
	 * myList, and next and prev keep it within 0 to size - 1.
	 */
	private int ID;
	private ArrayList<Item> myList = new ArrayList<>();
	private DataBaseHandler db;
	private String mode;
	private Menu menu;
	/**
	 * Mirrors whether currentItem is a favorite; onCreateOptionsMenu sets it from the fav flag and
	 * the favorite action flips it.
	 */
	private boolean checked = false;
	private AdView adView;
	private InterstitialAd mInterstitialAd;
	private FloatingActionButton bt_play;
	private ProgressBar song_progressbar;
	MediaPlayer songPlayer;
	MediaPlayer dayPlayer;
	MediaPlayer enMedia;
	/**
	 * Created with the activity on the main thread, so posted tasks run there only after the
	 * current click handler returns.
	 */
	private Handler mHandler = new Handler();

	/**
	 * Reposts itself every 100 ms only while songPlayer is playing; once playback pauses or ends
	 * the task stops, and the play, next and prev handlers post it again.
	 */
	private Runnable mUpdateTimeTask = new Runnable() {
		public void run() {
			updateTimerAndSeekbar();
			if (songPlayer.isPlaying())
				mHandler.postDelayed(this, 100);
		}
	};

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
		song_progressbar.setMax(MusicUtils.MAX_PROGRESS);

		db = new DataBaseHandler(this);
		ID = getIntent().getExtras().getInt("id");
		mode = getIntent().getExtras().getString("mode");
		if (mode.equals("Itemday")) {
			currentItem = db.getItems(ID);
		} else {
			// The list keeps the order given by the screen that started this one; ID indexes into
			// it.
			myList = (ArrayList<Item>) getIntent().getSerializableExtra("array");
			currentItem = myList.get(ID);
		}

		songPlayer = new MediaPlayer();

		if (mode.equals("Itemday")) {
			dayPlayer = new MediaPlayer();
			refresh();
			// Audio files are named "it" plus the item id, so item 12 plays the raw resource it12.
			Uri DayUri = Uri.parse("android.resource://" + getPackageName()+ "/raw/"+ "it" + currentItem.getID());
			dayPlayer.release();
			dayPlayer = MediaPlayer.create(getBaseContext(), DayUri);
			// The progress updater and back read songPlayer, so it names the player that plays.
			songPlayer.release();
			songPlayer = dayPlayer;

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

			// A player just returned by MediaPlayer.create is prepared but not started, so this
			// takes the else branch and the word plays as soon as the screen opens.
			if (dayPlayer != null && dayPlayer.isPlaying()) {
				dayPlayer.pause();
				bt_play.setImageResource(R.drawable.ic_play_arrow);
			} else {
				dayPlayer.start();
				bt_play.setImageResource(R.drawable.ic_pause);
				mHandler.post(mUpdateTimeTask);
			}
			bt_next.setVisibility(View.GONE);
			bt_prev.setVisibility(View.GONE);
		} else {
			refresh();
		}

		if (!mode.equals("Itemday")) {
			Uri uri = Uri.parse("android.resource://" + getPackageName()	+ "/raw/" + "it" + currentItem.getID());
			Uri Voice = Uri.parse("android.resource://" + getPackageName()	+ "/raw/v");

			songPlayer.release();
			songPlayer = MediaPlayer.create(getBaseContext(), uri);
			enMedia = MediaPlayer.create(getBaseContext(), Voice);

			// As in day mode, the fresh player is not playing, so the word starts at once.
			if (songPlayer.isPlaying()) {
				songPlayer.pause();
				bt_play.setImageResource(R.drawable.ic_play_arrow);
			} else {
				songPlayer.start();
				bt_play.setImageResource(R.drawable.ic_pause);
				mHandler.post(mUpdateTimeTask);
			}

			bt_play.setOnClickListener(new View.OnClickListener() {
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
				public void onClick(View v) {
					// Moves only if another item follows: with 10 items and ID 9 nothing changes,
					// but showInter still counts the tap.
					if (ID < (myList.size() - 1)) {
						ID = ID + 1;

						currentItem = myList.get(ID);
						refresh();
						// The old player is released before songPlayer is replaced, so only one
						// word player stays open; the post comes after start, so the first run of
						// the progress task sees isPlaying true.
						songPlayer.release();
						Uri nextUri = Uri.parse("android.resource://"+ getPackageName() + "/raw/" + "it"+ currentItem.getID());
						songPlayer = MediaPlayer.create(Activity_Item_Details.this.getBaseContext(), nextUri);

						songPlayer.start();
						bt_play.setImageResource(R.drawable.ic_pause);
						mHandler.post(mUpdateTimeTask);
						songPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
							public void onCompletion(MediaPlayer mp) {
								// Puts the play icon back when the word ends, so the next press
								// replays it.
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
					if (ID > 0) {
						ID = ID - 1;
						currentItem = myList.get(ID);
						refresh();
						songPlayer.release();
						// The post runs only after this click handler returns on the main thread,
						// by which time songPlayer already names the new, started player.
						mHandler.post(mUpdateTimeTask);
						Uri prevUri = Uri
								.parse("android.resource://"	+ getPackageName() + "/raw/" + "it"+ currentItem.getID());
						songPlayer = MediaPlayer.create(Activity_Item_Details.this.getBaseContext(),prevUri);
						songPlayer.start();
						bt_play.setImageResource(R.drawable.ic_pause);

						songPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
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
		// AdMob Banner Start
		adView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		CheckAds();
		// AdMob Banner End
	}

	private void refresh() {
		TextView mainTxt = (TextView) findViewById(R.id.title);
		mainTxt.setText(currentItem.getIt());
		TextView TransTxt = (TextView) findViewById(R.id.body);

		// The saved language choice picks the translation column; any value without its own case
		// shows getName, the same column as Arabic.
		String str = ActivitySettings.GetSaveChoice(Activity_Item_Details.this);
		switch (str) {
		case "Arabic":
			TransTxt.setText(currentItem.getName());
			break;
		case "Turkish":
			TransTxt.setText(currentItem.getTur());
			break;
		case "English":
			TransTxt.setText(currentItem.getEn());
			break;
		case "French":
			TransTxt.setText(currentItem.getFr());
			break;
		case "Spanish":
			TransTxt.setText(currentItem.getEs());
			break;
		case "Russian":
			TransTxt.setText(currentItem.getRus());
			break;
		case "German":
			TransTxt.setText(currentItem.getDe());
			break;
		default:
			TransTxt.setText(currentItem.getName());
			break;
		}
		// The favorite star and checked follow the shown word.
		invalidateOptionsMenu();
	}

	private void updateTimerAndSeekbar() {

		// The bar's max was set to MusicUtils.MAX_PROGRESS in onCreate, so the value from
		// getProgressSeekBar is read on that scale.
		long totalDuration = songPlayer.getDuration();
		long currentDuration = songPlayer.getCurrentPosition();

		// Updating progress bar
		int progress = utils.getProgressSeekBar(currentDuration, totalDuration);
		song_progressbar.setProgress(progress);
	}

	private void setupToolbar() {
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		final ActionBar ab = getSupportActionBar();
		ab.setDisplayHomeAsUpEnabled(true);
		toolbar.setTitleTextColor(Color.WHITE);
		ab.setHomeButtonEnabled(true);
		ab.setDisplayShowTitleEnabled(false);
		toolbar.setTitle(R.string.app_name);
	}

	public boolean isInternetAvailable() {
		ConnectivityManager connectivityManager = (ConnectivityManager) getBaseContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		// No active network gives null, which counts as offline.
		return networkInfo != null && networkInfo.isConnectedOrConnecting();
	}

	/**
	 * Called from onCreate and onResume, so the banner is shown or hidden again whenever the
	 * screen comes back.
	 */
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
		// Constant.adCount is static and shared with the alphabet screen; the interstitial shows
		// only when the count is a multiple of adShow and the ad has loaded, so with adShow 4 the
		// 4th and 8th taps can show it.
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

		CheckAds();
	}

	@Override
	public void onDestroy() {
		// The progress task and the players go with the screen (in Itemday songPlayer is dayPlayer).
		mHandler.removeCallbacks(mUpdateTimeTask);
		songPlayer.release();
		// enMedia is created only outside Itemday mode, hence the null check.
		if (enMedia != null) enMedia.release();
		super.onDestroy();
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {

		if (mode.equals("Itemday")) {
			// In Itemday mode the up arrow is hidden each time the menu is prepared.
			getSupportActionBar().setDisplayHomeAsUpEnabled(false);

		}
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		this.menu = menu;
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.menu_item, menu);

		// fav is the string "1" for a favorite; any other value, such as "0", shows the outline
		// star, which sits on the second entry of menu_item.
		if (currentItem.getFav().equals("1")) {
			checked = true;
			menu.getItem(1).setIcon(getResources().getDrawable(R.drawable.ic_favorites_solid));
		} else {
			checked = false;
			menu.getItem(1).setIcon(getResources().getDrawable(R.drawable.ic_favorites_outline));
		}
		return true;
	}

	@SuppressWarnings("deprecation")
	@SuppressLint("NewApi")
	private void copyToClipBoard(String text) {
		int sdk = Build.VERSION.SDK_INT;
		// Before Honeycomb only the older android.text.ClipboardManager exists; later versions
		// take a ClipData labelled "text".
		if (sdk < Build.VERSION_CODES.HONEYCOMB) {
			android.text.ClipboardManager clipboard = (android.text.ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
			clipboard.setText(text);
		} else {
			android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
			android.content.ClipData clip = android.content.ClipData.newPlainText("text", text);
			clipboard.setPrimaryClip(clip);
		}
	}

	@Override
	public void onBackPressed() {
		// Stops the word before closing; the default back handling is not called, and finish alone
		// closes the screen.
		songPlayer.stop();
		finish();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle presses on the action bar items
		switch (item.getItemId()) {
		case R.id.action_favorite:
			// Because currentItem is the same object held in myList, the new fav value also shows
			// when next or prev returns to this word; updateItem writes it to the row with the
			// same _id.
			if (checked) {
				menu.getItem(1).setIcon(getResources().getDrawable(R.drawable.ic_favorites_outline));
				currentItem.setFav("0");
				db.updateItem(currentItem);
				checked = false;
			} else {
				menu.getItem(1).setIcon(getResources().getDrawable(R.drawable.ic_favorites_solid));
				currentItem.setFav("1");
				db.updateItem(currentItem);
				checked = true;
			}
			return true;
		case R.id.copy:

			String str = ActivitySettings
					.GetSaveChoice(Activity_Item_Details.this);
			switch (str) {

			case "Spanish":
				// The clip is the Italian word, " - ", then the translation in the saved language,
				// e.g. "ciao - hello" for English.
				copyToClipBoard(currentItem.getIt() + " - " + currentItem.getEs());
				break;
			case "Arabic":
				copyToClipBoard(currentItem.getIt() + " - " + currentItem.getName());
				break;
			case "English":
				copyToClipBoard(currentItem.getIt() + " - " + currentItem.getEn());
				break;
			case "French":
				copyToClipBoard(currentItem.getIt() + " - " + currentItem.getFr());
				break;
			case "German":
				copyToClipBoard(currentItem.getIt() + " - " + currentItem.getDe());
				break;
			case "Turkish":
				copyToClipBoard(currentItem.getIt() + " - " + currentItem.getTur());
				break;
			case "Russian":
				copyToClipBoard(currentItem.getIt() + " - " + currentItem.getRus());
				break;
			default:
				copyToClipBoard(currentItem.getIt() + " - " + currentItem.getName());
				break;
			}
			Toast.makeText(getApplicationContext(),
					getResources().getString(R.string.copy_msg), Toast.LENGTH_LONG)
					.show();

			return true;

		case android.R.id.home:
			finish();
			songPlayer.stop();
			return true;

		default:
			// Every item returns true, so no selection falls through to default handling.
			return true;
		}
	}

}
