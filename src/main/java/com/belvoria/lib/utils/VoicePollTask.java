package com.belvoria.lib.utils;

import android.os.Handler;
import android.os.Looper;

import com.tencent.gcloud.voice.GCloudVoiceEngine;

import java.util.TimerTask;

/**
 * The voice engine's 500 ms poll: each tick runs engine.Poll on the main thread. It holds no
 * screen, so a timer that is never cancelled keeps no closed activity alive.
 */
public class VoicePollTask {

    public static TimerTask of(final GCloudVoiceEngine engine) {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        return new TimerTask() {
            @Override
            public void run() {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        engine.Poll();
                    }
                });
            }
        };
    }
}
