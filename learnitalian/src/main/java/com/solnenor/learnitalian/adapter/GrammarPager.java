/*
 * Turns each index into a page holding a WebView that loads Url at that index with JavaScript on,
 * plus a label showing the page index. The page count comes from Message, so Url needs at least as
 * many entries as Message.
 */
package com.solnenor.learnitalian.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.solnenor.learnitalian.R;

import java.util.ArrayList;

public class GrammarPager extends PagerAdapter {
    ArrayList<String> Message;
    ArrayList<String> Url;
    View layout;
    Context act;
    TextView pagenumber;
    boolean First=true;


    /**
     * instantiateItem takes a parameter with the same name, which shadows this field there.
     */
    int position;
    String categoryName;
    public GrammarPager(Context mAct, ArrayList<String> messages, ArrayList<String> Url, int position, String categoryName) {
        this.Message=messages;
        this.Url=Url;
        this.act=mAct;
        this.position=position;
        this.categoryName=categoryName;
    }
    @Override
    public int getCount() {
        return Message.size();
    }

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    public Object instantiateItem(View collection, int position) {


        LayoutInflater inflater = (LayoutInflater) act.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        // This is inflated without a parent and attached to the ViewPager below. The layout field
        // is overwritten on each page, so it holds only the latest page.
        layout = inflater.inflate(R.layout.grammar_pager, null);
        WebView webView=(WebView)layout.findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);

        // The label after this uses zero-based indexes. With 5 messages, the third page shows
        // "(2/4)" and the last shows "(4/4)".
        webView.loadUrl(Url.get(position));
        webView.setHorizontalScrollBarEnabled(false);
        ((TextView)layout.findViewById(R.id.size_text)).setText("("+position+"/"+(Message.size()-1)+")");

        ((ViewPager) collection).addView(layout,0);
        // The returned view is the page key that isViewFromObject compares by identity.
        return layout;


    }

    /**
     * This is the View-based variant of destroyItem, which is the counterpart to the View-based
     * instantiateItem above.
     */
    @Override
    public void destroyItem(View collection, int position, Object view) {
        ((ViewPager) collection).removeView((View) view);

    }

    @Override
    public boolean isViewFromObject(View view, Object object) {

        return view == object;
    }

    @Override
    public Parcelable saveState() {
        // Returning null means the pager saves no adapter state when it is recreated.
        return null;
    }

}
