/*
 * Runs a translation screen. The user types or dictates text and picks a source and a target
 * language from two spinners that share one list, and a background task puts the translation into
 * the output view. onCreateView inflates the layout and calls loadComponents to bind the spinners,
 * text views and speech buttons before wiring the listeners that read them. translate() maps the
 * spinner labels to short codes through Language, starts a TranslateTask, then counts one event in
 * the static Constant.adCount that other screens share; an interstitial may show when that count
 * is a multiple of Constant.adShow. The banner ad is visible only if a network is connected or
 * connecting when the view is created.
 */
package com.solnenor.learnitalian.fragment;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.solnenor.learnitalian.R;
import com.solnenor.learnitalian.utility.Constant;
import com.solnenor.learnitalian.utility.Language;
import com.solnenor.learnitalian.utility.Speech;
import com.solnenor.learnitalian.utility.TranslateTask;

import java.util.ArrayList;

public class FragmentTranslate extends Fragment {
	/**
	 * Request code for the speech recognizer activity; onActivityResult only acts on results that
	 * carry it.
	 */
	public static final int RESULT_SPEECH = 1;
	private EditText edtIn;
	private TextView edtOut;
	/**
	 * Text and language codes last sent by translate(); each call overwrites them.
	 */
	private String text;
	private String from, to;
	private Spinner spIn, spDest;
	private View view;
	private ImageButton ivSpeechIn, ivSpeechOut;
    private InterstitialAd mInterstitialAd;
	/**
	 * Spinner labels in display order. Both spinners use this array, so a position means the same
	 * language in each, which the swap button relies on. The source starts at index 0 and
	 * loadComponents moves the target to index 1.
	 */
	public static String[] arr = { Language.Languages.ITALIAN.getLongName(), Language.Languages.ARABIC.getLongName(), Language.Languages.ENGLISH.getLongName(),
            Language.Languages.FRENCH.getLongName(), Language.Languages.SPANISH.getLongName(), Language.Languages.GERMAN.getLongName(), Language.Languages.TURKISH.getLongName(),
            Language.Languages.BULGARIAN.getLongName(), Language.Languages.CATALAN.getLongName(), Language.Languages.CHINESE.getLongName(), Language.Languages.CROATIAN.getLongName(),
            Language.Languages.CZECH.getLongName(), Language.Languages.DANISH.getLongName(), Language.Languages.DUTCH.getLongName(), Language.Languages.FINNISH.getLongName(),
            Language.Languages.FILIPINO.getLongName(), Language.Languages.GREEK.getLongName(), Language.Languages.INDONESIAN.getLongName(), Language.Languages.JAPANESE.getLongName(),
            Language.Languages.KOREAN.getLongName(), Language.Languages.LITHUANIAN.getLongName(), Language.Languages.NORWEGIAN.getLongName(), Language.Languages.POLISH.getLongName(),
            Language.Languages.PORTUGUESE.getLongName(), Language.Languages.SERBIAN.getLongName(), Language.Languages.SWEDISH.getLongName(), Language.Languages.RUSSIAN.getLongName(),
            Language.Languages.UKRAINIAN.getLongName(), Language.Languages.SLOVENIAN.getLongName(), Language.Languages.VIETNAMESE.getLongName() };

