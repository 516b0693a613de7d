/*
 * Binds a list of categories into RecyclerView rows. Each row shows getCfr as its title, a second
 * text picked by the saved language choice, and an image decoded from the app's assets at the
 * category's getImg path. Every bind also builds and loads a new interstitial ad into the one
 * mInterstitialAd field, so a click can only show the ad requested by the most recently bound row.
 * A click starts Activity_Item with the category's id, getNameOne and mode "isCategory", then
 * counts toward the shared ad counter in Constant.
 */
package com.solnenor.learnrussian.adapter;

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
import com.solnenor.learnrussian.ActivitySettings;
import com.solnenor.learnrussian.Activity_Item;
import com.solnenor.learnrussian.R;
import com.solnenor.learnrussian.model.Category;
import com.solnenor.learnrussian.utility.Constant;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.MyViewHolder> {

    private ArrayList<Category> categoryList;
    private Context mContext;
    /**
     * Replaced on every onBindViewHolder call and shared by all rows, so it holds only the latest
     * requested ad.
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
            Ly = (MaterialRippleLayout) view.findViewById(R.id.Ly);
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

        // Final so the click listener below can capture this row's category.
        final Category category = categoryList.get(position);
        holder.title.setText(category.getCfr());

        // Choices not listed here, such as "French", fall to the default and show getCen, the same
        // as "English"; "Arabic" reads getNameOne.
        switch (ActivitySettings.GetSaveChoice(mContext)) {
            case "English":
                holder.body.setText(category.getCen());
                break;
            case "Arabic":
                holder.body.setText(category.getNameOne());
                break;
            case "German":
                holder.body.setText(category.getCde());
                break;
            case "Spanish":
                holder.body.setText(category.getCes());
                break;
            case "Italian":
                holder.body.setText(category.getCit());
                break;
            case "Turkish":
                holder.body.setText(category.getCtur());
                break;
            case "Russian":
                holder.body.setText(category.getCrus());
                break;
            default:
                holder.body.setText(category.getCen());
                break;
        }

        // If opening the asset throws IOException, the trace is printed and imgCat is not set by
        // this bind.
        try {
            InputStream ims = mContext.getAssets().open(category.getImg());
            Drawable drawable = Drawable.createFromStream(ims, null);
            // The drawable is already decoded from the stream, so closing it before
            // setImageDrawable is fine.
            ims.close();
            holder.imgCat.setImageDrawable(drawable);
        } catch (IOException e) {
            e.printStackTrace();
        }


        // Runs on every bind, not only on click, so scrolling creates and loads a fresh ad object
        // each time a row is shown.
        loadInter();
        holder.Ly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent act = new Intent(mContext, Activity_Item.class);
                act.putExtra("CatID", category.getCatID());
                act.putExtra("NameCat", category.getNameOne());
                act.putExtra("mode", "isCategory");
                mContext.startActivity(act);

                // Called after the activity is started, so the click still navigates whether or
                // not an ad is shown.
                showInter();
            }
        });
    }

    @Override
    public int getItemCount() {
        return categoryList.size();
    }

    private void loadInter() {
        String interstitial = mContext.getResources().getString(R.string.Admob_interstitial);
        mInterstitialAd = new InterstitialAd(mContext);
        mInterstitialAd.setAdUnitId(interstitial);

        AdRequest adRequest = new AdRequest.Builder().build();

        mInterstitialAd.loadAd(adRequest);
    }

    private void showInter() {
        // The counter is static in Constant and is raised on every click, even when no ad is
        // loaded, so that turn is simply skipped. If adShow were 3, clicks 3, 6, 9 would show a
        // loaded ad. A zero adShow would make the modulo throw ArithmeticException.
        Constant.adCount += 1;
        if ((Constant.adCount % Constant.adShow == 0) && (mInterstitialAd.isLoaded())) {
            mInterstitialAd.show();
        }
    }
}
