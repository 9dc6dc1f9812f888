// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer): the shared playback: at most one player
// plays at a time.
package com.shuyu.gsyvideoplayer;

import android.content.Context;

import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

import java.lang.ref.WeakReference;

public class GSYVideoManager {

    private static final GSYVideoManager INSTANCE = new GSYVideoManager();

    private WeakReference<GSYBaseVideoPlayer> current = new WeakReference<>(null);
    private int playPosition = -1;
    private boolean needMute;

    public static GSYVideoManager instance() {
        return INSTANCE;
    }

    /** The list position of the playing item, -1 when none was set or nothing plays. */
    public int getPlayPosition() {
        return playPosition;
    }

    public void setPlayPosition(int playPosition) {
        this.playPosition = playPosition;
    }

    /** Kept for the player; the stand-in plays no sound, so muting changes nothing audible. */
    public void setNeedMute(boolean needMute) {
        this.needMute = needMute;
    }

    /** Makes the player the playing one, releasing the one that played before. */
    public void setCurrentPlayer(GSYBaseVideoPlayer player) {
        GSYBaseVideoPlayer previous = current.get();
        if (previous != null && previous != player) {
            previous.release();
            playPosition = -1;
        }
        current = new WeakReference<>(player);
    }

    public static void onPause() {
        GSYBaseVideoPlayer player = INSTANCE.current.get();
        if (player != null) {
            player.onVideoPause();
        }
    }

    public static void onResume() {
        GSYBaseVideoPlayer player = INSTANCE.current.get();
        if (player != null) {
            player.onVideoResume();
        }
    }

    /** Stops and resets the playing player, if any. */
    public static void releaseAllVideos() {
        GSYBaseVideoPlayer player = INSTANCE.current.get();
        INSTANCE.current = new WeakReference<>(null);
        INSTANCE.playPosition = -1;
        if (player != null) {
            player.release();
        }
    }

    /** Leaves full screen when the playing player of this screen is in it; true if it was. */
    public static boolean backFromWindowFull(Context context) {
        // The library's full screen is a separate player view added to the window, and leaving it
        // removes that view; in this stub full screen is only a flag on the same player, so
        // leaving it is a toggle.
        GSYBaseVideoPlayer player = INSTANCE.current.get();
        if (player != null && player.getContext() == context && player.isIfCurrentIsFullscreen()) {
            player.toggleFullscreen();
            return true;
        }
        return false;
    }
}
