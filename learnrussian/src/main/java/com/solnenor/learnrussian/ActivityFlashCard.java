/*
 * Shows the flash cards read from the database in a ViewPager, one card per page, under a toolbar
 * with a white title whose up arrow closes the screen.
 */
package com.solnenor.learnrussian;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.solnenor.learnrussian.adapter.FlashCardAdapter;
import com.solnenor.learnrussian.data.DataBaseHandler;

/**
 * Pages through the flash cards of the database, one card per page.
 */
public class ActivityFlashCard extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flashcard);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.title_flash_cards);
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        // Shows the up arrow, which onOptionsItemSelected handles.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        DataBaseHandler db = new DataBaseHandler(this);
        // The database is opened before getFlashCard reads the cards from it.
        db.openDataBase();
        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(new FlashCardAdapter(this, db.getFlashCard()));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow arrives with the android.R.id.home id; finishing returns to the screen
        // below, and other items go to the default handling.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
