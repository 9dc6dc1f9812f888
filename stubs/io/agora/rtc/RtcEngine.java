// Stand-in for the Agora RTC SDK (not served here): a plain engine with no media. Calls report
// success (0) and keep their setting; joinChannel reports onJoinChannelSuccess to the handler on
// the main looper, as a real engine does for its own join. Renderer views are plain SurfaceViews.
// The engines of this JVM share a channel registry, each standing for one user's device: an engine
// joining a channel reports onUserJoined to the engines already in it and hears of each of them;
// leaving (or destroy) reports onUserOffline to those that stay. A test takes part as the peer by
// creating its own engine before the app creates its one.
package io.agora.rtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.SurfaceView;

import io.agora.rtc.video.BeautyOptions;
import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class RtcEngine {
    private static final String TAG = "RtcEngine";
    private static RtcEngine instance;
    /** The engines in each channel, in the order they joined. */
    private static final Map<String, List<RtcEngine>> CHANNELS = new HashMap<>();

    private final IRtcEngineEventHandler handler;
    private boolean destroyed;
    private int channelProfile = Constants.CHANNEL_PROFILE_COMMUNICATION;
    private boolean videoEnabled;
    private VideoEncoderConfiguration videoEncoderConfiguration;
    private boolean beautyEnabled;
    private BeautyOptions beautyOptions;
    private boolean speakerphoneEnabled;
    private boolean localAudioMuted;
    private boolean frontCamera = true;
    private boolean previewing;
    private VideoCanvas localCanvas;
    private VideoCanvas remoteCanvas;
    private String channel;
    private int uid;
    private long joinedAt;

    private RtcEngine(IRtcEngineEventHandler handler) {
        this.handler = handler;
    }

    /** A new engine; destroy releases the one created last. */
    public static synchronized RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) {
        instance = new RtcEngine(handler);
        return instance;
    }

    /** Releases the engine created last, leaving its channel; events it had not yet delivered are dropped. */
    public static synchronized void destroy() {
        if (instance != null) {
            instance.leaveChannel();
            instance.destroyed = true;
            instance = null;
        }
    }

    public static SurfaceView CreateRendererView(Context context) {
        return new SurfaceView(context);
    }

    public int setChannelProfile(int profile) {
        channelProfile = profile;
        return 0;
    }

    public int enableVideo() {
        videoEnabled = true;
        return 0;
    }

    public int setVideoEncoderConfiguration(VideoEncoderConfiguration configuration) {
        videoEncoderConfiguration = configuration;
        return 0;
    }

    public int setBeautyEffectOptions(boolean enabled, BeautyOptions options) {
        beautyEnabled = enabled;
        beautyOptions = options;
        return 0;
    }

    public int setupLocalVideo(VideoCanvas canvas) {
        localCanvas = canvas;
        return 0;
    }

    public int setupRemoteVideo(VideoCanvas canvas) {
        remoteCanvas = canvas;
        return 0;
    }

    /** Starts the local camera preview without joining a channel (no frames here). */
    public int startPreview() {
        previewing = true;
        return 0;
    }

    public int stopPreview() {
        previewing = false;
        return 0;
    }

    public int switchCamera() {
        frontCamera = !frontCamera;
        return 0;
    }

    public int setEnableSpeakerphone(boolean enabled) {
        speakerphoneEnabled = enabled;
        return 0;
    }

    public int muteLocalAudioStream(boolean muted) {
        localAudioMuted = muted;
        return 0;
    }

    /** Joins the channel; a uid of 0 lets the engine pick one. */
    public int joinChannel(String token, String channelName, String optionalInfo, int optionalUid) {
        channel = channelName;
        uid = optionalUid != 0 ? optionalUid : 1 + new Random().nextInt(Integer.MAX_VALUE - 1);
        joinedAt = System.currentTimeMillis();
        Log.i(TAG, "joined " + channelName + " as " + uid + (videoEnabled ? " with video" : ""));
        final String joinedChannel = channel;
        final int joinedUid = uid;
        // elapsed is always 0 here. In the Agora SDK it is the time in ms from the join call to
        // the event.
        post(() -> handler.onJoinChannelSuccess(joinedChannel, joinedUid, 0));
        List<RtcEngine> others;
        synchronized (CHANNELS) {
            List<RtcEngine> in = CHANNELS.computeIfAbsent(channelName, k -> new ArrayList<>());
            others = new ArrayList<>(in);
            in.add(this);
        }
        for (RtcEngine other : others) {
            post(() -> handler.onUserJoined(other.uid, 0));
            other.post(() -> other.handler.onUserJoined(joinedUid, 0));
        }
        return 0;
    }

    /**
     * This stub reports nothing to the leaving engine's own handler. The Agora SDK calls
     * onLeaveChannel on it.
     */
    public int leaveChannel() {
        if (channel != null) {
            Log.i(TAG, "left " + channel + " after " + (System.currentTimeMillis() - joinedAt) + " ms");
            List<RtcEngine> others;
            synchronized (CHANNELS) {
                List<RtcEngine> in = CHANNELS.get(channel);
                in.remove(this);
                others = new ArrayList<>(in);
                if (in.isEmpty()) {
                    CHANNELS.remove(channel);
                }
            }
            final int leftUid = uid;
            for (RtcEngine other : others) {
                other.post(() -> other.handler.onUserOffline(leftUid, 0));
            }
        }
        channel = null;
        remoteCanvas = null;
        return 0;
    }

    /**
     * Events run on the main looper here, or at once when there is none. The Agora SDK calls its
     * handler on a thread of its own, which is why handlers there switch to the UI thread.
     */
    private void post(Runnable event) {
        Looper main = Looper.getMainLooper();
        Runnable guarded = () -> {
            if (!destroyed && handler != null) {
                event.run();
            }
        };
        if (main == null) {
            guarded.run();
        } else {
            new Handler(main).post(guarded);
        }
    }
}
