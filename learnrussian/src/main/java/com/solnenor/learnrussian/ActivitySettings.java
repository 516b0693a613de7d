/*
 * Builds the settings screen. It wires a daily notification toggle and time, a language choice,
 * consent for ads, sharing, the about dialog and the privacy screen to views in the layout. The
 * notification flag and time are kept in the default shared preferences, and the language is kept
 * in a separate private preferences file. The time picker is a managed dialog, opened by
 * showDialog with DIALOG_ID and built in onCreateDialog. Its listener stores the chosen time and
 * hands a calendar to AlarmTask. The consent SDK must be built by initConsentSDK before onCreate
 * calls checkConsent or requestConsent on it.
 */
package com.solnenor.learnrussian;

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
import android.view.ViewGroup;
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
import com.solnenor.learnrussian.utility.AlarmTask;

import java.util.Calendar;
import java.util.Date;

public class ActivitySettings extends AppCompatActivity {

    /**
     * Order matters: a list position here is the index the language dialog preselects and the
     * index its tap callback reads back, so reordering shifts both together.
     */
    private static final String[] LangDia = {"Spanish", "Arabic", "Turkish", "French", "German", "English", "Italian"};
    /**
     * Holds the last language tapped in the open language dialog, or null until a tap; OK saves it
     * only when it is not null.
     */
    private String single_choice_selected;
    private TextView time;
    private TextView select_lang;
    /**
     * Read once in onCreate from the "userTime" preference, where 0 means no time has been set;
     * onCreateDialog uses it to choose between the saved time and the current time.
     */
    private long userTime;
    private SharedPreferences preferences;
    private ConsentSDK consentSDK = null;
    private TextView messageTxt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        setupToolbar();

        final CheckBox checkBox = (CheckBox) findViewById(R.id.chek);
        time = (TextView) findViewById(R.id.time);
        select_lang = (TextView) findViewById(R.id.select_lang);

        LinearLayout timeLayout = (LinearLayout) findViewById(R.id.time_notify);
        LinearLayout language = (LinearLayout) findViewById(R.id.lang);
        LinearLayout aboutButton = (LinearLayout) findViewById(R.id.about);
        LinearLayout share = (LinearLayout) findViewById(R.id.recommend);
        LinearLayout privacy = (LinearLayout) findViewById(R.id.privacy);

        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // One editor is shared by every checkbox change, and each change is applied at once.
        final SharedPreferences.Editor editor = preferences.edit();

        if (preferences.contains("prefNotif") && preferences.getBoolean("prefNotif", false)) {
            checkBox.setChecked(true);
        } else {
            checkBox.setChecked(false);
        }

        // On a first visit, when no flag exists yet, the check is posted rather than set here. It
        // then runs after the listener below is attached, so the listener fires and stores
        // prefNotif as true. A direct setChecked here would show a tick but save nothing.
        if (!preferences.contains("prefNotif"))
            checkBox.post(new Runnable() {
                @Override
                public void run() {
                    checkBox.setChecked(true);
                }
            });

