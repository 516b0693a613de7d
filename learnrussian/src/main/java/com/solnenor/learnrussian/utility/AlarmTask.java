/*
 * Schedules a daily repeating wake-up alarm that starts NotifyService, beginning at the given
 * calendar time, when the task is run. The AlarmManager is fetched once in the constructor, and
 * the intent is built only when run is called.
 */
package com.solnenor.learnrussian.utility;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;

public class AlarmTask implements Runnable{

    private final Context context;
    private final AlarmManager am;
    private final Calendar date;

    public AlarmTask(Context context, Calendar date) {
        this.context = context;
        // get the AlarmManager instance
        this.am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        this.date = date;
    }

    @Override
    public void run() {

        Intent intent = new Intent(context, NotifyService.class);
        // The boolean extra marks the intent as a notify request for NotifyService.
        intent.putExtra("com.solnenor.learnrussian.INTENT_NOTIFY", true);

        // With request code 0 and an equal intent, repeated runs yield a matching PendingIntent,
        // so setRepeating replaces the earlier alarm instead of adding a second one.
        PendingIntent pendingIntent = PendingIntent.getService(context, 0, intent, 0);

        // schedule for every day
        am.setRepeating(AlarmManager.RTC_WAKEUP,  date.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);
    }
}
