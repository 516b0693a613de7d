/*
 * Lets the user type text and hear it spoken in Russian through Speech, but only when a network is
 * available. The Listening button and the keyboard's search action run the same steps: check the
 * network, reject empty input, speak, hide the keyboard, echo the text in a toast, then call
 * showInter. Clear empties the field and also counts toward the interstitial. onCreateView wires
 * all listeners and calls loadInter before the user can press anything. The banner ad is loaded
 * and hidden when offline.
 */
package com.solnenor.learnrussian.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.solnenor.learnrussian.R;
import com.solnenor.learnrussian.utility.Constant;
import com.solnenor.learnrussian.utility.Speech;

public class FragmentListening extends Fragment {

    Button listening,clear;
    EditText editText;
    private AdView adView;
    private InterstitialAd mInterstitialAd;
    private View view;

    @Override

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_listening, null);
        editText = (EditText)view.findViewById(R.id.editText);
        listening = (Button) view.findViewById(R.id.listening);
        clear = (Button) view.findViewById(R.id.clear);
        // These two settings let long input wrap over unlimited lines instead of scrolling on a
        // single line.
        editText.setHorizontallyScrolling(false);
        editText.setMaxLines(Integer.MAX_VALUE);

        loadInter();

        listening.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View view) {
                // The network is checked before the input, so an empty field while offline shows
                // "Turn on the Internet" rather than the empty-input message.
                if(isInternetAvailable()) {
                    // Only a zero-length string counts as empty; input of just spaces passes this
                    // check and is sent to speech.
                    if(editText.getText().toString().isEmpty()){
                        Toast.makeText(getContext(), "You have not entered any words", Toast.LENGTH_SHORT).show();
                    }else {
                        String text = editText.getText().toString();
                        speech(text, "ru");
                        hideKeyboard();
                        // The toast echoes the text that was sent for speaking.
                        Toast.makeText(getContext(), editText.getText().toString(), Toast.LENGTH_SHORT).show();
                        showInter();
                    }
                }else {
                    Toast.makeText(getContext(), "Turn on the Internet", Toast.LENGTH_SHORT).show();
                }
            }
        });
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action runs the speak path and returns true, which marks the
                // action as consumed. Any other action returns false so default handling
                // continues, yet it still calls showInter and advances the ad counter.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (isInternetAvailable()) {
                        if(editText.getText().toString().isEmpty()){
                            Toast.makeText(getContext(), "You have not entered any words", Toast.LENGTH_SHORT).show();
                        }else {
                            String text = editText.getText().toString();
                            speech(text, "ru");
                            hideKeyboard();
                            Toast.makeText(getContext(), editText.getText().toString(), Toast.LENGTH_SHORT).show();
                            showInter();
                        }
                    }else {
                        Toast.makeText(getContext(), "Turn on the Internet", Toast.LENGTH_SHORT).show();
                    }
                    return true;
                }
                showInter();
                return false;
            }
        });


        clear.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View view) {
                // Clearing also calls showInter, so it counts toward the interstitial the same way
                // as speaking.
                editText.setText("");
                showInter();
            }
        });

        adView = (AdView) view.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        CheckAds();
        return view;
    }

    /**
     * Each call builds a new Speech with the text and language code and runs execute on it, so
     * repeated taps do not reuse an earlier instance.
     */
    public void speech(String text, String lang){
        new Speech(text, lang).execute();
    }

    private void CheckAds()
    {
        if (isInternetAvailable()){
            adView.setVisibility(View.VISIBLE);
        }else {
            adView.setVisibility(View.GONE);
        }
    }

    /**
     * Returns false when there is no active network, and otherwise returns whether that network
     * reports connected or connecting. getActivity must be non-null, so the fragment has to be
     * attached.
     */
    public boolean isInternetAvailable() {
        final ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        final NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    private void loadInter() {
        String admobInItId = getActivity().getResources().getString(R.string.Admob_interstitial);
        mInterstitialAd = new InterstitialAd(getActivity());
        mInterstitialAd.setAdUnitId(admobInItId);
        mInterstitialAd.loadAd((new AdRequest.Builder().build()));
    }

    private void showInter() {
        Constant.adCount++;
        // adCount is static in Constant, so presses on other screens that use it move the same
        // count. The ad shows only when the count is a multiple of adShow and the ad has loaded;
        // otherwise that turn is skipped.
        if (Constant.adCount % Constant.adShow == 0){
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
            }
        }
    }

    private void hideKeyboard() {
        // The window token comes from the view that currently has focus; when nothing has focus,
        // the keyboard is left as it is. The 0 flag passes no extra hide conditions.
        View view = getActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

}
