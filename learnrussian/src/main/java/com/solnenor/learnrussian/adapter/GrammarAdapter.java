/*
 * Lists grammar messages in a RecyclerView, one items_grammar card per string, drawn in the Cairo
 * font loaded from assets. Each ViewHolder, when created, reads CategoryName from the hosting
 * Activity's intent extras, loads a new interstitial into the shared mInterstitialAd field, and
 * sets a click listener. The click opens Activity_Grammar_Details with part, the adapter position
 * under the key "postion", and that category name, then counts toward the ad. The context must be
 * an Activity started with extras, since the holder casts it and reads the bundle.
 */
package com.solnenor.learnrussian.adapter;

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
import com.solnenor.learnrussian.Activity_Grammar_Details;
import com.solnenor.learnrussian.R;
import com.solnenor.learnrussian.data.DataBaseHandler;
import com.solnenor.learnrussian.utility.Constant;

import java.util.ArrayList;

public class GrammarAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    View itemView;
    ArrayList<String> Message;
    ArrayList<String> tags;
    DataBaseHandler db;
    int part;
    private InterstitialAd mInterstitialAd;


    Context context;

    public GrammarAdapter(Context context, ArrayList<String> messages, ArrayList<String> tags, int part) {
        this.Message = messages;
        this.context = context;
        this.tags = tags;
        this.part = part;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 5 reports type 5 and all others the default 0, but onCreateViewHolder ignores
        // the type, so every row gets the same layout and holder.
        return position == 5 ? 5 : super.getItemViewType(position);
    }

    private void loadInter() {
        mInterstitialAd = new InterstitialAd(context);
        mInterstitialAd.setAdUnitId(context.getString(R.string.Admob_interstitial));
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
    }

    private void showInter() {
        // Constant.adCount is static, so clicks here and in the other adapters raise one shared
        // count toward the adShow modulus.
        Constant.adCount += 1;
        if ((Constant.adCount % Constant.adShow == 0) && (mInterstitialAd.isLoaded())) {
            mInterstitialAd.show();
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.items_grammar, viewGroup, false);
        // The viewType argument i is not read, so position 5 also gets a ViewHolder.
        return new GrammarAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns this ViewHolder type.
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.message.setText(Message.get(position));
    }

    @Override
    public int getItemCount() {
        return Message.size();
    }

    /**
     * View Holder Class to handle Recycler View.
     ***/

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView message;
        public CardView cv;

        public ViewHolder(View view) {
            super(view);
            cv = (CardView) view.findViewById(R.id.cv);

            message = (TextView) view.findViewById(R.id.mess);
            String ttfPath = "fonts/Cairo-Regular.ttf";
            // The font is read from assets again for each holder created, not once per adapter.
            Typeface reg = Typeface.createFromAsset(context.getAssets(), ttfPath);
            message.setTypeface(reg);
            // Loaded when a holder is created, not on bind; each new holder replaces the shared
            // ad, so a click shows whichever holder was built last.
            loadInter();
            // A missing extras bundle makes bun null and the next line throws
            // NullPointerException; a missing key just passes null on as CategoryName.
            final Bundle bun = ((Activity) context).getIntent().getExtras();
            final String CategoryName = bun.getString("CategoryName");


            cv.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent act = new Intent(context, Activity_Grammar_Details.class);
                    // The constructor's part is passed on unchanged.
                    act.putExtra("part", part);
                    // Read at click time, so it reflects the row now bound to this holder; it is
                    // -1 (NO_POSITION) while the item is being removed.
                    act.putExtra("postion", getAdapterPosition());
                    act.putExtra("CategoryName", CategoryName);
                    context.startActivity(act);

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
