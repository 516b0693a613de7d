/*
 * Lists grammar lesson titles from a string list, with every row using the same layout and an
 * asset font. Tapping a row opens the grammar details screen. The intent carries the part number,
 * the row's current position and the CategoryName extra taken from the hosting activity's own
 * intent. Clicks share the static Constant.adCount with CategoryAdapter to decide when to show an
 * interstitial.
 */
package com.solnenor.learnitalian.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.solnenor.learnitalian.Activity_Grammar_Details;
import com.solnenor.learnitalian.R;
import com.solnenor.learnitalian.data.DataBaseHandler;
import com.solnenor.learnitalian.utility.Constant;

import java.util.ArrayList;

public class GrammarAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    ArrayList<String> Message;
    View view1;
    Context context;
    ArrayList<String> tags;
    /**
     * This is passed unchanged to the details screen as the "part" extra.
     */
    int part;
    DataBaseHandler db;
    private InterstitialAd mInterstitialAd;

    public GrammarAdapter(Context context, ArrayList<String> messages, ArrayList<String> tags, int part) {
        this.Message = messages;
        this.context = context;
        this.tags = tags;
        this.part = part;

    }

    @Override
    public int getItemViewType(int position) {

        // Position 5 reports view type 5 and every other position reports the default 0.
        // onCreateViewHolder ignores the type, so both get the same layout.
        if (position == 5) {

            return 5;
        }


        return super.getItemViewType(position);
    }



    private void loadInter(){

        mInterstitialAd = new InterstitialAd(context);
        mInterstitialAd.setAdUnitId(context.getString(R.string.Admob_interstitial));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());

    }

    private void showInter(){

        Constant.adCount++;
        // For example, if adShow were 4, the 4th, 8th, and so on click across both adapters would
        // show an ad, but only if the latest one has finished loading.
        if (Constant.adCount % Constant.adShow == 0) {
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();

            }

        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {



            RecyclerView.ViewHolder holder = null;
            final LayoutInflater inflater = LayoutInflater.from(parent.getContext());

            View v = null;

                // This is inflated for every viewType, so the cast to ViewHolder in
                // onBindViewHolder always holds.
                v = inflater.inflate(R.layout.items_grammar, parent, false);
                holder = new ViewHolder(v);


            return holder;
        }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        ((ViewHolder)holder).message.setText(Message.get(position));

    }

    @Override
    public int getItemCount() {
        return Message.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        public CardView cv;
        public TextView message ;
        public ViewHolder(View itemView) {
            super(itemView);
            cv = (CardView)itemView.findViewById(R.id.cv);
            message = (TextView)itemView.findViewById(R.id.mess);
            // The font is loaded from assets once per holder created, not once per bind.
            Typeface externalType = Typeface.createFromAsset(context.getAssets(), "fonts/Cairo-Regular.ttf");
            message.setTypeface(externalType);

            // Each new holder builds a new interstitial and replaces mInterstitialAd, so the click
            // shows the most recently created ad.
            loadInter();

            // context must be an Activity whose intent has extras. getExtras returns null when
            // there are none, and the getString call would then throw.
            Bundle extras = ((Activity)context).getIntent().getExtras();
            final String categoryName = extras.getString("CategoryName");


            cv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(context, Activity_Grammar_Details.class);
                    intent.putExtra("part", part);
                    // getAdapterPosition is read at click time, so it reflects the row's current
                    // index. The key is "postion" as written, and the details screen has to read
                    // that same key.
                    intent.putExtra("postion", getAdapterPosition());
                    intent.putExtra("CategoryName", categoryName);
                    context.startActivity(intent);
                    showInter();

                }
            });

        }
    }
    public class ViewHolderads extends RecyclerView.ViewHolder {


        public ViewHolderads(View itemView) {
            super(itemView);


        }
    }
}
