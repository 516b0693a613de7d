/*
 * Launches ActivityMain as a fresh start would and checks the home tab against learn.db, the
 * database file the app keeps in its databases folder. The first test reads the card's Russian
 * word and translation and the category rows, then looks the word up in the item table. The second
 * test puts a trimmed copy of the shipped asset in place, at a lower user version, before the
 * activity starts. It then expects start-up to have replaced that file with the full shipped one.
 * Each test builds its own activity, and the main looper must be idled before any view or database
 * is read.
 */
package com.solnenor.learnrussian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Starts the app as its launcher does and prints what the home screen shows. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void homeTabShowsWordTranslationAndCategories() {
        ActivityMain activity = Robolectric.buildActivity(ActivityMain.class).setup().get();
        // Runs whatever start-up left queued on the main looper, so the card, tabs and category
        // list are read only after that work has run.
        shadowOf(Looper.getMainLooper()).idle();

        TabLayout tabs = activity.findViewById(R.id.tabs);
        // Position 0 is the home tab, selected when nothing else has been chosen.
        assertEquals(0, tabs.getSelectedTabPosition());
        String word = ((TextView) activity.findViewById(R.id.title)).getText().toString();
        String translation = ((TextView) activity.findViewById(R.id.body)).getText().toString();

        // Opens the same file the app uses, read-only, so the check cannot change what the app
        // sees.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(activity.getDatabasePath("learn.db").getPath(),
                null, SQLiteDatabase.OPEN_READONLY);
        Cursor c = db.rawQuery("SELECT name FROM item WHERE rus = ?", new String[]{word});
        // The card title is matched against the rus column; a word missing from learn.db makes
        // moveToFirst false and the assertion fails with the word in its message.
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
        // Only row views the RecyclerView has laid out are counted; three rows are expected, the
        // first being Приветствия.
        assertEquals(3, categories.size());
        assertEquals("Приветствия", categories.get(0));

        System.out.println("Home: " + word + " = " + translation + "; categories: " + categories);
    }

    /** An update finds the older release's learn.db, with fewer words, and starts on the new one. */
    @Test
    public void startReplacesAnOlderLearnDb() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        File file = app.getDatabasePath("learn.db");
        // Files.copy neither creates missing folders nor overwrites an existing target, so the
        // databases folder must exist and be empty of learn.db.
        file.getParentFile().mkdirs();
        try (InputStream in = app.getAssets().open("learn.db")) {
            Files.copy(in, file.toPath());
        }
        SQLiteDatabase old = SQLiteDatabase.openDatabase(file.getPath(), null, 0);
        // Leaves only rows with _id up to 5, so the old file has fewer words than the shipped
        // asset.
        old.execSQL("DELETE FROM item WHERE _id > 5");
        old.setVersion(4);
        old.close();

        Robolectric.buildActivity(ActivityMain.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
        // 12 rows and version 5 hold only if start-up dropped the trimmed version-4 file and put
        // the full asset in its place.
        assertEquals(12, DatabaseUtils.longForQuery(db, "SELECT count(*) FROM item", null));
        assertEquals(5, db.getVersion());
        db.close();
    }
}
