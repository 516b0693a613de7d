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

/**
 * ViewPager adapter with one WebView page per message. The page count comes from Message and each
 * URL from Url at the same index, so Url needs at least as many entries.
 */
public class GrammarPager extends PagerAdapter {
    ArrayList<String> Message;
    ArrayList<String> Url;
    View layout;
    Context act;
    TextView pagenumber;
    boolean First=true;


    int postion;
    String Colorl_Stronf;
    public GrammarPager(Context mAct, ArrayList<String> Messagea, ArrayList<String> Url, int postion, String Colorl_Stronf) {
        this.Message=Messagea;
        this.Url=Url;
        this.act=mAct;
        this.postion=postion;
        this.Colorl_Stronf=Colorl_Stronf;
    }
    @Override
    public int getCount() {
        return Message.size();
    }

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    public Object instantiateItem(View arg0, int arg1) {


        LayoutInflater inflater = (LayoutInflater) act.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        // layout is overwritten on every call, so it only ever holds the most recently created
        // page.
        layout = inflater.inflate(R.layout.grammar_pager, null);
        WebView webView=(WebView)layout.findViewById(R.id.webView);
        // The SetJavaScriptEnabled suppression on this method covers this call.
        webView.getSettings().setJavaScriptEnabled(true);

        webView.loadUrl(Url.get(arg1));
        webView.setHorizontalScrollBarEnabled(false);
        ((TextView)layout.findViewById(R.id.size_text)).setText("("+arg1+"/"+(Message.size()-1)+")");

        ((ViewPager) arg0).addView(layout,0);
        return layout;


    }

    @Override
    public void destroyItem(View arg0, int arg1, Object arg2) {
        ((ViewPager) arg0).removeView((View) arg2);

    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {

        // The page object is the view returned by instantiateItem.
        return arg0 == ((View) arg1);
    }

    @Override
    public Parcelable saveState() {
        // Nothing is saved, so the adapter keeps no page state across a restore.
        return null;
    }

}
