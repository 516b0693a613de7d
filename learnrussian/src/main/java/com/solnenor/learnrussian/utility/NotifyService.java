/*
 * Delivers the word-of-the-day notification. onStartCommand checks the notify extra and the
 * "prefNotif" setting, runs showNotification at most once, and stops the service. showNotification
 * picks a random Item, makes sure the channel exists and builds a tap Intent for
 * Activity_Item_Details. It posts the Russian word as the title and, as the text, the translation
 * chosen by translation().
 */
package com.solnenor.learnrussian.utility;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;

import com.solnenor.learnrussian.ActivitySettings;
import com.solnenor.learnrussian.Activity_Item_Details;
import com.solnenor.learnrussian.R;
import com.solnenor.learnrussian.data.DataBaseHandler;
import com.solnenor.learnrussian.model.Item;

import java.util.List;
import java.util.Random;

/**
 * Started daily by AlarmTask. Unless notifications are turned off in settings, it posts one
 * notification with a random word; tapping it opens that word in Activity_Item_Details.
 */
public class NotifyService extends Service {
    /**
     * Boolean extra that marks a start as coming from the daily alarm. The settings test checks
     * that the alarm Intent sets it to true.
     */
    public static final String INTENT_NOTIFY = "com.solnenor.learnrussian.INTENT_NOTIFY";
    /**
     * The channel id is passed both to createNotificationChannel and to the builder, so the two
     * must stay the same.
     */
    public static final String CHANNEL_ID = "word_of_the_day";
    /**
     * Every post uses this one id, so a new word replaces a notification that is still showing.
     */
    private static final int NOTIFICATION_ID = 1;

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service only runs through startService.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Both checks must pass. "prefNotif" defaults to true, so a user who never opened settings
        // still gets the word.
        if (intent.getBooleanExtra(INTENT_NOTIFY, false)
                && PreferenceManager.getDefaultSharedPreferences(this).getBoolean("prefNotif", true)) {
            showNotification();
        }
        // The service stops after one pass whether or not it posted. START_NOT_STICKY keeps the
        // system from restarting it with no Intent if it is killed.
        stopSelf();
        return START_NOT_STICKY;
    }

    private void showNotification() {
        DataBaseHandler db = new DataBaseHandler(this);
        db.openDataBase();
        List<Item> items = db.getAllItems("");
        // nextInt(n) returns 0 to n-1. With 8 items it picks an index from 0 to 7. An empty list
        // makes nextInt throw.
        Item item = items.get(new Random().nextInt(items.size()));

        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Channels are required from Android O on. Creating one that already exists does not
            // create a second channel.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    getString(R.string.notify_channel), NotificationManager.IMPORTANCE_DEFAULT));
        }

        Intent intent = new Intent(this, Activity_Item_Details.class);
        intent.putExtra("mode", "Itemday");
        intent.putExtra("id", item.getID());
        // NEW_TASK is needed because the activity is started from a Service context, not from an
        // activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses the same PendingIntent and replaces its
        // extras, so a tap always opens the latest word's id.
        PendingIntent pending = PendingIntent.getActivity(this, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_play_arrow)
                .setContentTitle(item.getRus())
                .setContentText(translation(item))
                .setContentIntent(pending)
                .setAutoCancel(true);
        manager.notify(NOTIFICATION_ID, builder.build());
    }

    /**
     * The translation in the saved language, chosen as Activity_Item_Details.refresh() does.
     */
    private String translation(Item item) {
        // The saved label picks which Item field is used. Only these six labels are matched; any
        // other value falls back to getName().
        switch (ActivitySettings.GetSaveChoice(this)) {
            case "English":
                return item.getEn();
            case "Spanish":
                return item.getEs();
            case "French":
                return item.getFr();
            case "Italian":
                return item.getIt();
            case "Turkish":
                return item.getTur();
            case "German":
                return item.getDe();
            default:
                return item.getName();
        }
    }
}
