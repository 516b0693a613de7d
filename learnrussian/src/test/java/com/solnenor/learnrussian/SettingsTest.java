/*
 * Robolectric tests of the settings screen and the notification it schedules. openSettings starts
 * ActivityMain, opens settings from its menu and keeps main so item() can query the database.
 * setTime drives the time picker and returns the alarm's PendingIntent, and runAlarm starts
 * NotifyService with that saved Intent and collects the posted notifications. Other tests cover
 * the language dialog as seen on later screens, the notification checkbox, the about dialog with
 * its store fallback, sharing, privacy, and the consent label.
 */
package com.solnenor.learnrussian;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.content.pm.*;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.*;

import com.solnenor.learnrussian.data.DataBaseHandler;
import com.solnenor.learnrussian.model.Item;
import com.solnenor.learnrussian.utility.NotifyService;

import java.util.*;
import java.util.concurrent.TimeUnit;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.*;
import org.robolectric.shadows.util.DataSource;

/** Settings opened from the main menu, and the daily word notification it schedules. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * PKG must equal the app's package, since the notify extra key and the raw resource URI are
     * built from it.
     */
    private static final String PKG = "com.solnenor.learnrussian";
    private static final String STORE = "http://play.google.com/store/apps/details?id=" + PKG;
    /**
     * Filled by the media provider set in setUp, so it lists every source any MediaPlayer was
     * given during the test.
     */
    private final List<DataSource> sounds = new ArrayList<>();
    /**
     * Set by openSettings and reassigned when a test returns to the main screen. item() needs it
     * as the database context.
     */
    private ActivityMain main;

    @Before
    public void setUp() {
        // setUp runs before each test, so every test starts with a fresh provider that adds to
        // this instance's sounds list.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> {
            sounds.add(ds);
            return new ShadowMediaPlayer.MediaInfo(1000, 0);
        });
    }

    private static <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        T a = Robolectric.buildActivity(cls, intent).setup().get();
        // Pending main-thread work is run so the new screen has finished laying out before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    private ActivitySettings openSettings() {
        main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(main).clickMenuItem(R.id.action_settings);
        return next(main, ActivitySettings.class);
    }

    private Item item(String word) {
        // Finds the Item whose Russian text matches the word on screen. A word not found in the
        // database fails the test rather than returning null.
        for (Item i : new DataBaseHandler(main).getAllItems("")) {
            if (i.getRus().equals(word)) return i;
        }
        throw new AssertionError(word + " not in learn.db");
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Sets the time in the picker; returns the daily alarm's PendingIntent. */
    private static PendingIntent setTime(ActivitySettings settings, int hour, int minute) {
        settings.findViewById(R.id.time_notify).performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(hour, minute);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager)
                settings.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        // 86400000 ms is 24 × 60 × 60 × 1000, so the alarm repeats once a day.
        assertEquals(86400000L, alarm.getIntervalMs());
        return alarm.operation;
    }

    private static List<Notification> runAlarm(PendingIntent operation) {
        // The service gets the exact Intent stored in the alarm's PendingIntent. startCommand(0,
        // 1) passes flags 0 and start id 1.
        Robolectric.buildService(NotifyService.class, shadowOf(operation).getSavedIntent())
                .create().startCommand(0, 1);
        return shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    /** Opens the language dialog, taps row (none when -1) and presses OK. */
    private static void chooseLanguage(ActivitySettings settings, int row) {
        settings.findViewById(R.id.lang).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Taps list row row with a null view and id equal to the row. A row of -1 skips the tap,
        // so the dialog's preselected row stays.
        if (row >= 0) dialog.getListView().performItemClick(null, row, row);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void languageChoiceShowsInHomeListsAndDetailsAfterBack() {
        ActivitySettings settings = openSettings();
        // Row 6 of the language list is expected to be Italian, as the label check shows.
        chooseLanguage(settings, 6);
        assertEquals("Italian", text(settings, R.id.select_lang));

        settings.onBackPressed();
        assertTrue(settings.isFinishing());
        // Back from settings must start ActivityMain again; next() fails if another screen or no
        // screen is started.
        main = next(settings, ActivityMain.class);
        // The home card's body must be the Italian field of the Item whose Russian text is the
        // card's title.
        assertEquals(item(text(main, R.id.title)).getIt(), text(main, R.id.body));

        RecyclerView categories = main.findViewById(R.id.categoryList);
        ((ViewGroup) categories.getChildAt(0).findViewById(R.id.Ly)).getChildAt(0).performClick();
        Activity_Item list = next(main, Activity_Item.class);
        ListView items = list.findViewById(R.id.ItemList);
        assertEquals("Ciao", ((TextView) items.getChildAt(0).findViewById(R.id.body)).getText().toString());

        // Opening the second word must show its Russian title and its Italian translation.
        items.performItemClick(items.getChildAt(1), 1, 1);
        Activity_Item_Details details = next(list, Activity_Item_Details.class);
        assertEquals("До свидания", text(details, R.id.title));
        assertEquals("Arrivederci", text(details, R.id.body));

        // OK on the preselected row, without a tap, keeps the saved language.
        shadowOf(main).clickMenuItem(R.id.action_settings);
        settings = next(main, ActivitySettings.class);
        chooseLanguage(settings, -1);
        assertEquals("Italian", text(settings, R.id.select_lang));
        assertEquals("Italian", ActivitySettings.GetSaveChoice(settings));
        // Nor does it save a row tapped in an earlier, cancelled opening.
        settings.findViewById(R.id.lang).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getListView().performItemClick(null, 0, 0);
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        chooseLanguage(settings, -1);
        assertEquals("Italian", ActivitySettings.GetSaveChoice(settings));
    }

    @Test
    public void notificationCheckboxIsOnAtFirstOpenAndStoresTheChoice() {
        ActivitySettings settings = openSettings();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(settings);
        CheckBox box = settings.findViewById(R.id.chek);
        assertTrue(box.isChecked());
        // A default of false is passed, so true here proves the first opening stored the value
        // rather than relying on a default.
        assertTrue(prefs.getBoolean("prefNotif", false));

        box.performClick();
        // A default of true is passed, so false proves the click stored the unchecked state.
        assertFalse(prefs.getBoolean("prefNotif", true));
        // Once stored, the choice wins over the first-open default.
        assertFalse(((CheckBox) openSettings().findViewById(R.id.chek)).isChecked());
    }

    @Test
    public void timePickerStoresTimeAndSchedulesDailyAlarm() {
        ActivitySettings settings = openSettings();
        PendingIntent operation = setTime(settings, 8, 30);

        long userTime = PreferenceManager.getDefaultSharedPreferences(settings).getLong("userTime", 0);
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(userTime);
        // Only hour and minute are compared, as minutes since midnight: 8 × 60 + 30 = 510. The
        // stored date part does not matter.
        assertEquals(8 * 60 + 30, c.get(Calendar.HOUR_OF_DAY) * 60 + c.get(Calendar.MINUTE));
        // The label must use the device's time format, e.g. 8:30 AM with a 12-hour locale.
        assertEquals(android.text.format.DateFormat.getTimeFormat(settings).format(new Date(userTime)),
                text(settings, R.id.time));

        Intent intent = shadowOf(operation).getSavedIntent();
        assertEquals(NotifyService.class.getName(), intent.getComponent().getClassName());
        // The extra key is spelled out here, so it must stay equal to NotifyService.INTENT_NOTIFY.
        assertTrue(intent.getBooleanExtra(PKG + ".INTENT_NOTIFY", false));
    }

    @Test
    public void alarmPostsWordOfTheDayWhoseTapOpensItAndPlaysIt() {
        ActivitySettings settings = openSettings();
        // commit() writes synchronously, so NotifyService reads French when the alarm runs on the
        // next line.
        settings.getSharedPreferences("SaveLang", Context.MODE_PRIVATE).edit()
                .putString("ChoiceLang", "French").commit();
        List<Notification> posted = runAlarm(setTime(settings, 9, 0));
        assertEquals(1, posted.size());
        Bundle extras = posted.get(0).extras;
        // The notification title is the Russian word, which item() turns back into its Item.
        Item word = item(extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        // With French saved, the text must be that Item's French field.
        assertEquals(word.getFr(), extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        Intent tap = shadowOf(posted.get(0).contentIntent).getSavedIntent();
        assertEquals("Itemday", tap.getStringExtra("mode"));
        assertEquals(word.getID(), tap.getIntExtra("id", -1));
        Activity_Item_Details details = Robolectric.buildActivity(Activity_Item_Details.class, tap).setup().get();
        assertEquals(word.getRus(), text(details, R.id.title));
        // Opening in "Itemday" mode starts dayPlayer right away.
        assertTrue(details.dayPlayer.isPlaying());
        // Advancing the main looper 200 ms lets the progress updates run, so the bar moves above
        // 0.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        assertTrue(((ProgressBar) details.findViewById(R.id.song_progressbar)).getProgress() > 0);
        details.onBackPressed();
        assertFalse(details.dayPlayer.isPlaying());
        // Only one sound may have played: the raw resource named ru plus the word's id, e.g. id 12
        // gives "/raw/ru12".
        assertEquals(Arrays.asList(DataSource.toDataSource("android.resource://" + PKG + "/raw/ru" + word.getID())), sounds);
    }

    @Test
    public void noNotificationWhenTurnedOff() {
        ActivitySettings settings = openSettings();
        ((CheckBox) settings.findViewById(R.id.chek)).performClick();
        // Unchecking the box stores false, so the service skips showNotification and nothing is
        // posted.
        assertTrue(runAlarm(setTime(settings, 9, 0)).isEmpty());
    }

    @Test
    public void aboutShowsVersionRatesAndCloses() {
        ActivitySettings settings = openSettings();
        settings.findViewById(R.id.about).performClick();
        Dialog about = ShadowDialog.getLatestDialog();
        // This app's About has always said "Version 2" (the Italian app says "Version 5").
        assertEquals("Version 2", ((TextView) about.findViewById(R.id.tv_version)).getText().toString());

        about.findViewById(R.id.rate).performClick();
        Intent market = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        // The first Rate tap starts the market-scheme Intent.
        assertEquals("market://details?id=" + PKG, market.getDataString());

        // No store app: the web page opens instead.
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        shadowOf(settings.getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(STORE)), browser);
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        about.findViewById(R.id.rate).performClick();
        assertEquals(STORE, shadowOf(settings).getNextStartedActivity().getDataString());

        about.findViewById(R.id.bt_close).performClick();
        // The close button dismisses the about dialog.
        assertFalse(about.isShowing());
    }

    @Test
    public void shareOffersStoreLinkAndPrivacyOpens() {
        ActivitySettings settings = openSettings();
        settings.findViewById(R.id.recommend).performClick();
        Intent chooser = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real SEND Intent in EXTRA_INTENT, and its text must contain the
        // store link.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(STORE));

        settings.findViewById(R.id.privacy).performClick();
        // next() checks that the privacy button starts ActivityPrivacy.
        next(settings, ActivityPrivacy.class);
    }

    @Test
    public void consentButtonChangesToPersonalized() {
        ActivitySettings settings = openSettings();
        assertEquals("Non-Personalize", text(settings, R.id.message));
        settings.findViewById(R.id.consent_setting_btn).performClick();
        // Choosing item 0 of the consent dialog must switch the label from Non-Personalize to
        // Personalized.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals("Personalized", text(settings, R.id.message));
    }
}
