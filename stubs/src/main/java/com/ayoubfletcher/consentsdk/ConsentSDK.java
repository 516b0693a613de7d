// Stand-in for ConsentSDK (com.ayoubfletcher.consentsdk, an ad-consent helper): it is not served by
// any registry reachable here. There is no location server, so the location is unknown, which the
// callers treat as within the EEA. The user's choice is asked in a plain two-choice dialog and kept
// in a private SharedPreferences file of its own.
package com.ayoubfletcher.consentsdk;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

public class ConsentSDK {

    private static final String PREFS_NAME = "consent_sdk";
    private static final String KEY_PERSONALIZED = "personalized";

    private final Context context;

    public interface ConsentCallback {
        void onResult(boolean isRequestLocationInEeaOrUnknown);
    }

    public interface ConsentStatusCallback {
        void onResult(boolean isRequestLocationInEeaOrUnknown, int userPrefs);
    }

    private ConsentSDK(Context context) {
        this.context = context;
    }

    public static class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * The four add methods ignore their argument and only return the builder; the real
         * library's Builder keeps these values for its consent request and form.
         */
        public Builder addTestDeviceId(String deviceId) {
            return this;
        }

        public Builder addCustomLogTag(String tag) {
            return this;
        }

        public Builder addPrivacyPolicy(String url) {
            return this;
        }

        public Builder addPublisherId(String publisherId) {
            return this;
        }

        public ConsentSDK build() {
            return new ConsentSDK(context);
        }
    }

    public void checkConsent(ConsentCallback callback) {
        callback.onResult(true);
    }

    public void requestConsent(final ConsentStatusCallback callback) {
        String[] choices = {"Personalized ads", "Non-personalized ads"};
        new AlertDialog.Builder(context)
                .setItems(choices, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        boolean personalized = which == 0;
                        prefs(context).edit().putBoolean(KEY_PERSONALIZED, personalized).apply();
                        callback.onResult(true, personalized ? 1 : 0);
                    }
                })
                .show();
    }

    public static boolean isUserLocationWithinEea(Context context) {
        return true;
    }

    public static boolean isConsentPersonalized(Context context) {
        return prefs(context).getBoolean(KEY_PERSONALIZED, false);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
