/*
 * Feedback after a good scan. The ringer mode, read at construction and again on each updatePrefs
 * call, decides whether a short beep plays on the notification stream. Every call to
 * playBeepSoundAndVibrate vibrates for 200 ms, even when the beep is off.
 */
package com.peltalix.duolasonghuo.zxing.camera;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Vibrator;

/** A short beep (when the ringer is on) and a vibration after a good scan. */
public class BeepManager {

    private final Activity activity;
    private boolean playBeep;

    public BeepManager(Activity activity) {
        this.activity = activity;
        updatePrefs();
    }

    public synchronized void updatePrefs() {
        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        // Silent and vibrate ringer modes both turn the beep off.
        playBeep = audio.getRingerMode() == AudioManager.RINGER_MODE_NORMAL;
    }

    public synchronized void playBeepSoundAndVibrate() {
        if (playBeep) {
            // Volume 80 on ToneGenerator's 0–100 scale; a new generator is made on each call and
            // plays for 150 ms.
            ToneGenerator tone = new ToneGenerator(AudioManager.STREAM_NOTIFICATION, 80);
            tone.startTone(ToneGenerator.TONE_PROP_BEEP, 150);
        }
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(200L);
    }
}
