/*
 * Builds the lesson list for one grammar part. onCreate reads the "part" and "CategoryName"
 * extras, sets up the toolbar with an up arrow, and loads that part's rows from DataBaseHandler.
 * It then splits the rows into two parallel lists, messages and tags, and hands both to
 * GrammarAdapter on a vertical RecyclerView.
 */
package com.solnenor.learnrussian;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.solnenor.learnrussian.adapter.GrammarAdapter;
import com.solnenor.learnrussian.data.DataBaseHandler;
import com.solnenor.learnrussian.model.Grammar;

import java.util.ArrayList;

/**
 * Lists the grammar lessons of one part ("part" extra), titled with "CategoryName".
 */
public class ActivityGrammar extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grammar);

        // getExtras() returns null when the Intent carries no extras, so the caller must always
        // supply both "part" and "CategoryName".
        int part = getIntent().getExtras().getInt("part");
        String categoryName = getIntent().getExtras().getString("CategoryName");

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(categoryName);
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        DataBaseHandler db = new DataBaseHandler(this);
        // The database is opened before getGrammar is called, since the query runs against it.
        db.openDataBase();
        // messages and tags are filled in the same loop, so index i of each list belongs to the
        // same Grammar row.
        ArrayList<String> messages = new ArrayList<>();
        ArrayList<String> tags = new ArrayList<>();
        for (Grammar grammar : db.getGrammar(part)) {
            messages.add(grammar.getMessage());
            tags.add(grammar.getTag());
        }

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // part is passed to the adapter along with the two lists.
        recyclerView.setAdapter(new GrammarAdapter(this, messages, tags, part));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up closes this screen and returns to the one that started it.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
