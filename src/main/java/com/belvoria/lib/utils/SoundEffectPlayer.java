/*
 * Plays one of ten bundled raw clips picked by a number, each through a new MediaPlayer. Every
 * case creates its player, starts it and releases it from its own completion listener, so no
 * player is kept between calls and repeated calls overlap.
 */
package com.belvoria.lib.utils;

import android.content.Context;
import android.media.MediaPlayer;

import com.belvoria.lib.R;

public class SoundEffectPlayer {

    /**
     * Ids map to clips as 1 dead, 2 gamelow, 3 gamewinner, 4 peseoninfo, 5 timecoundown, 6
     * undcowthrow, 7 gamedrawanserright, 8 gamedrawansererro, 9 dices and 10 dice_count; context
     * is only used to open the raw resource.
     */
    public static void playSoundEffect(Context context, int soundId) {
        switch (soundId) {
            case 1:
                // MediaPlayer.create returns null when the player cannot be made, and start would
                // then throw; on success the player is already prepared, so start can follow at
                // once.
                final MediaPlayer lmpDead = MediaPlayer.create(context, R.raw.dead);
                lmpDead.start();
                // The listener is the only place the player is released; it captures this call's
                // final local, so it frees exactly the player this call made.
                lmpDead.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        // Releasing here, after the clip ends, frees the native player; releasing
                        // straight after start would cut the sound off.
                        lmpDead.release();
                    }
                });
                break;
            case 2:
                // Cases 2 to 10 repeat the pattern of case 1 with a different raw clip.
                final MediaPlayer lmpGameLow = MediaPlayer.create(context, R.raw.gamelow);
                lmpGameLow.start();
                lmpGameLow.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        lmpGameLow.release();
                    }
                });
                break;
            case 3:
                final MediaPlayer lmpGameWinner = MediaPlayer.create(context, R.raw.gamewinner);
                lmpGameWinner.start();
                lmpGameWinner.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        lmpGameWinner.release();
                    }
                });
                break;
            case 4:
                final MediaPlayer lmpPeseonInfo = MediaPlayer.create(context, R.raw.peseoninfo);
                lmpPeseonInfo.start();
                lmpPeseonInfo.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        lmpPeseonInfo.release();
                    }
                });
                break;
            case 5:
                final MediaPlayer lmpTimeCoundown = MediaPlayer.create(context, R.raw.timecoundown);
                lmpTimeCoundown.start();
                lmpTimeCoundown.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        lmpTimeCoundown.release();
                    }
                });
                break;
            case 6:
                final MediaPlayer lmpTimeCoundThrow = MediaPlayer.create(context, R.raw.undcowthrow);
                lmpTimeCoundThrow.start();
                lmpTimeCoundThrow.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        lmpTimeCoundThrow.release();
                    }
                });
                break;
            case 7:
                final MediaPlayer lmpDrawAnserRight = MediaPlayer.create(context, R.raw.gamedrawanserright);
                lmpDrawAnserRight.start();
                lmpDrawAnserRight.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        lmpDrawAnserRight.release();
                    }
                });
                break;
            case 8:
                final MediaPlayer lmpDrawAnserError = MediaPlayer.create(context, R.raw.gamedrawansererro);
                lmpDrawAnserError.start();
                lmpDrawAnserError.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        lmpDrawAnserError.release();
                    }
                });
                break;
            case 9:
                final MediaPlayer lmpDices = MediaPlayer.create(context, R.raw.dices);
                lmpDices.start();
                lmpDices.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        lmpDices.release();
                    }
                });
                break;
            case 10:
                final MediaPlayer lmpDiceCount = MediaPlayer.create(context, R.raw.dice_count);
                lmpDiceCount.start();
                lmpDiceCount.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        lmpDiceCount.release();
                    }
                });
                break;
            // Any other id, including 0 and negatives, creates no player and plays nothing.
            default:
                break;
        }
    }

}
