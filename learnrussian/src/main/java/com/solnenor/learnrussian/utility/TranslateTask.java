/*
 * AsyncTask for one translation. doInBackground builds a /translate URL from the source and target
 * codes and the URL-encoded text, then reads the whole response body as UTF-8. It returns null on
 * any non-200 status or IOException. onPostExecute runs on the main thread and either puts the
 * result into output or shows a Toast.
 */
package com.solnenor.learnrussian.utility;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Asks the service's /translate for text from one language code to another and shows the answer
 * in output. A failed request shows a Toast and leaves output as it was.
 */
public class TranslateTask extends AsyncTask<Void, Void, String> {
    private final String text;
    private final String from;
    private final String to;
    private final Activity activity;
    private final TextView output;

    public TranslateTask(String text, String from, String to, Activity activity, TextView output) {
        this.text = text;
        this.from = from;
        this.to = to;
        this.activity = activity;
        this.output = output;
    }

    @Override
    protected String doInBackground(Void... params) {
        // Declared outside the try so the finally block can disconnect a connection that was
        // opened even when a later step throws.
        HttpURLConnection connection = null;
        try {
            URL url = new URL(Constant.SERVICE_URL + "/translate?sl=" + from + "&tl=" + to
                    + "&q=" + URLEncoder.encode(text, "UTF-8"));
            connection = (HttpURLConnection) url.openConnection();
            // Any status other than 200, such as 404 or 500, returns null, and onPostExecute turns
            // that into a Toast without reading the body.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int length;
            // read returns -1 at end of stream. Each pass copies only the length bytes actually
            // read, so a 2500-byte body takes chunks of at most 1024 bytes, usually 1024, 1024 and
            // 452.
            while ((length = in.read(buffer)) != -1) {
                body.write(buffer, 0, length);
            }
            in.close();
            // The bytes are decoded only after the whole body is read, so a multi-byte UTF-8
            // character split across two buffer reads still decodes correctly.
            return body.toString("UTF-8");
        } catch (IOException e) {
            Log.e("TranslateTask", "Translation failed", e);
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    @Override
    protected void onPostExecute(String result) {
        // This runs on the UI thread, so output can be updated directly. A null result leaves the
        // TextView unchanged.
        if (result == null) {
            Toast.makeText(activity, "Translation failed", Toast.LENGTH_SHORT).show();
        } else {
            output.setText(result);
        }
    }
}
