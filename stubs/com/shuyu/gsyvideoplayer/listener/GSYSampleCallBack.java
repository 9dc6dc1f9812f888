// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer): player event callback; each event does
// nothing unless overridden. objects[0] is the video title, objects[1] the player.
package com.shuyu.gsyvideoplayer.listener;

/**
 * The library's callback has many more events, such as onPrepared; this stub has only these four.
 */
public class GSYSampleCallBack {

    /** Playback reached the end. */
    public void onAutoComplete(String url, Object... objects) {
    }

    /** Playback could not start. */
    public void onPlayError(String url, Object... objects) {
    }

    public void onEnterFullscreen(String url, Object... objects) {
    }

    public void onQuitFullscreen(String url, Object... objects) {
    }
}
