/*
 * Drives the real activities under Robolectric from the main screen, starting each next screen
 * from the Intent the previous one recorded. The first test walks the grammar tab to a topic list
 * and then a lesson page, checking titles, rows, font and the loaded asset. The second opens flash
 * cards from the menu and checks a card against the known rows. It also checks that listening
 * plays one /tts URL when online and only shows a toast when offline. Both depend on the bundled
 * database holding exactly the rows asserted.
 */
package com.solnenor.learnitalian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import com.solnenor.learnitalian.utility.Constant;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** Grammar tab down to a lesson page, and the flash cards with their listen button. */
@RunWith(RobolectricTestRunner.class)
public class GrammarFlashCardTest {

    /**
     * Runs queued main-looper work, such as posted layout passes and adapter callbacks, so that
     * views exist before they are queried.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Pops the next started Intent and asserts that its target is cls. It then builds that
     * activity from the same Intent through setup(), which runs create, start, resume and visible,
     * so the extras arrive as they do in the app.
     */
    private static <T extends android.app.Activity> T next(android.app.Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        idle();
        return activity;
    }

    /** The page the pager shows: the child laid out at its scroll position. */
    private static View shownPage(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            // ViewPager keeps neighbouring pages as children too. The one on screen is the child
            // whose left edge equals scrollX; for example, with page width w, page 1 has left w
            // once the pager has scrolled to w.
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError("no page shown");
    }

    @Test
    public void grammarTopicListsItsLessonsAndOpensTheTappedOne() {
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        idle();
        ((TabLayout) main.findViewById(R.id.tabs)).getTabAt(1).select();
        idle();
        assertEquals(1, ((ViewPager) main.findViewById(R.id.viewpager)).getCurrentItem());

        // Only laid-out cells are children, so the names are compared with a prefix of the eight
        // expected topics of the same length.
        GridView grid = main.findViewById(R.id.gridView);
        assertEquals(8, grid.getAdapter().getCount());
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            shown.add(((TextView) grid.getChildAt(i).findViewById(R.id.textView)).getText().toString());
        }
        assertEquals(Arrays.asList("Tenses", "Verbs", "Nouns and Articles", "Pronouns", "Adjectives",
                "Adverbs", "Prepositions", "Sentence Structure").subList(0, shown.size()), shown);

        // Third topic: part 3 of the Grammar table.
        grid.getChildAt(2).findViewById(R.id.card_view).performClick();
        ActivityGrammar topic = next(main, ActivityGrammar.class);
        assertEquals("Nouns and Articles", ((Toolbar) topic.findViewById(R.id.toolbar)).getTitle());
        RecyclerView list = topic.findViewById(R.id.recyclerView);
        // Two laid-out rows means part 3 holds exactly two lessons, and both fit on screen.
        assertEquals(2, list.getChildCount());
        TextView first = list.getChildAt(0).findViewById(R.id.mess);
        assertEquals("Definite articles (il, lo, la)", first.getText().toString());
        assertEquals("Plural of nouns",
                ((TextView) list.getChildAt(1).findViewById(R.id.mess)).getText().toString());
        Typeface font = first.getTypeface();
        // The shadow keeps the asset path the Typeface was created from, which proves that the row
        // text uses that asset font.
        assertEquals("fonts/Cairo-Regular.ttf", shadowOf(font).getFontDescription().getFamilyName());

        list.getChildAt(1).findViewById(R.id.cv).performClick();
        Activity_Grammar_Details details = next(topic, Activity_Grammar_Details.class);
        ViewPager pager = details.findViewById(R.id.pager);
        assertEquals(2, pager.getAdapter().getCount());
        // Row 1 was tapped, so the details pager must open on index 1 of the two lessons.
        assertEquals(1, pager.getCurrentItem());
        View page = shownPage(pager);
        assertEquals("(1/1)", ((TextView) page.findViewById(R.id.size_text)).getText().toString());
        WebView web = page.findViewById(R.id.webView);
        assertEquals("file:///android_asset/grammar/plurale.html", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void flashCardsShowRowsAndSpeakTheTitleOnlyWhenOnline() throws Exception {
        final List<DataSource> played = new ArrayList<>();
        // Every MediaPlayer data source passes through this provider, so played records each URL
        // Speech tries to play. The lock is needed because Speech reaches it from the AsyncTask
        // thread.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> {
            synchronized (played) {
                played.add(ds);
            }
            return new ShadowMediaPlayer.MediaInfo(1000, 0);
        });
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        idle();
        Toolbar bar = main.findViewById(R.id.toolbar);
        assertTrue(bar.getMenu().performIdentifierAction(R.id.action_flash_cards, 0));
        ActivityFlashCard cards = next(main, ActivityFlashCard.class);

        ViewPager pager = cards.findViewById(R.id.pager);
        assertEquals(8, pager.getAdapter().getCount());
        View page = shownPage(pager);
        String title = ((TextView) page.findViewById(R.id.title)).getText().toString();
        String body = ((TextView) page.findViewById(R.id.body)).getText().toString();
        List<String> rows = Arrays.asList("Casa=House", "Acqua=Water", "Libro=Book", "Gatto=Cat",
                "Cane=Dog", "Sole=Sun", "Amico=Friend", "Pane=Bread");
        // Which card is shown is not fixed, so the check accepts any of the eight title=body rows.
        // The message names the card if the check fails.
        assertTrue(title + "=" + body, rows.contains(title + "=" + body));

        page.findViewById(R.id.listening).performClick();
        finishSpeech();
        // The expected URL follows Speech's format with tl=it and the card's title encoded as
        // UTF-8.
        String url = Constant.SERVICE_URL + "/tts?tl=it&q=" + URLEncoder.encode(title, "UTF-8");
        assertEquals("one play of " + url, Arrays.asList(DataSource.toDataSource(url)), played);

        ConnectivityManager cm = (ConnectivityManager) cards.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the app treat the device as offline. The second tap must
        // then show a toast and leave played at one entry.
        shadowOf(cm).setActiveNetworkInfo(null);
        page.findViewById(R.id.listening).performClick();
        finishSpeech();
        idle();
        assertEquals("Turn on the Internet", ShadowToast.getTextOfLatestToast());
        assertEquals(1, played.size());
    }

    /** Waits until every AsyncTask queued so far (Speech) has run its background part. */
    private static void finishSpeech() throws InterruptedException {
        // SERIAL_EXECUTOR runs one task at a time in submission order, so this marker counts down
        // only after the tasks submitted to it earlier. await fails the test after 10 seconds
        // instead of hanging it.
        final CountDownLatch done = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                done.countDown();
            }
        });
        assertTrue(done.await(10, TimeUnit.SECONDS));
    }
}
