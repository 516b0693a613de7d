/*
 * When run, schedules a repeating daily RTC_WAKEUP alarm that starts NotifyService with a boolean
 * extra, from the given calendar time on. The constructor fetches AlarmManager once, and run
 * builds the PendingIntent and registers it.
 */
package com.solnenor.learnitalian.utility;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;

public class AlarmTask implements Runnable {
    private final Context context;
    private final AlarmManager am;
    private final Calendar date;

    public AlarmTask(Context context, Calendar date) {
        this.context = context;
        this.am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        this.date = date;
    }

    @Override
    public void run() {
        Intent intent = new Intent(context, NotifyService.class);
        intent.putExtra("com.solnenor.learnitalian.INTENT_NOTIFY", true);
        // With request code 0 and no flags, an equal intent yields the same PendingIntent, so
        // running again replaces the earlier alarm rather than adding a second one.
        PendingIntent pending = PendingIntent.getService(context, 0,
                intent, 0);
        // Setup periodic alarm once a day from this point onwards
        long firstTime = date.getTimeInMillis();
        // A start time already past fires at once.
        am.setRepeating(AlarmManager.RTC_WAKEUP, firstTime,
                AlarmManager.INTERVAL_DAY, pending);
    }
}
