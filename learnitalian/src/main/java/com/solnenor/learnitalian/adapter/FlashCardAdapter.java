/*
 * Builds one ViewPager page per FlashCard, showing the card's text and body. Each page has a
 * listen button that, when a network is up, speaks the title with the language code "it" through
 * Speech. With no network it shows a toast instead. The adapter keeps no per-page state, apart
 * from the elevation read from the first card.
 */
package com.solnenor.learnitalian.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.solnenor.learnitalian.R;
import com.solnenor.learnitalian.model.FlashCard;
import com.solnenor.learnitalian.utility.Speech;

import java.util.List;

public class FlashCardAdapter extends PagerAdapter{
    private Context context;
    private LayoutInflater layoutInflater;
    private List<FlashCard> mData;
    /**
     * Stays 0 until the first page is inflated. It then holds that CardView's elevation and is not
     * read again anywhere in this adapter.
     */
    private float mBaseElevation;

    public FlashCardAdapter(Context context, List<FlashCard> mData) {
        this.context = context;
        layoutInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mData = mData;
    }




    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        View itemView = LayoutInflater.from(container.getContext())
                .inflate(R.layout.items_flashcard, container, false);
        // ViewPager requires instantiateItem to attach its page itself. The returned view then
        // serves as the page key that isViewFromObject compares by identity.
        container.addView(itemView);

        CardView cardView=(CardView) itemView.findViewById(R.id.cardView);
        if (mBaseElevation == 0) {
            mBaseElevation = cardView.getCardElevation();
        }
        FloatingActionButton listening=(FloatingActionButton)itemView.findViewById(R.id.listening);
        // This is final so the click listener can read it. The spoken text is read from the
        // TextView at tap time, not captured at bind time.
        final TextView title=(TextView) itemView.findViewById(R.id.title);
       TextView body=(TextView) itemView.findViewById(R.id.body);

        title.setText(mData.get(position).getText());
        body.setText(mData.get(position).getBody());


        listening.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View v) {
                if (isInternetAvailable()){

                    // Passes the language code "it" with the title text.
                    speech(title.getText().toString(),"it");
                }

                else {
                    Toast.makeText(context, "Turn on the Internet", Toast.LENGTH_SHORT).show();

                }
            }
        });

        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position,Object object) {
        // This removes exactly the view returned by instantiateItem, because that view is the key
        // object.
        container.removeView((View) object);
    }

    /**
     * A null active network means no connection and returns false. A network that is still
     * connecting counts as available.
     */
    public boolean isInternetAvailable() {
        ConnectivityManager connectivity = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivity.getActiveNetworkInfo();
        return (info != null && info.isConnectedOrConnecting());
    }

    public void speech(String text,String lang){
        // A new Speech object is created for each tap, so taps do not share one instance.
        new Speech(text,lang).execute();
    }
}
