/*
 * Exercises the vocabulary screens reached from ActivityMain on the shipped learn.db: the home
 * card, category and favorite lists with search, item details, and the alphabet. setUp saves
 * English as the chosen language in the SaveLang preferences before starting the activity, and
 * records every MediaPlayer created, so allReleased can later check that each one reached END. A
 * click on one screen leaves an intent on its activity; next() checks that intent's target class
 * and builds the activity from it, which is how category, favorites and details move down the
 * screens. Expected words come from learn.db through q and word, or as _id values. Database edits
 * made in a test stay visible to the screens opened after them.
 */
package com.solnenor.learnrussian;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.*;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.*;
import android.widget.*;

import com.solnenor.learnrussian.fragment.FragmentMain;
import com.solnenor.learnrussian.model.Item;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;
import org.robolectric.shadows.util.DataSource;

/** Vocabulary jobs from ActivityMain on the shipped learn.db, with English saved. */
@RunWith(RobolectricTestRunner.class)
public class VocabularyTest {

    private ActivityMain main;
    private View home;
    /**
     * Filled by the create listener with every player any screen makes during a test, so
     * allReleased can check each one.
     */
    private final List<MediaPlayer> created = new ArrayList<>();

    @Before
    public void setUp() {
        // Every source is 1000 ms long with no preparation delay, so a 1100 ms idle runs past the
        // end of playback.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> created.add(player));
        // English is saved before the activity starts, so the card's body comes from the en
        // column.
        save("English");
        startMain();
    }

