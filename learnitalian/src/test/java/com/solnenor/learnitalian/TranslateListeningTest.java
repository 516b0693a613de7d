/*
 * Drives the Translate and Listening tabs of ActivityMain against a local HTTP translation service
 * that is started for each test on a free port. Before each test, the service URL in Constant is
 * pointed at that port and every media data source is recorded, so a test can check which
 * text-to-speech URL was played. Each test opens a tab on a fresh activity, types and clicks, then
 * polls with waitFor until the reply posted back to the main looper has arrived. It then reads
 * toasts, spinners, the clipboard and the output field.
 */
package com.solnenor.learnitalian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.support.v4.view.ViewPager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.solnenor.learnitalian.fragment.FragmentTranslate;
import com.solnenor.learnitalian.utility.Constant;
import com.solnenor.service.TranslationServer;
import com.sun.net.httpserver.HttpServer;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** Translate and Listening tabs of ActivityMain, against the service stand-in. */
@RunWith(RobolectricTestRunner.class)
public class TranslateListeningTest {

    private HttpServer server;
    /**
     * Records each data source a MediaPlayer is given; it is synchronized so that reads in waitFor
     * and additions from the provider see a consistent list.
     */
    private final List<DataSource> played = Collections.synchronizedList(new ArrayList<DataSource>());
    private ActivityMain activity;

