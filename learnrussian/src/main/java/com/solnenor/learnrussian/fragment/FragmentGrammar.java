/*
 * Shows a grid of eight grammar topic cards, and tapping a card opens ActivityGrammar for that
 * topic. onCreateView attaches the adapter, starts loading an interstitial ad and a banner ad,
 * then hides the banner when there is no network. Each card tap launches the activity and then
 * calls showInter. That call advances the static ad counter in Constant and shows the interstitial
 * only on every adShow-th count. loadInter must run before any tap, because showInter uses
 * mInterstitialAd without a null check.
 */
package com.solnenor.learnrussian.fragment;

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
import com.solnenor.learnrussian.ActivityGrammar;
import com.solnenor.learnrussian.R;
import com.solnenor.learnrussian.utility.Constant;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FragmentGrammar extends Fragment  {
    private AdView adView;
    private InterstitialAd mInterstitialAd;
    private View view;
    /**
     * Display order matters, because a title's index plus one becomes the "part" number sent to
     * ActivityGrammar, so reordering entries changes which part each card opens.
     */
    String[] title = {"Tenses","Verbs","Nouns and Articles","Pronouns","Adjectives","Adverbs","Prepositions","Sentence Structure"};

    /**
     * getCount reads title.length while getView reads TitleList, so both must hold the same
     * entries in the same order.
     */
    final List<String> TitleList = new ArrayList<String>(Arrays.asList(title));

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_grammar, null);
        GridView gridView= (GridView) view.findViewById(R.id.gridView);
        gridView.setAdapter(new gridAdapter());

        // The interstitial is created here, before the grid can be tapped, so showInter always
        // finds mInterstitialAd set.
        loadInter();

        adView = (AdView) view.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        // The banner request above is still sent when offline; the banner is only set to GONE.
        CheckAds();
        return view;
    }


    /**
     * getView inflates a new card for every position and ignores convertView, which is why the
     * ViewHolder lint warning is suppressed.
     */
    private class gridAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return title.length;
        }

        @SuppressLint("ViewHolder")
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            convertView = ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.category_item_list, parent, false);
            TextView textView = (TextView) convertView.findViewById(R.id.textView);
            CardView card = (CardView) convertView.findViewById(R.id.card_view);
            textView.setText(TitleList.get(position));

            card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), ActivityGrammar.class);
                    // The part number is 1-based: position 0 "Tenses" sends part 1, and position 7
                    // "Sentence Structure" sends part 8.
                    intent.putExtra( "part", position + 1 );
                    intent.putExtra("CategoryName", TitleList.get(position));
                    startActivity( intent );
                    // The activity is started first, and the interstitial, if one is due and
                    // loaded, is shown afterwards.
                    showInter();
                }
            });
            return convertView;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }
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
     * Returns true only when there is an active network that reports connected or connecting; with
     * no active network, such as in airplane mode, it returns false. getActivity must be non-null,
     * so the fragment has to be attached.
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
        // Because adCount is a static field in Constant, taps in other screens that share it count
        // toward the same total. If adShow held 3, calls 3, 6 and 9 would try to show the ad. When
        // the ad is not yet loaded at a multiple, that chance is lost until the next multiple.
        if (Constant.adCount % Constant.adShow == 0){
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
            }
        }
    }

}
