/*
 * Shows a list of Category cards. Each card shows the getCfr text as its title, a body text picked
 * by the saved language choice, and an image opened from the app's assets. Tapping a card opens
 * the item screen for that category. Each bind also creates and loads a new interstitial ad. The
 * click then counts toward the static Constant.adCount, which is shared with GrammarAdapter, and
 * may show that ad.
 */
package com.solnenor.learnitalian.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.balysv.materialripple.MaterialRippleLayout;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.solnenor.learnitalian.ActivitySettings;
import com.solnenor.learnitalian.Activity_Item;
import com.solnenor.learnitalian.R;
import com.solnenor.learnitalian.model.Category;
import com.solnenor.learnitalian.utility.Constant;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.MyViewHolder> {

    private Context mContext;
    private ArrayList<Category> categoryList;
    /**
     * This is replaced on every bind by loadInter, so a click shows the ad created by the most
     * recent bind, which may belong to a different row.
     */
    private InterstitialAd mInterstitialAd;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView title, body;
        public ImageView imgCat;
        public MaterialRippleLayout Ly;

        public MyViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.CatName);
            body = (TextView) view.findViewById(R.id.Catbody);
            imgCat = (ImageView) view.findViewById(R.id.imgCat);
            Ly=(MaterialRippleLayout)view.findViewById(R.id.Ly);
        }
    }


    public CategoryAdapter(Context mContext, ArrayList<Category> categoryList) {
        this.mContext = mContext;
        this.categoryList = categoryList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.items_category, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final Category category = categoryList.get(position);
        holder.title.setText(category.getCfr());
        // "Arabic" uses getNameOne. Any value without its own case falls to English getCen,
        // including "French", which ItemAdapter handles.
        switch (ActivitySettings.GetSaveChoice(mContext)){
            case "Arabic":
                holder.body.setText( category.getNameOne());
                break;
            case "English":
                holder.body.setText( category.getCen());
                break;
            case "Spanish":
                holder.body.setText( category.getCes());
                break;
            case "German":
                holder.body.setText( category.getCde());
                break;
            case "Russian":
                holder.body.setText( category.getCrus());
                break;
            case "Italian":
                holder.body.setText( category.getCit());
                break;
            case "Turkish":
                holder.body.setText( category.getCtur());
                break;
             default:
                 holder.body.setText( category.getCen());
                 break;

        }


          try {
            // getImg is a path relative to the assets folder. If opening it throws IOException,
            // the trace is printed and the ImageView keeps whatever drawable the recycled holder
            // already had.
            InputStream ims = mContext.getAssets().open(category.getImg());
            Drawable d = Drawable.createFromStream(ims, null);
            // The stream is closed only after createFromStream has decoded it, so the Drawable
            // does not depend on the open stream.
            ims.close();
            holder.imgCat.setImageDrawable(d);
        }
        catch(IOException ex) {
            ex.printStackTrace();
        }
        loadInter();


        holder.Ly.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, Activity_Item.class);
                intent.putExtra("CatID", category.getCatID());
                // NameCat always carries getNameOne, whatever the saved language choice is.
                intent.putExtra("NameCat", category.getNameOne());
                intent.putExtra("mode","isCategory");
                mContext.startActivity(intent);
                // The ad check runs after startActivity, so an ad that is shown appears over the
                // newly started screen.
                showInter();
            }
        });

    }

    @Override
    public int getItemCount() {
        return categoryList.size();
    }

    /**
     * Builds a fresh InterstitialAd for the unit id in the string resource and starts an
     * asynchronous load. isLoaded stays false until that load finishes.
     */
    private void loadInter(){

        String unitId= mContext.getResources().getString(R.string.Admob_interstitial);
        mInterstitialAd = new InterstitialAd(mContext);
        mInterstitialAd.setAdUnitId(unitId);
        mInterstitialAd.loadAd(new AdRequest.Builder().build());

    }

    private void showInter(){
        // The counter is static and shared with GrammarAdapter. If adShow were 3, clicks 3, 6, 9
        // and so on would try to show an ad. If the ad has not loaded at that count, that turn is
        // skipped until the next multiple.
        Constant.adCount++;

        if (Constant.adCount % Constant.adShow == 0) {
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();

            }
        }

    }



}