    @Before
    public void startService() throws Exception {
        // Port 0 lets the system choose a free port; getAddress then reports the port it chose.
        server = TranslationServer.start(0);
        Constant.SERVICE_URL = "http://localhost:" + server.getAddress().getPort();
        // Called for each data source; a 1000 ms duration and 0 ms preparation delay let playback
        // start at once.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> {
            played.add(ds);
            return new ShadowMediaPlayer.MediaInfo(1000, 0);
        });
    }

    @After
    public void stopService() {
        // Null when a test has already stopped the service itself.
        if (server != null) {
            server.stop(0);
        }
    }

    @Test
    public void translateShowsAnswerThenCopyAndClear() {
        openTab(2);
        Spinner spIn = activity.findViewById(R.id.spIn);
        Spinner spDest = activity.findViewById(R.id.spDest);
        assertEquals("Italian", spIn.getSelectedItem());
        assertEquals("Arabic", spDest.getSelectedItem());

        activity.findViewById(R.id.translate).performClick();
        // An empty input only gives a toast on the main thread, so idling the looper is enough
        // here without waitFor.
        idle();
        assertEquals("You have not entered any words", ShadowToast.getTextOfLatestToast());

        select(spDest, "Spanish");
        input().setText("il libro è rosso");
        activity.findViewById(R.id.translate).performClick();
        // The answer comes back from the service asynchronously, so the test polls until the
        // output field is filled.
        waitFor(() -> output().length() > 0);
        assertEquals("el libro es rojo", output().getText().toString());

        activity.findViewById(R.id.copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("el libro es rojo", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // Clearing empties only the input; the last translation stays in the output.
        activity.findViewById(R.id.clearFields).performClick();
        assertEquals("", input().getText().toString());
        assertEquals("el libro es rojo", output().getText().toString());
    }

    @Test
    public void swapExchangesLanguagesAndSpeakersUseTheirSide() throws Exception {
        openTab(2);
        select(activity.findViewById(R.id.spDest), "Spanish");
        input().setText("la casa es grande");
        // Swapping exchanges the two spinners but keeps the typed text, which is now read as
        // Spanish.
        activity.findViewById(R.id.swap_langs).performClick();
        assertEquals("Spanish", ((Spinner) activity.findViewById(R.id.spIn)).getSelectedItem());
        assertEquals("Italian", ((Spinner) activity.findViewById(R.id.spDest)).getSelectedItem());

        // The input speaker builds its URL from the source language, so after the swap it asks for
        // es.
        activity.findViewById(R.id.ivSpeechIn).performClick();
        waitFor(() -> played.size() == 1);
        assertEquals(tts("es", "la casa es grande"), played.get(0));

        activity.findViewById(R.id.translate).performClick();
        waitFor(() -> output().length() > 0);
        assertEquals("la casa è grande", output().getText().toString());
        // The output speaker uses the target language, now it.
        activity.findViewById(R.id.ivSpeechOut).performClick();
        waitFor(() -> played.size() == 2);
        assertEquals(tts("it", "la casa è grande"), played.get(1));
    }

    @Test
    public void micAsksRecognizerAndResultFillsInput() {
        openTab(2);
        activity.findViewById(R.id.mic).performClick();
        // Robolectric records the recognizer intent instead of starting an activity for it.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, started.intent.getAction());
        // FragmentActivity keeps the fragment's own request code in the low 16 bits.
        assertEquals(FragmentTranslate.RESULT_SPEECH, started.requestCode & 0xffff);

        ArrayList<String> results = new ArrayList<>();
        results.add("ciao amico");
        results.add("ciao amica");
        // Two hypotheses come back, and only the first is written into the input.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, results));
        idle();
        assertEquals("ciao amico", input().getText().toString());
    }

    @Test
    public void listeningSpeaksTypedTextOnlineOnly() throws Exception {
        openTab(3);
        EditText box = activity.findViewById(R.id.editText);
        activity.findViewById(R.id.listening).performClick();
        idle();
        assertEquals("You have not entered any words", ShadowToast.getTextOfLatestToast());

        box.setText("buon giorno");
        activity.findViewById(R.id.listening).performClick();
        waitFor(() -> played.size() == 1);
        assertEquals(tts("it", "buon giorno"), played.get(0));

        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the app see no connection, so Listening must refuse with a
        // toast.
        shadowOf(cm).setActiveNetworkInfo(null);
        activity.findViewById(R.id.listening).performClick();
        idle();
        assertEquals("Turn on the Internet", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.clear).performClick();
        assertEquals("", box.getText().toString());
    }

    @Test
    public void unsupportedPairOrServiceDownToastsAndKeepsOutput() {
        openTab(2);
        Spinner spDest = activity.findViewById(R.id.spDest);
        select(spDest, "Spanish");
        input().setText("il libro è rosso");
        activity.findViewById(R.id.translate).performClick();
        waitFor(() -> output().length() > 0);

        // Arabic, the default target, is a pair apertium lacks: the service answers an error.
        select(spDest, "Arabic");
        activity.findViewById(R.id.translate).performClick();
        waitFor(() -> "Translation failed".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("el libro es rojo", output().getText().toString());

        // Clears the earlier Translation failed toast so the next waitFor cannot pass on it before
        // the new request has failed.
        ShadowToast.reset();
        // With the service stopped the request cannot connect, which must give the same toast and
        // leave the output as it was.
        server.stop(0);
        // Nulled so stopService does not stop it a second time.
        server = null;
        select(spDest, "Spanish");
        activity.findViewById(R.id.translate).performClick();
        waitFor(() -> "Translation failed".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("el libro es rojo", output().getText().toString());
    }

    private void openTab(int index) {
        // Every call builds a new activity; idling before paging lets the pager attach its
        // fragments first. Tab 2 is Translate and tab 3 is Listening.
        activity = Robolectric.buildActivity(ActivityMain.class).setup().get();
        idle();
        ((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(index);
        idle();
    }

    @SuppressWarnings("unchecked")
    private static void select(Spinner spinner, String language) {
        // getPosition gives -1 for a language the adapter lacks, and the assert after it catches
        // that case.
        spinner.setSelection(((ArrayAdapter<String>) spinner.getAdapter()).getPosition(language));
        assertEquals(language, spinner.getSelectedItem());
    }

    private EditText input() {
        return activity.findViewById(R.id.edtIn);
    }

    private TextView output() {
        return activity.findViewById(R.id.edtOut);
    }

    private static DataSource tts(String lang, String text) throws Exception {
        // Builds the URL the app is expected to play. For example, lang it with buon giorno gives
        // tl=it&q=buon+giorno, because URLEncoder turns spaces into plus signs.
        return DataSource.toDataSource(Constant.SERVICE_URL + "/tts?tl=" + lang + "&q=" + URLEncoder.encode(text, "UTF-8"));
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitFor(BooleanSupplier done) {
        // Waits up to 5000 ms in steps of about 20 ms, idling the main looper each round so
        // callbacks the app posts to it can run. A condition that turns true after 60 ms passes on
        // about the fourth round.
        long end = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // One more idle drains anything posted along with the result.
        idle();
    }
}
