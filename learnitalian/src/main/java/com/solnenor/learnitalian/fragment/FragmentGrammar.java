/*
 * Shows the eight grammar topics as a grid of cards and opens ActivityGrammar for the tapped card,
 * passing its 1-based number and its title. A banner ad is requested when the view is built and
 * hidden if no network is connected or connecting. An interstitial is loaded up front and shown
 * only on some taps, paced by a static counter in Constant that FragmentListening also advances.
 */
package com.solnenor.learnitalian.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.solnenor.learnitalian.ActivityGrammar;
import com.solnenor.learnitalian.R;
import com.solnenor.learnitalian.utility.Constant;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FragmentGrammar extends Fragment {
    private View view;
    private AdView adView;
    private InterstitialAd mInterstitialAd;
    String[] title = {"Tenses","Verbs","Nouns and Articles","Pronouns","Adjectives","Adverbs","Prepositions","Sentence Structure"};
    /**
     * The adapter reads row labels and the CategoryName extra from this list, but getCount uses
     * title.length, so both must keep the same entries in the same order.
     */
    final List<String> TitleList = new ArrayList<>(Arrays.asList(title));

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_grammar, null);

        GridView gridView = (GridView) view.findViewById(R.id.gridView);
        gridAdapter gridAdapter = new gridAdapter();
        gridView.setAdapter(gridAdapter);
        // Loaded before any card can be tapped, because showInter shows the interstitial only when
        // isLoaded() already returns true.
        loadInter();
        adView = (AdView) view.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        // Runs once per view creation, so the banner keeps this visibility even if connectivity
        // changes later.
        CheckAds();
        return view;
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
        // Taps here and actions in FragmentListening share one count; for example, with an adShow
        // of 3 the ad is tried on the 3rd, 6th and 9th counted action, and a due ad that is not
        // loaded yet is skipped until the next multiple.
        if (Constant.adCount % Constant.adShow == 0) {
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
            }
        }
    }



    private class gridAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return title.length;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @SuppressLint("ViewHolder")
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            LayoutInflater inflater=(LayoutInflater)getActivity()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final View myView= inflater.inflate(R.layout.category_item_list,parent,false);

            TextView textView =(TextView)myView.findViewById(R.id.textView);
            CardView card_view = (CardView)myView.findViewById(R.id.card_view);
            textView.setText(TitleList.get(position));
            card_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(getActivity(), ActivityGrammar.class);
                    // Topic numbers start at 1, so "Pronouns" at index 3 is sent as part 4.
                    i.putExtra("part", (position + 1));
                    i.putExtra("CategoryName", TitleList.get(position));
                    startActivity(i);
                    // Counted after startActivity, so every tap advances the ad counter whether or
                    // not the interstitial is loaded.
                    showInter();
                }
            });


            return myView;
        }
    }


}
