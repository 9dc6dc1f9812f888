// Stand-in for the Agora RTC SDK (not served here): the engine events the app handles. The
// stand-in engine carries no media: it reports onJoinChannelSuccess for its own join and
// onUserJoined / onUserOffline for the other engines of this JVM in its channel, never
// onUserMuteAudio.
package io.agora.rtc;

public abstract class IRtcEngineEventHandler {
    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
    }

    public void onUserJoined(int uid, int elapsed) {
    }

    public void onUserMuteAudio(int uid, boolean muted) {
    }

    public void onUserOffline(int uid, int reason) {
    }
}
