/*
 * Translates text, typed or spoken by the user, between two languages picked in spinners, and
 * reads either side aloud. onCreateView inflates the layout, loadComponents() binds the widgets
 * and fills both spinners from arr, and loadInter() loads the first interstitial. The translate
 * button and the keyboard search action both go through translate(). It turns the spinner names
 * into short codes with Language.getShortName, starts a TranslateTask that is given edtOut, and
 * counts toward an interstitial. The mic button starts speech recognition, and onActivityResult
 * puts the result in the input box; the interstitial counter lives in Constant, so every instance
 * shares it.
 */
package com.solnenor.learnrussian.fragment;

import android.app.Activity;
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
import com.solnenor.learnrussian.R;
import com.solnenor.learnrussian.utility.Constant;
import com.solnenor.learnrussian.utility.Language;
import com.solnenor.learnrussian.utility.Speech;
import com.solnenor.learnrussian.utility.TranslateTask;

import java.util.ArrayList;

public class FragmentTranslate extends Fragment {
    private EditText edtIn;
    private TextView edtOut;
    private ImageButton ivSpeechIn;
    private ImageButton ivSpeechOut;
    private Spinner spIn;
    private Spinner spDest;
    private String text;
    private String from;
    private String to;
    private View view;
    /**
     * Used as the request code for the recognizer activity and checked again in onActivityResult.
     */
    public final static int RESULT_SPEECH = 1;
    private AdView adView;
    private InterstitialAd mInterstitialAd;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The field view must be set before loadComponents(), which looks up every widget through
        // it.
        view = inflater.inflate(R.layout.fragment_translate, null);
        // loadComponents() also fills the spinner adapters, so spIn and spDest have items before
        // any handler reads their selection.
        loadComponents();
        loadInter();