    @Test
    public void homeCardShowsPicksPlaysAndCopies() throws Exception {
        String first = t(home, R.id.title);
        // Random may pick the same word again, so it clicks up to 50 times until the title
        // changes; assertNotEquals fails if it never does.
        for (int i = 0; i < 50 && first.equals(t(home, R.id.title)); i++) click(home, R.id.random);
        String word = t(home, R.id.title);
        assertNotEquals(first, word);
        assertEquals(word("en", word), t(home, R.id.body));
        click(home, R.id.randomplay);
        // RandomPlayer is a private field of FragmentMain, read by reflection from the first
        // fragment in the manager, the home page.
        Field player = FragmentMain.class.getDeclaredField("RandomPlayer");
        player.setAccessible(true);
        MediaPlayer played = (MediaPlayer) player.get(main.getSupportFragmentManager().getFragments().get(0));
        // The card's sound is the raw resource named "ru" plus the word's _id; a word with _id 3
        // would play raw/ru3.
        plays(played, "ru" + word("_id", word));
        // Moves the clock 1100 ms, past the 1000 ms duration, so playback ends and the players can
        // be released before allReleased checks them.
        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS);
        allReleased();
        click(home, R.id.randomcopy);
        // The copied text is the word's name column, then " - ", then the Russian word.
        assertEquals(word("name", word) + " - " + word, clip());
        assertEquals(main.getString(R.string.copy_msg), ShadowToast.getTextOfLatestToast());
        // With the default network state the banner is shown; bannersAreGoneOffline checks the
        // opposite.
        assertEquals(View.VISIBLE, home.findViewById(R.id.adView).getVisibility());
    }

    /** The pager drops the home view beside a far tab; back on home, each category shows once. */
    @Test
    public void homeListsEachCategoryOnceAfterAFarTab() {
        ViewPager pager = main.findViewById(R.id.viewpager);
        pager.setCurrentItem(3, false);
        ShadowLooper.idleMainLooper();
        pager.setCurrentItem(0, false);
        ShadowLooper.idleMainLooper();
        // Three rows again; a list refilled on top of its old rows would report more.
        assertEquals(3, ((RecyclerView) main.findViewById(R.id.categoryList)).getAdapter().getItemCount());
    }

    @Test
    public void categoryRowListsItsItemsAndSearchFilters() {
        // The second category row lists items 5 to 8 in that order.
        Activity_Item items = category(1);
        assertEquals("5 6 7 8", ids(items));
        // Searching "O" in the English column leaves only item 5.
        query(items, "O");
        assertEquals("5", ids(items));
    }

    @Test
    public void itemDetailsShowsPlaysAndWalks() {
        // First row, first item: _id 1, Привет, with its English text Hello.
        Activity_Item_Details d = details(category(0), 0);
        assertEquals("Привет Hello", t(d, R.id.title) + " " + t(d, R.id.body));
        plays(d.songPlayer, "ru1");
        ProgressBar bar = d.findViewById(R.id.song_progressbar);
        // Two 200 ms steps: the bar must be above zero after the first and higher after the
        // second, so it follows playback as time passes.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        int progress = bar.getProgress();
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        assertTrue(progress > 0 && bar.getProgress() > progress);
        // bt_play toggles between pause and resume of the same player.
        click(d, R.id.bt_play);
        assertFalse(d.songPlayer.isPlaying());
        click(d, R.id.bt_play);
        assertTrue(d.songPlayer.isPlaying());
        // Next shows item 2 and plays raw/ru2; prev goes back and plays raw/ru1 again.
        click(d, R.id.bt_next);
        assertEquals("До свидания Goodbye", t(d, R.id.title) + " " + t(d, R.id.body));
        plays(d.songPlayer, "ru2");
        click(d, R.id.bt_prev);
        assertEquals("Привет", t(d, R.id.title));
        plays(d.songPlayer, "ru1");
    }

    @Test
    public void itemCopyAndFavoriteActions() {
        // Third category row, list position 1, which the SQL checks below identify as _id 10.
        Activity_Item_Details d = details(category(2), 1);
        shadowOf(d).clickMenuItem(R.id.copy);
        assertEquals("Зелёный - Green", clip());
        assertEquals(d.getString(R.string.copy_msg), ShadowToast.getTextOfLatestToast());
        shadowOf(d).clickMenuItem(R.id.action_favorite);
        // The fav column is read back as text, "1" after the first toggle and "0" after the
        // second.
        assertEquals("1", q("SELECT fav FROM item WHERE _id = 10"));
        shadowOf(d).clickMenuItem(R.id.action_favorite);
        assertEquals("0", q("SELECT fav FROM item WHERE _id = 10"));
        // The star follows the shown word after next: marking both lists both.
        shadowOf(d).clickMenuItem(R.id.action_favorite);
        click(d, R.id.bt_next);
        ShadowLooper.idleMainLooper();
        shadowOf(d).clickMenuItem(R.id.action_favorite);
        // The list shows 11 before 10, as favoritesListsFavoriteItemsWithoutSearch shows 9 before
        // 3: the higher _id comes first.
        assertEquals("11 10", ids(favorites()));
    }

    @Test
    public void favoritesListsFavoriteItemsWithoutSearch() {
        SQLiteDatabase db = db();
        // Marks items 3 and 9 directly in the database before the favorites list is opened.
        db.execSQL("UPDATE item SET fav = '1' WHERE _id IN (?, ?)", new Object[]{3, 9});
        db.close();
        Activity_Item fav = favorites();
        assertEquals("9 3", ids(fav));
        assertEquals(View.GONE, fav.findViewById(R.id.lyt_not_found).getVisibility());
        // The favorites list has no search action shown, and the not-found view stays hidden while
        // it has rows.
        assertFalse(search(fav).isVisible());
    }

    @Test
    public void alphabetShowsLettersAndPlaysTheTappedOne() {
        click(home, R.id.letters);
        Activity_Alphabet a = next(main, Activity_Alphabet.class);
        // Child 1 of the grid is the second letter cell, Б with its Latin b.
        View cell = ((GridView) a.findViewById(R.id.GridView)).getChildAt(1);
        assertEquals("Б b", t(cell, R.id.lettres) + " " + t(cell, R.id.lettersen));
        click(cell, R.id.Ly);
        // A letter plays the raw resource named "letter_" plus its Latin letter.
        plays(a.Player, "letter_b");
        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS);
        allReleased();
    }

    /** Spanish has no case of its own in Search: it searches the Arabic name column. */
    @Test
    public void searchUsesTheSavedLanguagesColumn() {
        Activity_Item items = category(0);
        // Each pair is a saved language and the column search should use for it.
        String[][] columns = {{"English", "en"}, {"Arabic", "name"}, {"French", "fr"}, {"German", "de"},
                {"Spanish", "name"}, {"Turkish", "tur"}, {"Italian", "it"}};
        for (String[] c : columns) {
            save(c[0]);
            // Searching for item 1's own value in that column must leave item 1 alone in the list.
            // The language is saved while the list is already open, so this holds only if search
            // reads the saved choice at query time.
            query(items, q("SELECT " + c[1] + " FROM item WHERE _id = 1"));
            assertEquals(c[0], "1", ids(items));
        }
    }

    @Test
    public void closedDetailsReleasesItsPlayers() {
        Activity_Item items = category(0);
        ListView list = items.findViewById(R.id.ItemList);
        list.performItemClick(list.getChildAt(0), 0, 0);
        ActivityController<Activity_Item_Details> screen = Robolectric.buildActivity(
                Activity_Item_Details.class, shadowOf(items).getNextStartedActivity()).setup();
        screen.get().onBackPressed();
        // After back, the controller takes details through pause, stop and destroy; the 200 ms
        // idle lets any queued release run before every player is checked.
        screen.pause().stop().destroy();
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        allReleased();
    }

    @Test
    public void nextAndPrevStopAtTheListsEnds() {
        Activity_Item_Details d = details(category(0), 0);
        // Prev on the first item stays on Привет.
        click(d, R.id.bt_prev);
        assertEquals("Привет", t(d, R.id.title));
        // The first category holds four items, so three nexts reach the last one and the fourth
        // shows that next stops there, still playing raw/ru4.
        for (int i = 0; i < 4; i++) click(d, R.id.bt_next);
        assertEquals("Пожалуйста", t(d, R.id.title));
        plays(d.songPlayer, "ru4");
    }

    @Test
    public void favoritesWithNoneShowsNotFound() {
        Activity_Item fav = favorites();
        assertEquals("", ids(fav));
        assertEquals(View.VISIBLE, fav.findViewById(R.id.lyt_not_found).getVisibility());
    }

    @Test
    public void bannersAreGoneOffline() {
        // With no active network, a new ActivityMain is started, so home and every screen opened
        // below read the offline state.
        shadowOf(main.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        startMain();
        Activity_Item items = category(0);
        click(home, R.id.letters);
        // The array is built in order, so details opens from items, and the alphabet screen comes
        // from the letters click on the new main.
        for (Object screen : new Object[]{home, items, details(items, 0), next(main, Activity_Alphabet.class)}) {
            assertEquals(View.GONE, v(screen, R.id.adView).getVisibility());
        }
    }

    private static void save(String lang) {
        RuntimeEnvironment.getApplication().getSharedPreferences("SaveLang", Context.MODE_PRIVATE)
                .edit().putString("ChoiceLang", lang).commit();
    }

    private void startMain() {
        main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        ShadowLooper.idleMainLooper();
        // Home is taken as the view of the first fragment in the manager.
        home = main.getSupportFragmentManager().getFragments().get(0).getView();
    }

    /**
     * getNextStartedActivity hands out each recorded intent once, so calls must follow the order
     * in which the screens were started.
     */
    private static <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        T next = Robolectric.buildActivity(cls, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return next;
    }

    private Activity_Item category(int row) {
        View ly = ((RecyclerView) home.findViewById(R.id.categoryList)).getChildAt(row).findViewById(R.id.Ly);
        ((ViewGroup) ly).getChildAt(0).performClick();
        return next(main, Activity_Item.class);
    }

    private Activity_Item favorites() {
        shadowOf(main).clickMenuItem(R.id.action_favorites);
        return next(main, Activity_Item.class);
    }

    private static Activity_Item_Details details(Activity_Item items, int position) {
        ListView list = items.findViewById(R.id.ItemList);
        // The position is passed as both the list position and the row id.
        list.performItemClick(list.getChildAt(position), position, position);
        return next(items, Activity_Item_Details.class);
    }

    private static MenuItem search(Activity_Item items) {
        return ((Toolbar) items.findViewById(R.id.toolbar)).getMenu().findItem(R.id.search);
    }

    private static void query(Activity_Item items, String text) {
        ((SearchView) search(items).getActionView()).setQuery(text, false);
    }

    /**
     * Space-joined _id values in adapter order, such as "5 6 7 8"; an empty list gives "".
     */
    private static String ids(Activity_Item items) {
        ListAdapter list = ((ListView) items.findViewById(R.id.ItemList)).getAdapter();
        String ids = "";
        for (int i = 0; i < list.getCount(); i++) {
            ids += " " + ((Item) list.getItem(i)).getID();
        }
        return ids.trim();
    }

    private String word(String column, String word) {
        // The word is a bound argument, but the column name is joined into the SQL text.
        return q("SELECT " + column + " FROM item WHERE rus = ?", word);
    }

    private SQLiteDatabase db() {
        // Flags 0 open the file read-write, which the UPDATE in the favorites test needs.
        return SQLiteDatabase.openDatabase(main.getDatabasePath("learn.db").getPath(), null, 0);
    }

    private String q(String sql, String... args) {
        SQLiteDatabase db = db();
        try (Cursor c = db.rawQuery(sql, args)) {
            // A query with no row fails the test with the SQL as message instead of returning a
            // value.
            assertTrue(sql, c.moveToFirst());
            return c.getString(0);
        } finally {
            db.close();
        }
    }

    private static View v(Object screen, int id) {
        // Screens are either activities or views, and both are searched by id the same way.
        return screen instanceof Activity ? ((Activity) screen).findViewById(id) : ((View) screen).findViewById(id);
    }

    private static void click(Object screen, int id) {
        v(screen, id).performClick();
    }

    private static String t(Object screen, int id) {
        return ((TextView) v(screen, id)).getText().toString();
    }

    private static String clip() {
        ClipboardManager cm = RuntimeEnvironment.getApplication().getSystemService(ClipboardManager.class);
        return cm.getPrimaryClip().getItemAt(0).getText().toString();
    }

    /** Every player made so far has been released. */
    private void allReleased() {
        // END is the state a player reaches once released.
        for (MediaPlayer p : created) assertEquals(ShadowMediaPlayer.State.END, shadowOf(p).getState());
    }

    private static void plays(MediaPlayer player, String raw) {
        assertTrue(player.isPlaying());
        // The player must be playing, and its source must be the android.resource URI of that raw
        // name in the app's package.
        assertEquals(DataSource.toDataSource("android.resource://com.solnenor.learnrussian/raw/" + raw),
                shadowOf(player).getDataSource());
    }
}
