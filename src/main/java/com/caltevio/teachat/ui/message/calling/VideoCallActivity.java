/*
 * Runs a one-to-one video call screen on top of BaseCallActivity, for either the caller or the
 * callee as chosen by isCaller(). Once PermissionX grants camera and microphone access, setupCall
 * creates the Agora RtcEngine, registers an RTM listener, renders the local camera into the main
 * layout and joins the channel for the caller only; the callee joins when it presses answer.
 * RtcEngine callbacks are moved onto the UI thread, where they reveal the in-call controls, attach
 * the remote video and start durationTimer, a Handler loop that adds 1000 ms per tick. Hangup and
 * a remote user going offline both end the screen through onChatEnded. onDestroy tears down the
 * engine, the RTM listener and the timer.
 */
package com.caltevio.teachat.ui.message.calling;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.caltevio.teachat.MyApplication;
import com.caltevio.teachat.R;
import com.caltevio.teachat.chat.repository.RtmManager;
import com.caltevio.teachat.network.UrlUtils;
import com.caltevio.teachat.util.AppInfo;
import com.caltevio.teachat.util.DialogManager;
import com.caltevio.teachat.util.ImageLoader;
import com.caltevio.teachat.util.JsonUtils;
import com.caltevio.teachat.util.AudioPlayer;
import com.caltevio.teachat.util.ToastUtils;
import com.caltevio.teachat.base.BaseResponse;
import com.caltevio.teachat.bean.BaseBean;
import com.caltevio.teachat.bean.CallBean;
import com.caltevio.teachat.bean.ChatBean;
import com.caltevio.teachat.bean.ChatModelBean;
import com.caltevio.teachat.bean.GiftBean;
import com.caltevio.teachat.view.dialog.GiftDialog;
import com.caltevio.teachat.view.dialog.PermissionDialog;
import com.luck.picture.lib.tools.DateUtils;
import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.request.ExplainScope;
import com.permissionx.guolindev.request.ForwardScope;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoCanvas;
import io.agora.rtm.ErrorInfo;
import io.agora.rtm.RtmClientListener;
import io.agora.rtm.RtmFileMessage;
import io.agora.rtm.RtmImageMessage;
import io.agora.rtm.RtmMediaOperationProgress;
import io.agora.rtm.RtmMessage;

import java.util.List;
import java.util.Map;

/**
 * The activity is its own click listener, and every clickable view registered in initViews is
 * routed to onClick by its view id.
 */
public class VideoCallActivity extends BaseCallActivity implements View.OnClickListener{

    private View connectingView;
    private FrameLayout mainVideoLayout;
    private FrameLayout smallVideoLayout;

    private TextView statusText;
    private TextView durationText;
    private View hintView;

    private QMUIRoundButton switchCameraButton;
    private QMUIRoundButton hangupButton;
    private QMUIRoundButton answerButton;
    private QMUIRoundButton giftButton;

    private VideoCanvas localCanvas;
    private VideoCanvas remoteCanvas;

    /**
     * Elapsed connected time, advanced only by durationTimer in 1000 ms steps. It is divided by
     * 1000 for wallet reports, and a value of zero there means no tick has completed yet.
     */
    private long callDurationMillis;
    /**
     * Set only in initRtcEngine, so it stays null when permission is denied; onDestroy checks for
     * null before removing rtmListener.
     */
    private RtmManager rtmManager;
    private RtmClientListener rtmListener;

    @Override
    public void onFollowStatusUpdated(BaseResponse<BaseBean> response) {
        // A follow change reloads the score, while the unfollow callback below does nothing.
        callHelper.loadScore();
    }

    @Override
    public void onUnfollowed(BaseResponse<BaseBean> response) {
    }

