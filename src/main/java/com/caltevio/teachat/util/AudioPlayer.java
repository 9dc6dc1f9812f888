/*
 * Wraps one static MediaPlayer shared by the whole process, together with a paused flag. play
 * resets the player, wires the completion, error and prepared listeners, and prepares
 * asynchronously; playback starts only in onPrepared. pause, resume and stop act on that same
 * player and keep the paused flag consistent with it, and release clears the listeners as well.
 */
package com.caltevio.teachat.util;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

/**
 * The app's one voice player (voice messages, voice signatures, recordings). One clip plays at a
 * time; a new play replaces the clip before it. Use it from the main thread.
 */
public class AudioPlayer {
    /**
     * The one holder of the player; it exists from the first use of the class on.
     */
    public static final AudioPlayer instance = new AudioPlayer();
    /**
     * The player lives as long as the process; stop and release take it back to idle.
     */
    public static final MediaPlayer player = new MediaPlayer();
    /**
     * Set only when a playing clip is paused; resume, play, stop and errors clear it, and resume
     * relies on it instead of asking the player.
     */
    private static boolean paused;

    private AudioPlayer() {
    }

    /**
     * Plays a web address or a local file path from the start. The listener is told when the clip
     * ends.
     */
    public static void play(Context context, String path, MediaPlayer.OnCompletionListener listener) {
        paused = false;
        // reset takes the shared player back to idle from any state, which setDataSource requires.
        player.reset();
        player.setOnCompletionListener(listener);
        // Returning true marks the error as handled, so MediaPlayer does not go on to call the
        // completion listener.
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                Logger.logLong("语音播放", "error " + what + "/" + extra + ": " + path);
                paused = false;
                mp.reset();
                return true;
            }
        });
        // prepareAsync returns at once, and this listener starts playback once the source is
        // ready.
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
            }
        });
        try {
            player.setDataSource(context, Uri.parse(path));
            player.prepareAsync();
        } catch (Exception e) {
            Logger.logLong("语音播放", "cannot play " + path + ": " + e);
            player.reset();
        }
    }

    public static boolean isPlaying() {
        try {
            // The player throws IllegalStateException in its error state, and that case is
            // reported as not playing.
            return player.isPlaying();
        } catch (IllegalStateException e) {
            return false;
        }
    }

    public static boolean isPaused() {
        return paused;
    }

    public static void pause() {
        // Only a clip that is actually playing is paused, so the flag never turns true while the
        // player is preparing or idle.
        if (isPlaying()) {
            player.pause();
            paused = true;
        }
    }

    /**
     * Goes on from where pause stopped; does nothing when not paused.
     */
    public static void resume() {
        if (paused) {
            player.start();
            paused = false;
        }
    }

    /**
     * Ends the clip; the next play starts a new one.
     */
    public static void stop() {
        paused = false;
        player.reset();
    }

    /**
     * Ends the clip and lets go of the caller's listener.
     */
    public static void release() {
        stop();
        player.setOnCompletionListener(null);
        player.setOnPreparedListener(null);
        player.setOnErrorListener(null);
    }
}
