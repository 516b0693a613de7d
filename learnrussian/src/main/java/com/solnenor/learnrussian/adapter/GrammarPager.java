/*
 * Shows one page per message string. Each page is a WebView that loads the URL at the same index
 * with JavaScript enabled, plus a label giving the page index over the last index. It uses the
 * older View-based instantiateItem and destroyItem overloads, casting the collection to ViewPager.
 * getCount uses Message's size, so Url needs at least that many entries or loadUrl's get throws
 * IndexOutOfBoundsException.
 */
package com.solnenor.learnrussian.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.solnenor.learnrussian.R;

import java.util.ArrayList;

public class GrammarPager extends PagerAdapter {


    ArrayList<String> Message;
    ArrayList<String> Url;
    Context act;
    View layout;
    TextView pagenumber;
    /**
     * instantiateItem's own parameter of the same name shadows this field.
     */
    int position;
    boolean First = true;

    String categoryName;

    public GrammarPager(Context act, ArrayList<String> message, ArrayList<String> url, int position, String categoryName) {
        this.Message = message;
        this.Url = url;
        this.act = act;
        this.position = position;
        this.categoryName = categoryName;
    }

    @Override
    public int getCount() {
        return Message.size();
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public Object instantiateItem(View collection, int position) {
        LayoutInflater inflater = (LayoutInflater) act.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The field is overwritten on each page created, so it holds only the newest page.
        layout = inflater.inflate(R.layout.grammar_pager, null);

        WebView wv = ((WebView) layout.findViewById(R.id.webView));
        wv.getSettings().setJavaScriptEnabled(true);
        wv.loadUrl(Url.get(position));
        wv.setHorizontalScrollBarEnabled(false);
        TextView sizeText = (TextView) layout.findViewById(R.id.size_text);
        // With 4 messages, the first page shows "(0/3)" and the last "(3/3)", since both numbers
        // count from 0.
        sizeText.setText("(" + position + "/" + (Message.size() - 1) + ")");
        ((ViewPager) collection).addView(layout, 0);
        return layout;
    }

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
        // Returning null means the adapter keeps no state of its own across recreation.
        return null;
    }

}