    // ==================== Lifecycle ====================
    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_call;
    }

    @Override
    protected int getTitleBarBackground() {
        return 0;
    }

    @Override
    protected String getTitleText() {
        return null;
    }

    /**
     * These result callbacks have empty bodies, so any success or failure result delivered here is
     * ignored.
     */
    @Override
    public void onSuccess(Void unused) {
    }

    @Override
    public void onFailure(ErrorInfo errorInfo) {
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Without call data nothing is bound and no permission is requested, so the engine is
        // never created for this screen.
        if(callBean==null){
            return;
        }
        // Bind views
        connectingView = findViewById(R.id.ll_connecting);

        ImageView myAvatar = findViewById(R.id.iv_my_avatar);
        ImageView remoteAvatarBg = findViewById(R.id.iv_remote_avatar_bg);
        ImageView remoteAvatarSmall = findViewById(R.id.iv_remote_avatar_small);
        TextView remoteName = findViewById(R.id.tv_connecting_remote_name);
        statusText = findViewById(R.id.tv_connecting_status);
        durationText = findViewById(R.id.tv_call_duration);
        hintView = findViewById(R.id.view_red_hint);
        // Shows the other party's name: the callee's nickname on the calling side and the caller's
        // nickname on the called side.
        remoteName.setText(isCaller()?callBean.getToNickName():callBean.getFromNickName());

        // Both rounded images get the same URL, the from picture for the caller and the to picture
        // for the callee, while myAvatar gets the opposite one.
        ImageLoader.loadImageOrGif(this, UrlUtils.toFullUrl(isCaller()?callBean.getToPicurl():callBean.getFromPicurl()), myAvatar);
        ImageLoader.loadRoundedImage(this, UrlUtils.toFullUrl(isCaller()?callBean.getFromPicurl():callBean.getToPicurl()), remoteAvatarBg,20);
        ImageLoader.loadRoundedImage(this, UrlUtils.toFullUrl(isCaller()?callBean.getFromPicurl():callBean.getToPicurl()), remoteAvatarSmall,20);

        mainVideoLayout = findViewById(R.id.videoLayout);
        smallVideoLayout = findViewById(R.id.videoLayout2);
        mainVideoLayout.setOnClickListener(this);

        giftButton = findViewById(R.id.btn_gift);
        giftButton.setChangeAlphaWhenPress(true);
        giftButton.setOnClickListener(this);
        switchCameraButton = findViewById(R.id.btn_switch_camera);
        switchCameraButton.setChangeAlphaWhenPress(true);
        switchCameraButton.setOnClickListener(this);
        hangupButton = findViewById(R.id.btn_hangup_video);
        hangupButton.setChangeAlphaWhenPress(true);
        hangupButton.setOnClickListener(this);
        answerButton = findViewById(R.id.btn_answer_video);
        answerButton.setChangeAlphaWhenPress(true);
        answerButton.setOnClickListener(this);

        // The caller sees its own preview and the in-call controls at once. The callee sees only
        // hangup and answer until onUserJoined reveals the rest.
        if(isCaller()){
            mainVideoLayout.setVisibility(View.VISIBLE);
            giftButton.setVisibility(View.VISIBLE);
            hangupButton.setVisibility(View.VISIBLE);
            switchCameraButton.setVisibility(View.VISIBLE);
            answerButton.setVisibility(View.GONE);
        }else{
            hangupButton.setVisibility(View.VISIBLE);
            answerButton.setVisibility(View.VISIBLE);

            giftButton.setVisibility(View.GONE);
            switchCameraButton.setVisibility(View.GONE);
            mainVideoLayout.setVisibility(View.GONE);
        }

        // 请求权限
        PermissionX.init(this).permissions(
                        Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.CAMERA
                )
                .explainReasonBeforeRequest()
                .onExplainRequestReason((deniedScope, deniedList, alwaysAskAgain) -> {
                    // With explainReasonBeforeRequest this dialog appears before the system prompt
                    // and again after an ordinary denial, listing the permissions still needed.
                    showRequestPermissionDialog(deniedScope, deniedList, alwaysAskAgain);
                })
                .onForwardToSettings((deniedScope, deniedList) -> {
                    showPermissionSettingsDialog(deniedScope, deniedList);
                })
                .request((allGranted, grantedList, deniedList) -> {
                    // Only this callback can start the call, so nothing in setupCall runs until
                    // the user answers the permission request.
                    onPermissionResult(allGranted, grantedList, deniedList);
                });

    }

    /**
     * Used for permissions the user has denied permanently; the dialog points the user to the
     * app's permission settings, naming the app through AppInfo.
     */
    private void showPermissionSettingsDialog(ForwardScope deniedScope, List<String> deniedList) {
        PermissionDialog dialog = new PermissionDialog(
                VideoCallActivity.this,
                "提示",
                "需要使用录音和相机权限，以正常使用拍照、视频、视频通话等功能。\n\n" +
                        "请在设置-应用-" + AppInfo.getAppName(this) + "权限中开启相关权限",
                "去设置",
                deniedList
        );
        deniedScope.showForwardToSettingsDialog(dialog);
    }

    private void showRequestPermissionDialog(ExplainScope permissionRationaleScope, List<String> permissions, boolean isPermissionForever) {
        PermissionDialog explanationDialog = new PermissionDialog(
                VideoCallActivity.this,
                "权限申请",
                AppInfo.getAppName(this)+ "需要使用录音和相机权限，以正常使用拍照、视频、视频通话等功能",
                "确定",
                permissions
        );
        permissionRationaleScope.showRequestReasonDialog(explanationDialog);
    }

    /**
     * Must run before setupLocalView and joinChannel, which both use rtcEngine. A creation failure
     * is rethrown unchecked with its stack trace, so the activity stops instead of continuing
     * without an engine. The listener is added to the application-wide RtmManager and removed
     * again in onDestroy.
     */
    private void initRtcEngine() {
        try {
            rtcEngine = RtcEngine.create(getBaseContext(), "YOUR_AGORA_APP_ID", rtcEventHandler);
        } catch (Exception e) {
            throw new RuntimeException("NEED TO check rtc sdk init fatal error\n" + Log.getStackTraceString(e));
        }
        rtmManager = MyApplication.getInstance().getRtmManager();
        rtmListener = new RtmMessageListener();
        rtmManager.addListener(rtmListener);
    }

    /**
     * Packs the launch extras under the keys token, callBean and role; CallBean must be a type
     * that putExtra accepts.
     */
    public static Intent createIntent(Context context, String token, CallBean callBean,int role){
        Intent intent=new Intent(context,VideoCallActivity.class);
        intent.putExtra("token",token);
        intent.putExtra("callBean",callBean);
        intent.putExtra("role",role);
        return intent;
    }

    /**
     * Any denied permission ends the screen after a toast. When all permissions are granted, the
     * ringtone starts before the call is set up.
     */
    private void onPermissionResult(boolean allGranted, List<String> grantedList, List<String> deniedList) {
        if (allGranted) {
            startRingtone();
            setupCall();
        } else {
            ToastUtils.showToast("请给于语音,相机权限，才能正常使用功能");
            finish();
        }
    }

    /**
     * The order matters: the engine is created first, then setupVideo runs, then the local view is
     * added, and finally the caller joins the channel, whose join success sends the invitation.
     */
    private void setupCall() {
        initRtcEngine();
        setupVideo();
        setupLocalView();
        sendInviteIfCaller();
    }

    /**
     * The callee does not join here but from the answer button, so at setup only the caller enters
     * the channel.
     */
    private void sendInviteIfCaller() {
        if (isCaller()) {
            joinChannel(token, callBean.getChannel(), "", callBean.getFromuserid());
        }
    }

    // ==================== View Setup ====================

    private void setupLocalView() {
        // The local preview always starts in the main layout as a media overlay, with uid 0 passed
        // to setupLocalVideo.
        SurfaceView cameraView = RtcEngine.CreateRendererView(getBaseContext());
        cameraView.setZOrderMediaOverlay(true);
        mainVideoLayout.addView(cameraView);
        localCanvas = new VideoCanvas(cameraView, VideoCanvas.RENDER_MODE_HIDDEN, 0);
        rtcEngine.setupLocalVideo(localCanvas);
    }

    /**
     * Removes the canvas view from its current parent and returns that parent. It returns null
     * when the canvas is null or its view is not attached, and callers use the returned parent to
     * decide where the view goes next.
     */
    private ViewGroup detachCanvasView(VideoCanvas canvas) {
        if (canvas != null) {
            ViewParent parent = canvas.view.getParent();
            if (parent != null) {
                ViewGroup container = (ViewGroup) parent;
                container.removeView(canvas.view);
                return container;
            }
        }
        return null;
    }

    /**
     * Moves a view to the other layout, turning its media-overlay flag off when it goes from main
     * to small and on when it goes from small to main. A null canvas or a detached view gives a
     * null parent, which matches neither branch, so a tap before the remote user joins moves only
     * the local view.
     */
    private void swapCanvasView(VideoCanvas canvas) {
        ViewGroup parent = detachCanvasView(canvas);
        if (parent == mainVideoLayout) {
            if (canvas.view instanceof SurfaceView) {
                ((SurfaceView) canvas.view).setZOrderMediaOverlay(false);
            }
            smallVideoLayout.addView(canvas.view);
        } else if (parent == smallVideoLayout) {
            if (canvas.view instanceof SurfaceView) {
                ((SurfaceView) canvas.view).setZOrderMediaOverlay(true);
            }
            mainVideoLayout.addView(canvas.view);
        }
    }

    /**
     * The remote view goes into whichever layout does not hold the local view: the small layout by
     * default, or the main layout if a swap has already moved the local view into small. An
     * existing remote canvas causes an early return, so repeated onUserJoined calls create no
     * extra views.
     */
    private void setupRemoteView(int uid) {
        ViewGroup targetLayout = smallVideoLayout;
        if (localCanvas != null && targetLayout.indexOfChild(localCanvas.view) > -1) {
            targetLayout = mainVideoLayout;
        }
        if (remoteCanvas != null) {
            return;
        }
        SurfaceView surfaceView = RtcEngine.CreateRendererView(getBaseContext());
        surfaceView.setZOrderMediaOverlay(targetLayout == mainVideoLayout);
        targetLayout.addView(surfaceView);
        remoteCanvas = new VideoCanvas(surfaceView, VideoCanvas.RENDER_MODE_HIDDEN, uid);
        rtcEngine.setupRemoteVideo(remoteCanvas);
    }

    /**
     * Both views are detached and both canvases dropped before the channel is left, so later swaps
     * or offline events find nothing to move.
     */
    private void clearCanvases() {
        detachCanvasView(localCanvas);
        localCanvas = null;
        detachCanvasView(remoteCanvas);
        remoteCanvas = null;
        leaveChannel();
    }

    // ==================== Event Handling ====================

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Answering accepts the pending remote invitation and joins with the callee's user id.
            // The duration is reported in whole seconds by integer division, e.g. 59999 ms becomes
            // 59.
            case R.id.btn_answer_video:
                acceptInvitation(invitations.getRemoteInvitation());
                joinChannel(token, callBean.getChannel(), "",callBean.getTouserid());
                long answerDuration = callDurationMillis / 1000;
                messageSender.submitWallet(callBean.getMsgNo(), callBean.getChannel(), "1", answerDuration+"");
                break;
            case R.id.btn_gift:
                // The listener is set after show, and a null gift selection is ignored.
                GiftDialog giftDialog = new GiftDialog();
                giftDialog.show(getSupportFragmentManager(),"gift_dialog");
                giftDialog.setOnGiveGiftListener(new GiftDialog.GiveGiftListener() {
                    @Override
                    public void onGiveGift(GiftBean.ResultBean resultBean, double giftCount) {
                        if(resultBean==null){
                            return;
                        }
                        sendGift(resultBean,giftCount);
                    }
                });
                break;
            case R.id.btn_hangup_video:
                // The status sent to submitWallet is 3 once any time has elapsed. With zero
                // elapsed time the caller reports 4 after cancelling and the callee reports 2
                // after refusing. Seconds are truncated, e.g. 125400 ms gives 125.
                long callDurationSeconds = callDurationMillis / 1000;
                if (isCaller()) {
                    cancelInvitation();
                    messageSender.submitWallet(callBean.getMsgNo(), callBean.getChannel(), callDurationMillis == 0 ? "4" : "3", callDurationSeconds+"");
                } else {
                    refuseInvitation(invitations.getRemoteInvitation());
                    messageSender.submitWallet(callBean.getMsgNo(), callBean.getChannel(), callDurationMillis == 0 ? "2" : "3", callDurationSeconds+"");
                }
                // The views are cleared and the channel left before the delayed finish.
                clearCanvases();
                onChatEnded();
                break;
            case R.id.videoLayout:
                // Each tap on the main layout swaps the local and remote views between the
                // full-size and small layouts.
                swapCanvasView(localCanvas);
                swapCanvasView(remoteCanvas);
                break;
            case R.id.btn_switch_camera:
                rtcEngine.switchCamera();
                break;
        }
    }

    /**
     * The remote view is removed only when the offline uid matches the remote canvas, but the call
     * ends whichever uid leaves.
     */
    private void onRemoteUserOffline(int uid) {
        if (remoteCanvas != null && remoteCanvas.uid == uid) {
            detachCanvasView(remoteCanvas);
            remoteCanvas = null;
        }
        onChatEnded();
    }

    private void onChatEnded() {
        ToastUtils.showToast("聊天结束");
        finishDelayed(1000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // RtcEngine.destroy is a static call, so it runs even when permission was denied and no
        // engine was created. The timer callbacks are removed so that no tick is posted after
        // destruction.
        RtcEngine.destroy();
        if (rtmManager != null) {
            rtmManager.removeListener(rtmListener);
        }
        handler.removeCallbacks(durationTimer);
    }

    // ==================== Inner Classes ====================

    private final IRtcEngineEventHandler rtcEventHandler = new IRtcEngineEventHandler() {
        // Agora delivers these callbacks off the main thread, so each one does its view work
        // through runOnUiThread.
        @Override
        public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Runs on whichever side joins, the caller after setup and the callee after
                    // answering. Both sides show the connecting status and call sendInvitation
                    // with the same call data.
                    connectingView.setVisibility(View.VISIBLE);
                    statusText.setText("视频连接中,请稍后...");
                    sendInvitation(callBean);
                }
            });
        }

        @Override
        public void onUserJoined(int uid, int elapsed) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The other party's arrival switches either role to the full in-call layout
                    // and shows the red hint, which durationTimer hides at 30000 ms.
                    mainVideoLayout.setVisibility(View.VISIBLE);
                    connectingView.setVisibility(View.GONE);
                    hintView.setVisibility(View.VISIBLE);
                    giftButton.setVisibility(View.VISIBLE);
                    hangupButton.setVisibility(View.VISIBLE);
                    switchCameraButton.setVisibility(View.VISIBLE);
                    answerButton.setVisibility(View.GONE);
                    // A remote user may join more than once, so any pending tick is removed
                    // first and only one self-reposting loop runs.
                    handler.removeCallbacks(durationTimer);
                    handler.post(durationTimer);
                    setupRemoteView(uid);
                }
            });
        }

        @Override
        public void onUserOffline(int uid, int reason) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    onRemoteUserOffline(uid);
                }
            });
        }
    };

    /**
     * Bound to the main looper, so durationTimer runs on the UI thread; onDestroy removes its
     * pending callbacks.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    // Ticks every second while connected; with role 0 the call is reported at the start and around every full minute.
    public Runnable durationTimer = new Runnable() {
        @Override
        public void run() {
            try {
                // The loop continues only while AudioPlayer.instance exists. When it is null the
                // tick neither counts nor reposts, so the timer stays stopped until onUserJoined
                // posts it again.
                if (AudioPlayer.instance != null) {
                    // Checked before the increment. The first tick, at 0 ms, reports, and after
                    // that each tick where adding 1000 reaches a multiple of 60000 reports too,
                    // e.g. at 59000 and 119000, so reports land once every 60 ticks.
                    if (callDurationMillis == 0L || (callDurationMillis + 1000L) % 60000L == 0L) {
                        if (role == 0) {
                            messageSender.submitOrder("" + callBean.getFromuserid(),
                                    "" + callBean.getTouserid(),
                                    "" + callBean.getCallType(), "0",
                                    callBean.getMsgNo(),
                                    callBean.getChannel());
                        }
                    }
                    // Incremented before the UI update, and runOnUiThread runs at once on this
                    // main-thread handler, so the text and the 30000 check both see the new value.
                    // The 30th tick therefore hides the hint.
                    callDurationMillis = callDurationMillis + 1000L;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (durationText != null) {
                                durationText.setText(DateUtils.formatDurationTime(callDurationMillis));
                            }
                            if (callDurationMillis == 30000L) {
                                hintView.setVisibility(View.GONE);
                            }
                        }
                    });
                    // The repost happens only at the end of a successful tick, so an exception
                    // thrown earlier in the body stops the loop.
                    handler.postDelayed(durationTimer, 1000L);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Registered in initRtcEngine. Only text messages are acted on, each handed to the UI thread,
     * and every other RTM event is ignored.
     */
    class RtmMessageListener implements RtmClientListener {
        @Override
        public void onConnectionStateChanged(int state, int reason) {
        }

        @Override
        public void onMessageReceived(RtmMessage message, String peerId) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    handlePeerMessage(peerId, message);
                }
            });
        }

        @Override
        public void onImageMessageReceivedFromPeer(RtmImageMessage rtmImageMessage, String s) {
        }

        @Override
        public void onFileMessageReceivedFromPeer(RtmFileMessage rtmFileMessage, String s) {
        }

        @Override
        public void onMediaUploadingProgress(RtmMediaOperationProgress rtmMediaOperationProgress, long l) {
        }

        @Override
        public void onMediaDownloadingProgress(RtmMediaOperationProgress rtmMediaOperationProgress, long l) {
        }

        @Override
        public void onPeersOnlineStatusChanged(Map<String, Integer> map) {
        }

        @Override
        public void onTokenExpired() {
        }

        private void handlePeerMessage(String peerId, RtmMessage message) {
            // Drops messages from anyone except the other party in this call: the callee's id on
            // the calling side and the caller's id on the called side, compared as strings.
            if (!peerId.equals((isCaller() ? callBean.getTouserid() : callBean.getFromuserid()) + "")) {
                return;
            }
            String jsonStr = message.getText();
            if (TextUtils.isEmpty(jsonStr)) {
                return;
            }
            // The text is parsed as a ChatModelBean, and only message type 9 triggers any action.
            // Its content is parsed again as a GiftBean.ResultBean, whose picture is shown in a
            // bouncing dialog with empty start and end callbacks.
            ChatModelBean chatModelBean = JsonUtils.fromJson(jsonStr, ChatModelBean.class);
            ChatBean chatBean = chatModelBean.getChat();
            if (chatBean.getMessagetype() == 9) {
                String imagePath = chatBean.getMsgcontent();
                if (imagePath != null) {
                    GiftBean.ResultBean resultBean = JsonUtils.fromJson(imagePath, GiftBean.ResultBean.class);
                    DialogManager.newInstance().showBouncingImageDialog(VideoCallActivity.this, resultBean.getPicurl(), new DialogManager.AnimationCallback() {
                        @Override
                        public void start() {

                        }

                        @Override
                        public void onEnd() {

                        }
                    });
                }
            }
        }
    }
}