    private AdView adView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// loadComponents must run right after inflating, because the listeners below use the fields
		// it assigns.
		view = inflater.inflate(R.layout.fragment_translate, null);
		// Inflate the layout for this fragment
		loadComponents();
        loadInter();
		// The same view that loadComponents stores in edtIn; it is held in a final local so the
		// anonymous listeners can read it.
		final EditText editText = ((EditText) view.findViewById(R.id.edtIn));
		((ImageButton) view.findViewById(R.id.translate))
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Empty input only shows a toast, so no task starts and no ad event is
						// counted. Text made only of spaces is not empty and is still translated.
						if (editText.getText().toString().isEmpty()) {
							Toast.makeText(getActivity(), "You have not entered any words", Toast.LENGTH_SHORT).show();
						} else {
							translate();
						}
					}
				});
		editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
					@Override
					public boolean onEditorAction(TextView v, int actionId,
							KeyEvent event) {
						// Only the keyboard's search action is consumed (true); any other action
						// returns false so its default handling still runs.
						if (actionId == EditorInfo.IME_ACTION_SEARCH) {
							if (editText.getText().toString().isEmpty()) {
								Toast.makeText(getActivity(), "You have not entered any words", Toast.LENGTH_SHORT).show();
							} else {
								translate();
							}
							return true;
						}
						return false;
					}
				});

		ivSpeechIn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Speaks the input in the source spinner's language, turning the label into a
				// short code with Language.getShortName.
				speech(edtIn.getText().toString(),
						Language.getShortName(spIn.getSelectedItem().toString()));
			}
		});
		ivSpeechOut.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				speech(edtOut.getText().toString(), Language.getShortName(spDest
						.getSelectedItem().toString()));
			}
		});
		((ImageView) view.findViewById(R.id.swap_langs))
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Swaps by position, which works because both spinners share one array.
						// For example, source 0 and target 1 become source 1 and target 0; the
						// texts stay as they are.
						int inPosition = spIn.getSelectedItemPosition();
						int destPosition = spDest.getSelectedItemPosition();
						spIn.setSelection(destPosition);
						spDest.setSelection(inPosition);
					}
				});
		((ImageButton) view.findViewById(R.id.copy))
				.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						String text = edtOut.getText().toString();
						// Copies whatever the output view shows, even when it is empty.
						ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
						ClipData clip = ClipData.newPlainText("Copied", text);
						clipboard.setPrimaryClip(clip);
						Toast.makeText(getActivity(), "Copied",
								Toast.LENGTH_SHORT).show();

					}
				});
		((ImageButton) view.findViewById(R.id.clearFields))
				.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// Clears only the input; the last translation stays in the output view.
						edtIn.getText().clear();
					}
				});
		((ImageButton) view.findViewById(R.id.mic))
				.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// Opens the system recognizer with the free-form model and no language
						// extra; its result comes back through onActivityResult with
						// RESULT_SPEECH.
						Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
						intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
						startActivityForResult(intent, RESULT_SPEECH);
					}
				});
		adView = (AdView) view.findViewById(R.id.adView);
		// Request for Ads
		AdRequest adRequest = new AdRequest.Builder()
				.build();
		adView.loadAd(adRequest);
		// Visibility follows the network state at view creation only.
		CheckAds();
		return view;
	}
	/**
	 * True when an active network exists and is connected or connecting; a null NetworkInfo means
	 * there is no active network.
	 */
	public boolean isInternetAvailable() {
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }
    private void CheckAds() {
        if (isInternetAvailable()) {
            adView.setVisibility(View.VISIBLE);
        } else {
            adView.setVisibility(View.GONE);
        }
    }
    /**
     * Creates a new interstitial and starts loading it. Loading is asynchronous, so isLoaded() in
     * showInter may still be false for a while.
     */
    private void loadInter() {
        mInterstitialAd = new InterstitialAd(getActivity());
        mInterstitialAd.setAdUnitId(getString(R.string.Admob_interstitial));

        AdRequest adRequest = new AdRequest.Builder().build();

        mInterstitialAd.loadAd(adRequest);
    }
    private void showInter() {
        Constant.adCount++;
        // With adShow at 5, the 5th, 10th, 15th and later multiples try to show an ad. If the ad
        // has not loaded at that moment, that turn passes and is not retried.
        if (Constant.adCount % Constant.adShow == 0) {
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
                // A shown interstitial is used up; the next one loads now.
                loadInter();
            }

        }
    }

	public void loadComponents() {
		spIn = (Spinner) view.findViewById(R.id.spIn);
		spDest = (Spinner) view.findViewById(R.id.spDest);
		getSpinner(spIn);
		getSpinner(spDest);
		spDest.setSelection(1);
		edtIn = (EditText) view.findViewById(R.id.edtIn);
		edtOut = (TextView) view.findViewById(R.id.edtOut);
		ivSpeechIn = (ImageButton) view.findViewById(R.id.ivSpeechIn);
		ivSpeechOut = (ImageButton) view.findViewById(R.id.ivSpeechOut);

	}

	/**
	 * Gives a spinner its own adapter over arr, with custom layouts for the closed row and the
	 * dropdown.
	 */
	public void getSpinner(Spinner sp) {
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(),
				R.layout.spinner, arr);
		adapter.setDropDownViewResource(R.layout.drop_list);
		sp.setAdapter(adapter);
	}

	public  void translate() {

		// Values are read when the call happens, so the current spinner selections decide the
		// language pair.
		text = edtIn.getText().toString();
		from = Language.getShortName(spIn.getSelectedItem().toString());
		to = Language.getShortName(spDest.getSelectedItem().toString());

		// The output view goes to the task and is not updated here; this method returns without
		// waiting for a result.
		new TranslateTask(text, from, to, getActivity(), edtOut).execute();
        // Counted once for each request, whatever the outcome of the translation.
        showInter();
	}

	/**
	 * Shows the text being spoken in a toast, then runs a Speech task with it and the given short
	 * language code.
	 */
	public void speech(String text, String l) {
		Toast.makeText(getActivity(), text,
				Toast.LENGTH_SHORT).show();
		new Speech(text, l).execute();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if ((requestCode == RESULT_SPEECH) && (resultCode == Activity.RESULT_OK)
				&& (null != data)) {

			ArrayList<String> text = data
					.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);

			// Puts the first recognizer candidate into the input; translation still needs a
			// separate tap or search action.
			edtIn.setText(text.get(0));

		}
	}

}
