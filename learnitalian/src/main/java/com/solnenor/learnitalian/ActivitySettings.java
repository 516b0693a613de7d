/*
 * Runs the settings screen: a reminder checkbox and reminder time, a picker for the target
 * language, about, privacy and share entries, and an ad-consent control. onCreate reads two
 * preference stores to fill the labels, then gives each row its handler. The default shared
 * preferences hold "prefNotif" and "userTime". A separate "SaveLang" store holds the chosen
 * language and is read through the public static GetSaveChoice. Choosing a time in the
 * TimePickerDialog stores the timestamp and runs an AlarmTask built from that Calendar. Both Back
 * and the toolbar's up button start ActivityMain and finish this activity.
 */
package com.solnenor.learnitalian;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.format.DateFormat;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.ayoubfletcher.consentsdk.ConsentSDK;
import com.solnenor.learnitalian.utility.AlarmTask;

import java.util.Calendar;
import java.util.Date;

public class ActivitySettings extends AppCompatActivity {

    /**
     * Default shared preferences, assigned in onCreate. onCreateDialog reads them and
     * timePickerListener writes them, so both depend on onCreate having run first.
     */
    private SharedPreferences preferences;
    private TextView time, select_lang;
    /**
     * Reminder time in epoch milliseconds, read once in onCreate from "userTime"; 0 means no time
     * has been chosen yet.
     */
    private long userTime;
    /**
     * LangDia entry of the row last tapped in the language dialog, later read by that dialog's OK
     * handler.
     */
    private String single_choice_selected;

    /**
     * Id passed to showDialog and matched in onCreateDialog to build the time picker.
     */
    static final int DIALOG_ID = 10;

    /**
     * Stays null until initConsentSDK runs in onCreate, which must happen before checkConsent or
     * requestConsent are called.
     */
    private ConsentSDK consentSDK = null;
    /**
     * Shows the current consent state and is rewritten by the requestConsent callback after the
     * user answers.
     */
    private TextView messageTxt;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        this.setupToolbar();

        final CheckBox Chek = (CheckBox) findViewById(R.id.chek);
        time = (TextView) findViewById(R.id.time);
        select_lang= (TextView) findViewById(R.id.select_lang);
        LinearLayout time_notify = (LinearLayout) findViewById(R.id.time_notify);
        LinearLayout lang = (LinearLayout) findViewById(R.id.lang);

        LinearLayout about = (LinearLayout) findViewById(R.id.about);
        LinearLayout recommend = (LinearLayout) findViewById(R.id.recommend);
        LinearLayout privacy = (LinearLayout) findViewById(R.id.privacy);

        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // One editor shared by the checkbox listener; each toggle writes through it with apply,
        // which saves in the background.
        final SharedPreferences.Editor editor = preferences.edit();

