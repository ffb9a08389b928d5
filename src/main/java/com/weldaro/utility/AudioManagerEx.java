/*
 * Plays short one-shot sounds through a single shared MediaPlayer, so starting a new sound stops
 * and releases the previous one. getShared stores the given context on the static instance, and
 * play later uses it to create the player.
 */
package com.weldaro.utility;

import android.content.Context;
import android.media.MediaPlayer;

public class AudioManagerEx {

    public MediaPlayer player;
    public static AudioManagerEx shared = new AudioManagerEx();
    public Context context;

    /**
     * Each call overwrites the stored context, so play uses the context of the most recent caller.
     */
    public static AudioManagerEx getShared(Context context) {
        shared.context = context;
        return shared;
    }

    public void play(Sound s) {

        try {

            // Releasing the old player before creating a new one keeps at most one player alive.
            if (player != null) {

                player.stop();
                player.release();
                player = null;
            }

            player = MediaPlayer.create(context, s.resId());
            // MediaPlayer.create returns null when it cannot prepare the resource, and in that
            // case nothing plays.
            if (player != null) {

                player.setLooping(false);
                player.setVolume(1.0f, 1.0f);
                player.start();
            }
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    public enum Sound {
        CHACHING_REGISTER,
        ERROR,
        TAP,
        TAP16;

        public int resId() {
            switch (this) {

                case CHACHING_REGISTER:
                    return 0;
                case ERROR:
                    return 0;
                case TAP:
                    return 0;
                case TAP16:
                    return 0;
            }

            return 0;
        }
    }
}
