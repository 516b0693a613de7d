/*
 * Lets the user type text and have it spoken with the language code "it", through either the
 * listening button or the keyboard's search action. Both run the same steps: require a connected
 * or connecting network, reject empty text, start a Speech task, hide the keyboard and echo the
 * text in a toast. Successful requests, clearing the field and any non-search editor action all
 * advance the interstitial counter that Constant shares with FragmentGrammar. A banner ad is
 * loaded at creation and hidden when offline.
 */
package com.solnenor.learnitalian.fragment;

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
import com.solnenor.learnitalian.R;
import com.solnenor.learnitalian.utility.Constant;
import com.solnenor.learnitalian.utility.Speech;

public class FragmentListening extends Fragment {

    private View view;
    EditText editText;
    Button listening,clear;
    private AdView adView;
    private InterstitialAd mInterstitialAd;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_listening, null);

        editText = (EditText)view.findViewById(R.id.editText);
        listening = (Button) view.findViewById(R.id.listening);
        clear = (Button) view.findViewById(R.id.clear);
        // Together with the unlimited line count, this makes the field wrap long text onto as many
        // lines as it needs instead of scrolling sideways.
        editText.setHorizontallyScrolling(false);
        editText.setMaxLines(Integer.MAX_VALUE);
        // Loaded before any listener below can fire, since showInter shows only an ad that reports
        // isLoaded().
        loadInter();
        listening.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View view) {
                if (isInternetAvailable()) {
                    // Checked only after connectivity, so offline the user sees "Turn on the
                    // Internet" even when the field is empty.
                    if (editText.getText().toString().isEmpty()) {
                        Toast.makeText(getContext(), "You have not entered any words", Toast.LENGTH_SHORT).show();
                    }
                    else
                    {
                        // The raw field text goes to Speech untrimmed, so input made only of
                        // spaces passes the empty check and is sent as is.
                        speech(editText.getText().toString(),"it");
                        hideKeyboard();
                        Toast toast = Toast.makeText(getContext(), editText.getText().toString(), Toast.LENGTH_SHORT);
                        toast.show();
                        // On this path only a sent request counts toward the interstitial; the
                        // empty and offline branches do not.
                        showInter();
                    }
                }
                else
                {
                    Toast toast = Toast.makeText(getContext(), "Turn on the Internet", Toast.LENGTH_SHORT);
                    toast.show();
                }
            }
        });

        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Search is the only action handled as a speak request, and returning true tells
                // the IME the action was consumed.
                if (actionId== EditorInfo.IME_ACTION_SEARCH) {
                    if (isInternetAvailable()) {
                        if (editText.getText().toString().isEmpty()) {
                            Toast.makeText(getContext(), "You have not entered any words", Toast.LENGTH_SHORT).show();
                        }
                        else
                        {
                            speech(editText.getText().toString(),"it");
                            hideKeyboard();
                            Toast toast = Toast.makeText(getContext(), editText.getText().toString(), Toast.LENGTH_SHORT);
                            toast.show();
                            showInter();
                        }
                    }
                    else
                    {
                        Toast toast = Toast.makeText(getContext(), "Turn on the Internet", Toast.LENGTH_SHORT);
                        toast.show();
                    }
                    return true;
                }
                // Any other action id still advances the ad counter and returns false, which
                // leaves the event to default handling.
                showInter();
                return false;
            }
        });

        clear.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View view) {
                editText.setText("");
                // Clearing also counts toward the interstitial cadence shared through Constant.
                showInter();
            }
        });

        adView = (AdView)view.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        CheckAds();
        return view;
    }

    public void speech(String message,String lang)
    {
        // A new Speech instance is created for every request and started with execute(); the
        // fragment keeps no reference to it.
        new Speech(message,lang).execute();
    }

    private void CheckAds() {
        if (isInternetAvailable()) {
            adView.setVisibility(View.VISIBLE);
        } else {
            adView.setVisibility(View.GONE);
        }
    }

    public boolean isInternetAvailable() {
        ConnectivityManager manager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        // A null active network counts as offline, while a network that is still connecting counts
        // as available.
        return networkInfo != null && networkInfo.isConnectedOrConnecting();
    }

    private void loadInter() {
        String unitid = getActivity().getResources().getString(R.string.Admob_interstitial);
        mInterstitialAd = new InterstitialAd(getActivity());
        mInterstitialAd.setAdUnitId(unitid);
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
    }

    private void showInter() {
        Constant.adCount++;
        // Constant.adCount is static and FragmentGrammar advances it too, so this modulo check
        // spans actions on both screens; a due ad that is not loaded yet is skipped without retry.
        if (Constant.adCount % Constant.adShow == 0) {
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
            }
        }
    }

    private void hideKeyboard() {
        // Check if no view has focus:
        View view = getActivity().getCurrentFocus();
        // The focused view may be any view in the activity, not only editText; with no focused
        // view there is no window token, so the keyboard is left alone.
        if (view != null) {
            InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }


}