        // Only a stored true checks the box; a stored false or a missing key leaves it unchecked.
        if (preferences.contains("prefNotif") && preferences.getBoolean("prefNotif", false)) {
            Chek.setChecked(true);
        } else {
            Chek.setChecked(false);
        }
        // On first run there is no stored value, so the box is checked in a posted Runnable. That
        // runs after onCreate returns and the listener below is attached, so the listener fires
        // and saves prefNotif as true. Checking it directly here would tick the box without
        // storing anything.
        if (!preferences.contains("prefNotif")) {
            Chek.post(new Runnable() {
                public void run() {
                    Chek.setChecked(true);
                }
            });
        }
        Chek.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Saves the box's current state, so each toggle overwrites "prefNotif" with the
                // matching boolean.
                if (Chek.isChecked()) {
                    editor.putBoolean("prefNotif", true);
                    editor.apply();
                } else {
                    editor.putBoolean("prefNotif", false);
                    editor.apply();
                }
            }
        });

        // A default of 0 matches the "no time chosen" case tested next.
        userTime = preferences.getLong("userTime", 0);

        if (userTime != 0) {
            // The stored timestamp is formatted with the device's 12- or 24-hour setting, so 20:30
            // shows as "8:30 PM" or "20:30".
            time.setText(DateFormat.getTimeFormat(getBaseContext()).format(userTime));
        } else {
            time.setText("Set Date");
        }


        time_notify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first call builds the dialog through onCreateDialog(DIALOG_ID); the Activity
                // keeps managed dialogs and shows the same one on later calls.
                showDialog(DIALOG_ID);
            }
        });

        ///Language
        String choice = GetSaveChoice(this);
        // "0" is the default that GetSaveChoice returns when no language has been saved.
        if (choice != "0") {
            select_lang.setText(choice);
        } else {
            select_lang.setText("No language selected");
        }
        lang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSingleChoiceDialog();
            }
        });
        about.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialogAbout();
            }
        });
        privacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), ActivityPrivacy.class);
                startActivity(intent);
            }
        });
        recommend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doShare();
            }
        });


        // Builds consentSDK before it is used on the next line. The checkConsent result is ignored
        // here, and the label is set from the stored state below.
        initConsentSDK(this);
        consentSDK.checkConsent(new ConsentSDK.ConsentCallback() {
            @Override
            public void onResult(boolean isRequestLocationInEeaOrUnknown) {

            }
        });

        messageTxt = findViewById(R.id.message);

        // Inside the EEA the label shows the stored consent kind, and the button lets the user
        // answer the consent form again.
        if (ConsentSDK.isUserLocationWithinEea(this)) {
            String msg = ConsentSDK.isConsentPersonalized(this) ?
                    "Personalize" : "Non-Personalize";

            findViewById(R.id.consent_setting_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    consentSDK.requestConsent(new ConsentSDK.ConsentStatusCallback() {
                        @Override
                        public void onResult(boolean isRequestLocationInEeaOrUnknown, int userPrefs) {
                            String msg = "";
                            // Maps the SDK's code to a label: 0 non-personalized, 1 personalized,
                            // -1 error. Any other code leaves msg empty and clears the label.
                            switch (userPrefs) {
                                case 0:
                                    msg = "Non-Personalize";
                                    break;
                                case 1:
                                    msg = "Personalized";
                                    break;
                                case -1:
                                    msg = "Error accrued";
                                    break;
                            }
                            messageTxt.setText(msg);
                        }
                    });
                }
            });

            messageTxt.setText(msg);
        } else {
            // Outside the EEA there is nothing to change, so the consent button is hidden.
            messageTxt.setText(getString(R.string.user_not_within_eea_msg));
            ((ImageButton) findViewById(R.id.consent_setting_btn)).setVisibility(View.GONE);
        }

    }


    /**
     * getSupportActionBar returns the toolbar's bar only because setSupportActionBar runs just
     * before it; the up arrow it enables is handled in onOptionsItemSelected.
     */
    private void setupToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        toolbar.setTitleTextColor(Color.WHITE);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
        toolbar.setTitle("Settings");
    }


    /**
     * Sends the app name plus the store link for this package as plain text, through a chooser
     * titled with R.string.share.
     */
    public void doShare() {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.app_name) + " http://play.google.com/store/apps/details?id=" + getPackageName());
        startActivity(Intent.createChooser(shareIntent, getResources().getString(R.string.share)));
    }


    /**
     * Order matters: a name's index here is the row showSingleChoiceDialog preselects, and the
     * entry itself is the string saved. Saved names therefore always match the equals checks
     * there.
     */
    private static final String[] LangDia = {
            "Spanish", "Arabic", "Turkish", "French", "German", "English", "Russian" };

    /**
     * Preselects the row that matches the saved language; -1 leaves no row checked.
     * single_choice_selected is cleared on each opening and changes only when a row is tapped, and
     * OK saves whatever it holds at that moment; before any tap it is null and OK keeps the saved
     * language.
     */
    private void showSingleChoiceDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        single_choice_selected = null;

        // The nested checks map the saved name to its LangDia index: Spanish 0, Arabic 1, Turkish
        // 2, French 3, German 4, English 5, Russian 6. Anything else, including the "0" default,
        // gives -1. Every branch installs the same click listener, which copies the tapped entry
        // into single_choice_selected.
        if (ActivitySettings.GetSaveChoice(ActivitySettings.this).equals("Spanish")) {
            builder.setSingleChoiceItems(LangDia, 0,
                    new DialogInterface.OnClickListener() {
                        public void onClick(
                                DialogInterface dialog, int selectedIndex) {
                            single_choice_selected = LangDia[selectedIndex];
                        }
                    });

        } else {
            if (ActivitySettings.GetSaveChoice(ActivitySettings.this).equals("Arabic")) {
                builder.setSingleChoiceItems(LangDia, 1,
                        new DialogInterface.OnClickListener() {
                            public void onClick(
                                    DialogInterface dialog, int selectedIndex) {
                                single_choice_selected = LangDia[selectedIndex];
                            }
                        });
            } else {
                if (ActivitySettings.GetSaveChoice(ActivitySettings.this).equals("Turkish")) {
                    builder.setSingleChoiceItems(LangDia, 2,
                            new DialogInterface.OnClickListener() {
                                public void onClick(
                                        DialogInterface dialog, int selectedIndex) {
                                    single_choice_selected = LangDia[selectedIndex];
                                }
                            });
                } else {
                    if (ActivitySettings.GetSaveChoice(ActivitySettings.this).equals("French")) {
                        builder.setSingleChoiceItems(LangDia, 3,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(
                                            DialogInterface dialog, int selectedIndex) {
                                        single_choice_selected = LangDia[selectedIndex];
                                    }
                                });
                    } else {
                        if (ActivitySettings.GetSaveChoice(ActivitySettings.this).equals("German")) {
                            builder.setSingleChoiceItems(LangDia, 4,
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(
                                                DialogInterface dialog, int selectedIndex) {
                                            single_choice_selected = LangDia[selectedIndex];
                                        }
                                    });
                        } else {
                            if (ActivitySettings.GetSaveChoice(ActivitySettings.this).equals("English")) {
                                builder.setSingleChoiceItems(LangDia, 5,
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(
                                                    DialogInterface dialog, int selectedIndex) {
                                                single_choice_selected = LangDia[selectedIndex];
                                            }
                                        });
                            } else {
                                if (ActivitySettings.GetSaveChoice(ActivitySettings.this).equals("Russian")) {
                                    builder.setSingleChoiceItems(LangDia, 6,
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(
                                                        DialogInterface dialog, int selectedIndex) {
                                                    single_choice_selected = LangDia[selectedIndex];
                                                }
                                            });
                                } else {
                                    builder.setSingleChoiceItems(LangDia, -1,
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(
                                                        DialogInterface dialog, int selectedIndex) {
                                                    single_choice_selected = LangDia[selectedIndex];

                                                }
                                            });
                                }
                            }
                        }
                    }
                }
            }
        }

        // OK saves the tapped language to "SaveLang" and updates the label at once, so the screen
        // needs no reload.
        builder.setPositiveButton("OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // nothing picked yet: keep the saved language
                        if (single_choice_selected != null) {
                            ActivitySettings.this.SaveChoice(single_choice_selected);
                            select_lang.setText(single_choice_selected);
                        }
                    }
                });
        // Cancel dismisses without saving, and any tapped row is dropped because the field is
        // cleared on the next opening.
        builder.setNegativeButton("CANCEL", null);
        builder.show();

    }

    /**
     * Builds the consent SDK with a log tag, privacy policy URL and publisher id. It must run
     * before any consentSDK call in onCreate.
     */
    private void initConsentSDK(Context context) {
        consentSDK = new ConsentSDK.Builder(context)
                .addTestDeviceId("your device id from logcat")  // Add your test device id "remove this line when finish"
                .addCustomLogTag("CUSTOM_TAG")                  // Add custom tag an optional parameter
                .addPrivacyPolicy("https://privacy.example/privacy-policy")                  // Add your privacy policy url
                .addPublisherId("pub-XXXXXXXXXXXXXXXX")
                .build();
    }

    /**
     * Writes the language name under "ChoiceLang" in the private "SaveLang" file with apply, so
     * the write finishes in the background.
     */
    private void SaveChoice(String Choice) {
        SharedPreferences prefs = getSharedPreferences("SaveLang",
                MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("ChoiceLang", Choice);
        editor.apply();
    }

    /**
     * Static so that any Context can read the saved language. It returns "0" when nothing has been
     * saved.
     */
    public static String GetSaveChoice(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(
                "SaveLang", MODE_PRIVATE);
        String restoredChoice = prefs.getString("ChoiceLang", "0");

        return restoredChoice;
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        // Only DIALOG_ID produces a dialog; every other id returns null.
        switch (id) {
            case DIALOG_ID:

                Calendar c = Calendar.getInstance();

                // Starts the picker at the stored time when one exists, otherwise at the current
                // time from Calendar.getInstance. For example, a stored 20:30 gives hour 20 and
                // minute 30.
                if (userTime != 0) {

                    c.setTimeInMillis(preferences.getLong("userTime", System.currentTimeMillis()));

                }

                final int hour, minute;

                hour = c.get(Calendar.HOUR_OF_DAY);
                minute = c.get(Calendar.MINUTE);

                // The final false sets the picker to 12-hour mode with AM/PM.
                return new TimePickerDialog(this, timePickerListener, hour, minute,
                        false);
        }
        return null;
    }


    /**
     * Builds a Calendar on today's date at the chosen hour and minute with seconds set to 0, so
     * picking 7:05 gives today at 07:05:00.
     */
    private TimePickerDialog.OnTimeSetListener timePickerListener = new TimePickerDialog.OnTimeSetListener() {

        @Override
        public void onTimeSet(TimePicker view, int selectedHour, int selectedMinute) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(System.currentTimeMillis());
            calendar.set(Calendar.HOUR_OF_DAY, selectedHour);
            calendar.set(Calendar.MINUTE, selectedMinute);
            calendar.set(Calendar.SECOND, 0);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putLong("userTime", calendar.getTimeInMillis());
            // commit writes synchronously, so "userTime" is stored before the alarm task runs and
            // before the label changes.
            editor.commit();
            time.setText(DateFormat.getTimeFormat(getBaseContext()).format(new Date(calendar.getTimeInMillis())));

            // schedule task
            AlarmTask task = new AlarmTask(getApplication(), calendar);
            // The task gets the application context and the chosen Calendar, and its run method is
            // called directly on this thread.
            task.run();

        }
    };


    /**
     * Shows an untitled, cancelable about dialog with a version label, a rate button and a close
     * button.
     */
    private void showDialogAbout() {
        final Dialog dialog = new Dialog(this);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_about);
        dialog.setCancelable(true);

        // Copies the window's current attributes and sets width and height to wrap content. They
        // are applied after show at the end of this method.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        TextView pkg_name = (TextView) dialog.findViewById(R.id.tv_version);
        pkg_name.setText("Version 5");

        Button rate = (Button) dialog.findViewById(R.id.rate);

        rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tries the store app's market: scheme first. If no activity handles it, the
                // ActivityNotFoundException falls back to the web store page.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                }
            }
        });

        Button no = (Button) dialog.findViewById(R.id.bt_close);
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
        dialog.getWindow().setAttributes(lp);

    }


    @Override
    public void onBackPressed() {
        // Instead of the default back behaviour, starts ActivityMain and finishes this screen.
        Intent intent = new Intent(this, ActivityMain.class);
        startActivity(intent);
        finish();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's up arrow does the same as Back. Every other menu item also returns true.
        if (id == android.R.id.home) {
            Intent i = new Intent(this, ActivityMain.class);
            startActivity(i);
            finish();
            return true;
        }
        return true;
    }


}
