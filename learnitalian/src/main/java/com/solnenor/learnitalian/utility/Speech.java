/*
 * Runs off the main thread because prepare() blocks until the remote stream is ready. The player
 * releases itself on completion, or at once in the catch if any step throws.
 */
package com.solnenor.learnitalian.utility;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.util.Log;

import java.net.URLEncoder;

/**
 * Plays the service's /tts audio of text spoken in the language with code lang.
 */
public class Speech extends AsyncTask<Void, Void, Void> {
    private final String text;
    private final String lang;

    public Speech(String text, String lang) {
        this.text = text;
        this.lang = lang;
    }

    @Override
    protected Void doInBackground(Void... params) {
        MediaPlayer player = new MediaPlayer();
        try {
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // Example: text "Casa" with lang "it" gives SERVICE_URL + "/tts?tl=it&q=Casa".
            // GrammarFlashCardTest expects exactly this form.
            player.setDataSource(Constant.SERVICE_URL + "/tts?tl=" + lang
                    + "&q=" + URLEncoder.encode(text, "UTF-8"));
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.release();
                }
            });
            player.prepare();
            player.start();
        } catch (Exception e) {
            Log.e("Speech", "Speech failed", e);
            player.release();
        }
        return null;
    }
}