        // This local looks up the same view id in the same layout as the field edtIn, so both
        // refer to one widget.
        final EditText edtIn = (EditText) view.findViewById(R.id.edtIn);
        final ImageButton search = (ImageButton) view.findViewById(R.id.translate);


        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String input = edtIn.getText().toString();
                // Only an empty string is rejected; input made of just spaces still goes to
                // translate().
                if (input.isEmpty()) {
                    Toast.makeText(getActivity(), "You have not entered any words", Toast.LENGTH_SHORT).show();
                } else {
                    translate();
                }
            }
        });

        edtIn.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Only the search action is handled, and returning true consumes it; any other
                // action returns false so the default handling runs.
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    String input = edtIn.getText().toString();
                    if (input.isEmpty()) {
                        Toast.makeText(getActivity(), "You have not entered any words", Toast.LENGTH_SHORT).show();
                    } else {
                        translate();
                    }
                    return true;
                }
                return false;
            }
        });

        ivSpeechIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                speech(edtIn.getText().toString(), Language.getShortName(spIn.getSelectedItem().toString()));
            }
        });
        ivSpeechOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                speech(edtOut.getText().toString(), Language.getShortName(spDest.getSelectedItem().toString()));
            }
        });

        ImageView Swap = (ImageView) view.findViewById(R.id.swap_langs);
        Swap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Swaps only the two selections; the text in the input and output boxes stays as
                // it is.
                int inPosition = spIn.getSelectedItemPosition();
                int destPosition = spDest.getSelectedItemPosition();

                spIn.setSelection(destPosition);
                spDest.setSelection(inPosition);


            }
        });

        ImageButton copy = (ImageButton) view.findViewById(R.id.copy);
        copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String toSave = edtOut.getText().toString();
                // Copies whatever edtOut currently shows, which is empty before the first
                // translation.
                android.content.ClipboardManager clipboard = (android.content.ClipboardManager) FragmentTranslate.this.getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                android.content.ClipData clip = android.content.ClipData.newPlainText("Copied", toSave);
                clipboard.setPrimaryClip(clip);
                Toast.makeText(getActivity(), "Copied", Toast.LENGTH_SHORT).show();
            }
        });

        ImageButton clearFields = (ImageButton) view.findViewById(R.id.clearFields);
        clearFields.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the input is cleared; the last translation stays in edtOut.
                edtIn.getText().clear();
            }
        });

        ImageButton mic = (ImageButton) view.findViewById(R.id.mic);
        mic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
                intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
                // The answer arrives in onActivityResult with this request code.
                startActivityForResult(intent, RESULT_SPEECH);
            }
        });

        adView = (AdView) view.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        // The banner is requested whatever the connection; CheckAds() then shows it only if a
        // network was active when the view was created.
        CheckAds();

        return view;
    }

    public boolean isInternetAvailable() {
        ConnectivityManager cm =
                (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }

    private void CheckAds() {
        if (isInternetAvailable()) {
            adView.setVisibility(View.VISIBLE);
        } else {
            adView.setVisibility(View.GONE);
        }
    }

    private void loadInter() {
        mInterstitialAd = new InterstitialAd(getActivity());
        mInterstitialAd.setAdUnitId(getString(R.string.Admob_interstitial));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
    }

    private void showInter() {
        // The counter is static and never reset, so with adShow at 5 the ad is tried on the 5th,
        // 10th and 15th translation, and so on. If no ad is loaded at that count, that turn is
        // skipped.
        Constant.adCount++;
        if (Constant.adCount % Constant.adShow == 0) {
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
                // A shown interstitial is used up; the next one loads now.
                loadInter();
            }
        }
    }

    /**
     * Needs view to be set. Besides binding the fields, it gives both spinners the same list and
     * starts the destination at index 1.
     */
    public  void loadComponents() {
        spIn = (Spinner) view.findViewById(R.id.spIn);
        spDest = (Spinner) view.findViewById(R.id.spDest);
        getSpinner(spIn);
        getSpinner(spDest);
        // Index 1 of arr is Arabic, so the screen opens translating from Russian (index 0) to
        // Arabic.
        spDest.setSelection(1);

        edtIn = (EditText) view.findViewById(R.id.edtIn);
        edtOut = (TextView) view.findViewById(R.id.edtOut);
        ivSpeechIn = (ImageButton) view.findViewById(R.id.ivSpeechIn);
        ivSpeechOut = (ImageButton) view.findViewById(R.id.ivSpeechOut);


    }

    /**
     * The order here is the spinner order, so the default selection in loadComponents() depends on
     * it. Swapping works by position because both spinners share this list, and each entry goes
     * back through Language.getShortName when used.
     */
    public static String[] arr={Language.Languages.RUSSIAN.getLongName(), Language.Languages.ARABIC.getLongName(), Language.Languages.ENGLISH.getLongName(), Language.Languages.FRENCH.getLongName(),
            Language.Languages.SPANISH.getLongName(), Language.Languages.GERMAN.getLongName(), Language.Languages.TURKISH.getLongName(), Language.Languages.ITALIAN.getLongName(),
            Language.Languages.BULGARIAN.getLongName(), Language.Languages.CATALAN.getLongName(), Language.Languages.CHINESE.getLongName(),
            Language.Languages.CROATIAN.getLongName(), Language.Languages.CZECH.getLongName(),
            Language.Languages.DANISH.getLongName(), Language.Languages.DUTCH.getLongName(), Language.Languages.FINNISH.getLongName(),
            Language.Languages.FILIPINO.getLongName(), Language.Languages.GREEK.getLongName(), Language.Languages.INDONESIAN.getLongName(),
            Language.Languages.JAPANESE.getLongName(), Language.Languages.KOREAN.getLongName(), Language.Languages.LITHUANIAN.getLongName(),
            Language.Languages.NORWEGIAN.getLongName(), Language.Languages.POLISH.getLongName(), Language.Languages.PORTUGUESE.getLongName(),
            Language.Languages.SERBIAN.getLongName(), Language.Languages.SWEDISH.getLongName(), Language.Languages.UKRAINIAN.getLongName(),
            Language.Languages.SLOVENIAN.getLongName(),Language.Languages.VIETNAMESE.getLongName()};

    public  void getSpinner(Spinner sp) {
        ArrayAdapter adapter = new ArrayAdapter<>(getActivity(), R.layout.spinner, arr);
        adapter.setDropDownViewResource(R.layout.drop_list);
        sp.setAdapter(adapter);
    }

    public void translate() {
        text = edtIn.getText().toString();
        from = Language.getShortName(spIn.getSelectedItem().toString());
        to = Language.getShortName(spDest.getSelectedItem().toString());
        new TranslateTask(text, from, to, getActivity(), edtOut).execute();
        // Counted right after the task is started, so every translation request counts toward the
        // interstitial.
        showInter();
    }

    public void speech(String text, String lang) {
        // The text about to be spoken is shown in a toast first, even when it is empty.
        Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT).show();
        new Speech(text, lang).execute();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == RESULT_SPEECH) {
            // Only a successful result with data is used; a cancel leaves the input unchanged.
            if (resultCode == Activity.RESULT_OK && null != data) {
                ArrayList<String> text = data
                        .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                // The recognizer's first candidate, the one it rates most likely, replaces the
                // input text.
                edtIn.setText(text.get(0));
            }
        }
    }

}