        checkBox.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Reads the box's state rather than the isChecked argument; both give the same
                // value here.
                if (checkBox.isChecked()) {
                    editor.putBoolean("prefNotif", true);
                    editor.apply();
                } else {
                    editor.putBoolean("prefNotif", false);
                    editor.apply();
                }
            }


        });


        userTime = preferences.getLong("userTime", 0);
        // A stored 0 is treated as unset, so the label asks for a time instead of formatting the
        // epoch.
        if (userTime != 0) {
            time.setText(DateFormat.getTimeFormat(getBaseContext()).format(
                    userTime));
        } else {
            time.setText("Set Date");
        }

        timeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The Activity creates a managed dialog through onCreateDialog on the first
                // showDialog call for this id and reuses it on later calls.
                showDialog(DIALOG_ID);
            }
        });

        // Returns "0" when no language has been saved yet.
        String choice = GetSaveChoice(ActivitySettings.this);
        if (choice != "0") {
            select_lang.setText(choice);
        } else {
            select_lang.setText("No language selected");
        }

        language.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSingleChoiceDialog();
            }
        });

        aboutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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

        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                doShare();
            }
        });

        // consentSDK init
        initConsentSDK(ActivitySettings.this);

        // checking the user's choice (personalized or non-personalized ads)
        // start with asking for consent
        consentSDK.checkConsent(new ConsentSDK.ConsentCallback() {
            // The result is ignored; the label below is filled from the SDK's stored state
            // instead.
            @Override
            public void onResult(boolean isRequestLocationInEeaOrUnknown) {
            }
        });

        messageTxt = (TextView) findViewById(R.id.message);

        // check if the user is located within a European Economic Area or unknown.
        if (ConsentSDK.isUserLocationWithinEea(ActivitySettings.this)) {
            // update label user's choice
            final String txt = ConsentSDK.isConsentPersonalized(ActivitySettings.this) ? "Personalize" : "Non-Personalize";

            // the setting button asks for consent again and shows the new choice
            ImageButton settingImgBtn = (ImageButton) findViewById(R.id.consent_setting_btn);
            settingImgBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Asks for consent again. The callback maps userPrefs as follows: -1 is an
                    // error, 0 is non-personalized and 1 is personalized. Any other value leaves
                    // intro empty, which clears the label.
                    consentSDK.requestConsent(new ConsentSDK.ConsentStatusCallback() {
                        @Override
                        public void onResult(boolean isRequestLocationInEeaOrUnknown, int userPrefs) {
                            String intro = "";
                            switch (userPrefs) {
                                case -1: {
                                    intro = "Error accrued";
                                    break;
                                }
                                case 0: {
                                    intro = "Non-Personalize";
                                    break;
                                }
                                case 1: {
                                    intro = "Personalized";
                                    break;
                                }
                                default:
                                    break;
                            }
                            messageTxt.setText(intro);
                        }
                    });
                }
            });
            // Shows the stored choice right away; a new choice from the button replaces it later.
            messageTxt.setText(txt);

        } else {

            messageTxt.setText(getString(R.string.user_not_within_eea_msg));
            // hide setting button
            ImageButton settingImgBtn = (ImageButton) findViewById(R.id.consent_setting_btn);
            // Outside the EEA there is no consent to change, so the button is removed from the
            // layout as well as hidden.
            settingImgBtn.setVisibility(View.GONE);

        }

    }

    private void setupToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        // The home arrow is enabled here and handled in onOptionsItemSelected, which returns to
        // ActivityMain.
        actionBar.setDisplayHomeAsUpEnabled(true);
        toolbar.setTitleTextColor(Color.WHITE);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
        toolbar.setTitle("Settings");
    }

    public void doShare() {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        // The shared text is the app name plus a store link built from this package name, so it
        // always points at the installed app's own listing.
        share.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.app_name) + " http://play.google.com/store/apps/details?id=" + getPackageName());
        // A chooser lets the user pick any app that accepts plain text, with the title taken from
        // the share string.
        startActivity(Intent.createChooser(share, getResources().getString(R.string.share)));

    }

    /**
     * Passed to showDialog and matched in onCreateDialog; any other id produces no dialog.
     */
    static final int DIALOG_ID = 10;

    private void showSingleChoiceDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        // A tap from an earlier, cancelled opening is not saved by this one's OK.
        single_choice_selected = null;
        // Preselects the saved language by its position in LangDia. For example, a saved "German"
        // checks index 4. When nothing has been saved ("0") or the value is not in the list, the
        // last branch passes -1 and no item starts checked. Each branch installs the same tap
        // handler.
        if (GetSaveChoice(ActivitySettings.this).equals("Spanish"))
            dialog.setSingleChoiceItems(LangDia, 0, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // which indexes LangDia. The field keeps the last tap of this opening, and OK
                    // saves that value.
                    single_choice_selected = LangDia[which];


                }
            });
        else if (GetSaveChoice(ActivitySettings.this).equals("Arabic"))
            dialog.setSingleChoiceItems(LangDia, 1, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    single_choice_selected = LangDia[which];


                }
            });
        else if (GetSaveChoice(ActivitySettings.this).equals("Turkish"))
            dialog.setSingleChoiceItems(LangDia, 2, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    single_choice_selected = LangDia[which];


                }
            });
        else if (GetSaveChoice(ActivitySettings.this).equals("French"))
            dialog.setSingleChoiceItems(LangDia, 3, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    single_choice_selected = LangDia[which];


                }
            });
        else if (GetSaveChoice(ActivitySettings.this).equals("German"))
            dialog.setSingleChoiceItems(LangDia, 4, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    single_choice_selected = LangDia[which];


                }
            });
        else if (GetSaveChoice(ActivitySettings.this).equals("English"))
            dialog.setSingleChoiceItems(LangDia, 5, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    single_choice_selected = LangDia[which];


                }
            });
        else if (GetSaveChoice(ActivitySettings.this).equals("Italian"))
            dialog.setSingleChoiceItems(LangDia, 6, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    single_choice_selected = LangDia[which];


                }
            });
        else {
            dialog.setSingleChoiceItems(LangDia, -1, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    single_choice_selected = LangDia[which];


                }
            });
        }
        // OK without any tap in this opening keeps the saved language and the label as they are.
        dialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // nothing picked yet: keep the saved language
                if (single_choice_selected != null) {
                    SaveChoice(single_choice_selected);
                    select_lang.setText(single_choice_selected);
                }
            }
        });
        // Cancel only closes the dialog; the tap stays in the field but is cleared when the dialog
        // opens again.
        dialog.setNegativeButton("CANCEL", null);
        dialog.show();
    }

    private void initConsentSDK(Context context) {

        // Builds the consent SDK with a test device id, a log tag, the privacy policy address and
        // the ad publisher id.
        consentSDK = new ConsentSDK.Builder(context)
                .addTestDeviceId("your device id from logcat")//add your test device id
                .addCustomLogTag("CUSTOM_TAG")//Optional log Tag
                .addPrivacyPolicy("https://privacy.example/policy")//add your privacy policy url
                .addPublisherId("pub-0000000000000000")//add your admob publisher id
                .build();
    }

    //save choice local
    private void SaveChoice(String choice) {
        // Language is kept in its own "SaveLang" preferences file under "ChoiceLang", apart from
        // the default preferences used for notifications.
        SharedPreferences pref = getSharedPreferences("SaveLang", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = pref.edit();
        edit.putString("ChoiceLang", choice);
        edit.apply();
    }

    /**
     * Static so other screens can read the saved language with any Context; it returns "0" when
     * nothing has been saved.
     */
    public static String GetSaveChoice(Context con) {
        SharedPreferences pref = con.getSharedPreferences("SaveLang", Context.MODE_PRIVATE);
        String s = pref.getString("ChoiceLang", "0");
        return s;
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        // Stays null for any id other than DIALOG_ID.
        Dialog dialogDetails = null;

        switch (id) {


            case DIALOG_ID:
                Calendar calendar = Calendar.getInstance();
                // With a saved time, the picker opens at its hour and minute. Otherwise it opens
                // at the current time. The final false selects a 12-hour picker.
                if (userTime != 0) {
                    // The current-time default applies only if the key has vanished since onCreate
                    // read userTime.
                    calendar.setTimeInMillis(preferences.getLong("userTime", System.currentTimeMillis()));
                    int hour = calendar.get(Calendar.HOUR_OF_DAY);
                    int minute = calendar.get(Calendar.MINUTE);
                    dialogDetails = new TimePickerDialog(ActivitySettings.this,
                            timePickerListener, hour, minute, false);
                } else {
                    int hour = calendar.get(Calendar.HOUR_OF_DAY);
                    int minute = calendar.get(Calendar.MINUTE);

                    dialogDetails = new TimePickerDialog(ActivitySettings.this,
                            timePickerListener, hour, minute, false);
                }

                break;

        }

        return dialogDetails;
    }

    /**
     * Keeps today's date and replaces only hour, minute and second. For example, picking 7:30
     * stores the millis of today at 07:30:00, not a bare time of day.
     */
    private TimePickerDialog.OnTimeSetListener timePickerListener = new TimePickerDialog.OnTimeSetListener() {
        @Override
        public void onTimeSet(TimePicker view, int selectedHour, int selectedMinute) {

            Calendar jCalendar = Calendar.getInstance();
            jCalendar.setTimeInMillis(System.currentTimeMillis());
            jCalendar.set(Calendar.HOUR_OF_DAY, selectedHour);
            jCalendar.set(Calendar.MINUTE, selectedMinute);
            jCalendar.set(Calendar.SECOND, 0);

            SharedPreferences.Editor editor = preferences.edit();
            editor.putLong("userTime", jCalendar.getTimeInMillis());
            // commit writes synchronously, so the new time is saved before the label and AlarmTask
            // use it.
            editor.commit();


            time.setText(DateFormat.getTimeFormat(getBaseContext()).format(
                    new Date(jCalendar.getTimeInMillis())));

            // Receives the application context, so it does not hold on to this activity, and the
            // calendar set above.
            AlarmTask task = new AlarmTask(getApplication(), jCalendar);
            task.run();
        }
    };
    /**
     * Shows the about dialog with a version label, a rate button and a close button.
     */
    private void showDialogAbout() {
        final Dialog dialog = new Dialog(this);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_about);
        dialog.setCancelable(true);

        // Copies the window's current attributes so that only width and height change. They are
        // applied after show().
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        TextView tv_version = (TextView) dialog.findViewById(R.id.tv_version);
        tv_version.setText("Version 2");
        Button bt_rate = (Button) dialog.findViewById(R.id.rate);
        bt_rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Tries the store app's market URI first. If no app handles it, the same listing
                // opens as a web page instead.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                }
            }
        });
        Button bt_close = (Button) dialog.findViewById(R.id.bt_close);
        bt_close.setOnClickListener(new View.OnClickListener() {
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

        // Back always opens ActivityMain and finishes this screen instead of returning to whatever
        // screen was below it.
        startActivity(new Intent(this, ActivityMain.class));
        finish();

    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
         startActivity(new Intent(this, ActivityMain.class));
            finish();
        }
        // Returns true for every item, so any other menu item is consumed without an action.
        return true;
    }
}
