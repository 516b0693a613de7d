package com.solnenor.learnrussian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Starts the app as its launcher does and prints what the home screen shows. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void homeTabShowsWordTranslationAndCategories() {
        ActivityMain activity = Robolectric.buildActivity(ActivityMain.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        TabLayout tabs = activity.findViewById(R.id.tabs);
        assertEquals(0, tabs.getSelectedTabPosition());
        String word = ((TextView) activity.findViewById(R.id.title)).getText().toString();
        String translation = ((TextView) activity.findViewById(R.id.body)).getText().toString();

        SQLiteDatabase db = SQLiteDatabase.openDatabase(activity.getDatabasePath("learn.db").getPath(),
                null, SQLiteDatabase.OPEN_READONLY);
        Cursor c = db.rawQuery("SELECT name FROM item WHERE rus = ?", new String[]{word});
        assertTrue("word from learn.db: " + word, c.moveToFirst());
        // No language saved yet: the translation is the Arabic name.
        assertEquals(c.getString(0), translation);
        c.close();
        db.close();

        RecyclerView list = activity.findViewById(R.id.categoryList);
        List<String> categories = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            categories.add(((TextView) list.getChildAt(i).findViewById(R.id.CatName)).getText().toString());
        }
        assertEquals(3, categories.size());
        assertEquals("Приветствия", categories.get(0));

        System.out.println("Home: " + word + " = " + translation + "; categories: " + categories);
    }
}
