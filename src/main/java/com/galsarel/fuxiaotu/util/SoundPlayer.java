package com.galsarel.fuxiaotu.util;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * Plays one short sound at a time; a new play stops the previous one.
 */
public class SoundPlayer {
    private static final SoundPlayer INSTANCE = new SoundPlayer();
    private MediaPlayer player;

    public static SoundPlayer getInstance() {
        return INSTANCE;
    }

    public void play(Context context, int rawRes) {
        stop();
        player = MediaPlayer.create(context, rawRes);
        if (player == null) return;
        player.setOnCompletionListener(mp -> stop());
        player.start();
    }

    public void stop() {
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
