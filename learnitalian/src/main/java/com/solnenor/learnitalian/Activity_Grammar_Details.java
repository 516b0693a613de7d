/*
 * Opens one grammar lesson inside a pager that holds every lesson of its part. onCreate reads from
 * the Intent the part, the starting index under the key "postion" and the title, then queries that
 * part. It builds index-aligned lists of messages and page urls and gives them to GrammarPager
 * before moving the pager to the index. Up finishes the activity.
 */
package com.solnenor.learnitalian;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.solnenor.learnitalian.adapter.GrammarPager;
import com.solnenor.learnitalian.data.DataBaseHandler;
import com.solnenor.learnitalian.model.Grammar;

import java.util.ArrayList;

/**
 * Pages through the grammar lessons of one part ("part" extra), opened at "postion".
 */
public class Activity_Grammar_Details extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grammar_details);

        int part = getIntent().getExtras().getInt("part");
        // The key is spelled "postion" and must match the key the caller puts. A missing key reads
        // as 0, the first lesson.
        int position = getIntent().getExtras().getInt("postion");
        String categoryName = getIntent().getExtras().getString("CategoryName");

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(categoryName);
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        DataBaseHandler db = new DataBaseHandler(this);
        db.openDataBase();
        ArrayList<String> messages = new ArrayList<>();
        ArrayList<String> urls = new ArrayList<>();
        for (Grammar grammar : db.getGrammar(part)) {
            messages.add(grammar.getMessage());
            urls.add(grammar.getUrl());
        }

        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(new GrammarPager(this, messages, urls, position, categoryName));
        // This is set after the adapter so that the index is within its count. The test taps row 1
        // of a two-lesson part and expects page 1 to be current.
        pager.setCurrentItem(position);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
