/*
 * Pages flash cards in a ViewPager. Each page inflates items_flashcard, fills title and body from
 * the FlashCard at its position, and wires a button that speaks the title in Russian ("ru")
 * through Speech, but only when a network is connected or connecting; otherwise a toast asks the
 * user to turn on the Internet. Pages are added to and removed from the container directly, and
 * the inflated view itself serves as the page key, which is why isViewFromObject compares by
 * identity.
 */
package com.solnenor.learnrussian.adapter;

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

import com.solnenor.learnrussian.R;
import com.solnenor.learnrussian.model.FlashCard;
import com.solnenor.learnrussian.utility.Speech;

import java.util.List;

public class FlashCardAdapter extends PagerAdapter {

    private List<FlashCard> mData;
    private Context context;
    private LayoutInflater layoutInflater;
    /**
     * Stays 0 until a card is inflated; if that card's own elevation is 0, the next card is read
     * again.
     */
    private float mBaseElevation;

    public FlashCardAdapter(Context context, List<FlashCard> mData) {
        this.context = context;
        this.layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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

        // Inflated without attaching and then added once by hand, so the same view can be returned
        // as the page key.
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.items_flashcard, container, false);
        container.addView(view);

        final CardView cardView = (CardView) view.findViewById(R.id.cardView);

        if (mBaseElevation == 0){
            mBaseElevation = cardView.getCardElevation();
        }

        final FloatingActionButton listening =  (FloatingActionButton) view.findViewById(R.id.listening);
        final TextView title =  (TextView) view.findViewById(R.id.title);
        final TextView body =  (TextView) view.findViewById(R.id.body);

        title.setText(mData.get(position).getText());
        body.setText(mData.get(position).getBody());

        listening.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View v) {
                if (isInternetAvailable()){
                    // The text is read from the TextView at click time rather than captured from
                    // mData.
                    final String text = title.getText().toString();
                    speech(text, "ru");
                }else {
                    Toast.makeText(context, "Turn on the Internet", Toast.LENGTH_SHORT).show();
                }
            }
        });

        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * True only when an active network exists and reports connected or connecting; a null
     * NetworkInfo, meaning no active network, gives false. It does not check that a server is
     * reachable.
     */
    public boolean isInternetAvailable() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }

    public void speech(String text, String language){
        // A new Speech object is made and executed for each call.
        new Speech(text, language).execute();
    }

}
