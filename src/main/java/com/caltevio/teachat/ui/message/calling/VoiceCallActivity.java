/*
 * Runs a one-to-one voice call screen on top of BaseCallActivity. It first requests microphone
 * permission; on grant it starts the ringtone and creates the RTC engine. The caller joins the
 * channel at once, and the invitation is sent after the join succeeds; the callee joins only when
 * it taps answer. When the remote user joins, a one-second timer on the main looper advances
 * callDurationMillis, updates the on-screen and floating-window durations, and reports orders.
 * Hang-up picks a status code from the role and whether any time has been counted, then submits it
 * with the whole seconds.
 */
package com.caltevio.teachat.ui.message.calling;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caltevio.teachat.MyApplication;
import com.caltevio.teachat.R;
import com.caltevio.teachat.network.UrlUtils;
import com.caltevio.teachat.util.AppInfo;
import com.caltevio.teachat.util.AudioPlayer;
import com.caltevio.teachat.util.ImageLoader;
import com.caltevio.teachat.util.Logger;
import com.caltevio.teachat.util.ToastUtils;
import com.caltevio.teachat.base.BaseResponse;
import com.caltevio.teachat.bean.BaseBean;
import com.caltevio.teachat.bean.CallBean;
import com.caltevio.teachat.view.dialog.PermissionDialog;
import com.luck.picture.lib.tools.DateUtils;
import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.request.ExplainScope;
import com.permissionx.guolindev.request.ForwardScope;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.yhao.floatwindow.FloatWindow;
import com.yhao.floatwindow.ViewStateListener;

import io.agora.rtc.Constants;
import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtm.ErrorInfo;

import java.util.List;

/**
 * Call screen that handles its own button clicks and drives the engine, invitations and wallet
 * reports it gets from the base class; shared call state lives in callDurationMillis and the
 * selected states of the speaker and mute layouts.
 */
public class VoiceCallActivity extends BaseCallActivity implements View.OnClickListener {
    private TextView           durationText;
    private ImageView          speakerIcon;
    private TextView           speakerLabel;
    private LinearLayout       muteLayout;
    private TextView           muteLabel;
    private View               connectedView;
    private View               bottomPanel;
    private View               callingView;
    private TextView           floatDurationText;
    private LinearLayout       speakerLayout;
    /** 通话计时, 单位毫秒 */
    private long               callDurationMillis;
    private ImageView          muteIcon;
    /**
     * Handler bound to the main looper, so every timer tick runs on the UI thread; onDestroy
     * removes pending ticks through it.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());



    /**
     * Packs the call data under the plain string keys "token", "callBean" and "role", so any code
     * reading these extras must use exactly the same spelling.
     */
    public static Intent createIntent(Context context, String token, CallBean callBean, int role) {
        Intent intent = new Intent(context, VoiceCallActivity.class);
        intent.putExtra("token", token);
        intent.putExtra("callBean", callBean);
        intent.putExtra("role", role);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_voice_call;
    }

    @Override
    protected String getTitleText() {
        return null;
    }

    @Override
    protected int getTitleBarBackground() {
        return 0;
    }

    /**
     * Reloads the score through callHelper whatever the response contains.
     */
    @Override
    public void onFollowStatusUpdated(BaseResponse<BaseBean> response) {
        callHelper.loadScore();
    }

    @Override
    public void onUnfollowed(BaseResponse<BaseBean> response) {

    }

    @Override
    public void onSuccess(Void unused) {

    }

    @Override
    public void onFailure(ErrorInfo errorInfo) {

    }
    @Override
    protected void initViews(Bundle savedInstanceState) {
        // With no call data, nothing is bound and no permission is requested, so the engine is
        // never created and the screen stays inert.
        if(callBean==null){
            return;
        }
        durationText = findViewById(R.id.call_time_text);
        //公共视图信息
        ImageView iconImage = findViewById(R.id.icon_image);
        // Picture and nickname always show the other party: the caller sees the "to" side, the
        // callee sees the "from" side.
        ImageLoader.loadImageOrGif(this, UrlUtils.toFullUrl(isCaller()?callBean.getToPicurl():callBean.getFromPicurl()), iconImage);
        TextView nickNameText = findViewById(R.id.nickname_text);
        nickNameText.setText(isCaller()?callBean.getToNickName():callBean.getFromNickName());

        bottomPanel = findViewById(R.id.panel_layout);
        callingView = findViewById(R.id.calling_text);
        QMUIAlphaImageButton hangupBtn = findViewById(R.id.hang_up_btn);
        hangupBtn.setChangeAlphaWhenPress(true);

        hangupBtn.setOnClickListener(this);

        QMUIAlphaImageButton answerBtn = findViewById(R.id.answer_btn);
        answerBtn.setChangeAlphaWhenPress(true);
        answerBtn.setOnClickListener(this);

        connectedView = findViewById(R.id.connect_layout);

        speakerLayout = findViewById(R.id.speaker_layout);
        speakerLayout.setOnClickListener(this);

        muteLayout = findViewById(R.id.mute_layout);
        muteLayout.setOnClickListener(this);

        speakerIcon = findViewById(R.id.speaker_icon);
        speakerLabel = findViewById(R.id.speaker_label);

        muteIcon = findViewById(R.id.mute_icon);
        muteLabel = findViewById(R.id.mute_label);


        findViewById(R.id.float_window_btn).setOnClickListener(this);

        // The explanation dialog is shown before the system prompt; the result handler starts
        // ringtone and engine only when every requested permission is granted, otherwise the
        // screen closes.
        PermissionX.init(this)
                .permissions(Manifest.permission.RECORD_AUDIO)
                .explainReasonBeforeRequest()
                .onExplainRequestReason((scope, deniedList, beforeRequest) -> showRationaleDialog(scope, deniedList, beforeRequest))
                .onForwardToSettings((scope, deniedList) -> showSettingsDialog(scope, deniedList))
                .request((allGranted, grantedList,deniedList) ->onPermissionResult(allGranted, grantedList, deniedList));

        // Slides this screen in from the bottom.
        overridePendingTransition(R.anim.bottom_to_top, R.anim.bottom_out);

        // Both roles show the bottom panel; only the callee also shows the "calling" text until
        // onUserJoined hides it.
        if(isCaller()){//呼出方默认是接通状态
            bottomPanel.setVisibility(View.VISIBLE);
            callingView.setVisibility(View.GONE);
        }else{//呼入方，默认是呼叫中状态
            bottomPanel.setVisibility(View.VISIBLE);
            callingView.setVisibility(View.VISIBLE);

        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // The layout's selected flag is the single source of truth: icon, label colour and
            // audio route are all derived from its new value after the flip.
            case R.id.speaker_layout://扬声器、听筒切换
                if (speakerLayout.isSelected()){
                    speakerLayout.setSelected(false);
                }else {
                    speakerLayout.setSelected(true);
                }
                speakerIcon.setImageResource(speakerLayout.isSelected() ? R.drawable.speaker_on_icon : R.drawable.speaker_off_icon);
                speakerLabel.setTextColor(getResources().getColor(speakerLayout.isSelected() ?  R.color.white : R.color.qmui_config_color_gray_5));

                // True routes playback to the loudspeaker, false back to the earpiece.
                rtcEngine.setEnableSpeakerphone(speakerLayout.isSelected());
                break;
            case R.id.mute_layout://静音按钮切换
                if(muteLayout.isSelected()){
                    muteLayout.setSelected(false);
                }else {
                    muteLayout.setSelected(true);
                }
                muteIcon.setImageResource(muteLayout.isSelected() ? R.drawable.mute_on_icon : R.drawable.mute_off_icon);
                muteLabel.setTextColor(getResources().getColor(!muteLayout.isSelected() ?  R.color.qmui_config_color_gray_5 : R.color.white));

                // Stops or resumes sending this side's microphone audio; the remote audio keeps
                // playing.
                rtcEngine.muteLocalAudioStream(muteLayout.isSelected());
                break;
            case R.id.float_window_btn://切换悬浮窗口
               showFloatWindow();
               break;
            // Accepts the pending remote invitation, then joins with the callee's user id. The
            // timer only starts in onUserJoined, after a join, so the reported length is normally
            // "0" with status "1".
            case R.id.answer_btn:
                acceptInvitation(invitations.getRemoteInvitation());
                joinChannel(token, callBean.getChannel(), "", callBean.getTouserid());
                long timeLength = callDurationMillis / 1000;
                messageSender.submitWallet(callBean.getMsgNo(), callBean.getChannel(), "1", "" + timeLength);
                break;
            case R.id.hang_up_btn://挂断按钮
                // Integer division keeps whole seconds only: 65,400 ms reports "65".
                long durationLength = callDurationMillis / 1000;
                if (isCaller()){//呼出方点击挂断按钮
                    // A counter still at zero means the call never connected, so the caller
                    // cancels the invitation and reports "4"; any counted time reports "3".
                    if(callDurationMillis==0){//未接通时发送取消信令
                        cancelInvitation();
                    }
                    messageSender.submitWallet(callBean.getMsgNo(),callBean.getChannel(), callDurationMillis==0?"4":"3","" + durationLength);

                }else {//呼入方点击挂断或者拒绝
                    // The callee always refuses the remote invitation here; the status is "2" if
                    // no time was counted and "3" otherwise.
                    refuseInvitation(invitations.getRemoteInvitation());
                    messageSender.submitWallet(callBean.getMsgNo(), callBean.getChannel(), callDurationMillis==0?"2":"3", "" + durationLength);
                }
                ToastUtils.showToast("聊天结束");
                // Closes the screen after a one-second delay and plays the slide-down transition.
                finishDelayed(1000);
                overridePendingTransition(R.anim.bottom_in, R.anim.top_to_bottom);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // The channel is left before the engine is destroyed, and the field is cleared so later
        // code sees no engine; the floating window and any queued timer tick are also removed.
        super.onDestroy();
        if (rtcEngine != null) {
            leaveChannel();// 离开频道
            RtcEngine.destroy(); // 销毁引擎
            rtcEngine = null;
        }
        FloatWindow.destroy();
        mainHandler.removeCallbacks(timerRunnable);
    }

    /**
     * Explanation shown before the system permission prompt, listing the permissions being asked
     * for.
     */
    private void showRationaleDialog(ExplainScope scope, List<String> permissions, boolean beforeRequest) {
        PermissionDialog dialog = new PermissionDialog(this, "权限申请", AppInfo.getAppName(this)+"需要使用录音和储存权限，以正常使用语音、音视频通话等功能","确定",permissions);
        scope.showRequestReasonDialog(dialog);
    }

    /**
     * Shown when permission was denied permanently; its button leads the user to the app's
     * settings page.
     */
    private void showSettingsDialog(ForwardScope scope, List<String> deniedList){
        PermissionDialog dialog = new PermissionDialog(this, "提示", "需要使用录音和储存权限，以正常使用语音、音视频通话等功能。\n\n请在设置-应用-" + AppInfo.getAppName(this) + "权限中开启相关权限", "去设置" , deniedList);

        scope.showForwardToSettingsDialog(dialog);
    }

    /**
     * Any denied permission ends the call screen; nothing else is started in that case.
     */
    private void onPermissionResult(boolean allGranted, List<String> grantedList, List<String> deniedList) {
        if (allGranted) {
            startRingtone();
            initAgoraEngine();
        } else {
            ToastUtils.showToast("请给于语音权限，才能正常使用功能");
            finish();
        }
    }

    private void initAgoraEngine() {
        try {
            // Each handler callback that touches views or sends the invitation is posted with
            // runOnUiThread rather than run where it is delivered.
            rtcEngine = RtcEngine.create(getBaseContext(), "YOUR_AGORA_APP_ID", new IRtcEngineEventHandler() {
                @Override
                public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
                    super.onJoinChannelSuccess(channel, uid, elapsed);
                    Logger.logLong("语音聊天", "onJoinChannelSuccess:" + uid + "==channel:" + channel);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            sendInvitation(callBean);
                        }
                    });
                }

                @Override
                public void onUserJoined(int uid, int elapsed) {
                    Logger.logLong("语音聊天", "onUserJoined:" + uid + "==elapsed:" + elapsed);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Switches from the calling state to the connected layout; the
                            // visibility checks make repeated calls harmless.
                            if (connectedView.getVisibility()== View.GONE){
                                connectedView.setVisibility(View.VISIBLE);
                            }
                            if (callingView.getVisibility()== View.VISIBLE){
                                callingView.setVisibility(View.GONE);
                            }
                            // onUserJoined can fire more than once (for example after the remote
                            // side reconnects), so any pending tick is removed first and only one
                            // timer chain runs.
                            mainHandler.removeCallbacks(timerRunnable);
                            mainHandler.post(timerRunnable);
                        }
                    });
                }

                @Override
                public void onUserMuteAudio(int uid, boolean muted) {
                    Logger.logLong("语音聊天", "onUserMuteAudio:" + uid + "==muted:" + muted);
                }

                // The remote user leaving ends the call on this side with the same toast and
                // delayed finish as hang-up.
                @Override
                public void onUserOffline(int uid, int reason) {
                    Logger.logLong("语音聊天", "onUserOffline:" + uid + "==reason:" + reason);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showToast("聊天结束");
                            finishDelayed(1000);
                        }
                    });
                }
            });
            // Only the caller joins here, using the communication profile and the "from" user id;
            // the callee joins from the answer button instead.
            if (isCaller()) {
                rtcEngine.setChannelProfile(Constants.CHANNEL_PROFILE_COMMUNICATION);
                rtcEngine.joinChannel(token, callBean.getChannel(), "", callBean.getFromuserid());
            }
        } catch (Exception e) {
            // Any failure while creating the engine is rethrown unchecked with the stack trace,
            // which stops the app rather than leaving a call without audio.
            throw new RuntimeException("NEED TO check rtc sdk init fatal error\n" + Log.getStackTraceString(e));
        }
    }
   /**
    * One tick per second, counting only while AudioPlayer.player is non-null; once it is null the
    * tick does nothing and schedules no next one, so the chain stops.
    */
   public Runnable timerRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                if(AudioPlayer.player !=null){
                    // Reports on the first tick and whenever the next increment reaches a full
                    // minute. Trace: at 0 it reports; at 59,000, 59,000 + 1,000 = 60,000 is a
                    // multiple of 60,000, so it reports and the counter becomes 60,000; the next
                    // report is at 119,000.
                    if (callDurationMillis ==0||(callDurationMillis +1000) % (1000 * 60) == 0) {//计时开始时及每满一分钟上报一次
                        // Only role 0 submits the order; the other role just counts.
                        if(role==0){
                            messageSender.submitOrder( callBean.getFromuserid()+"",  callBean.getTouserid()+"", callBean.getCallType()+"", "0", callBean.getMsgNo(), callBean.getChannel());
                        }
                    }
                    callDurationMillis += 1000;
                    // The tick already runs on the main looper, so this block runs immediately
                    // rather than being queued.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (durationText != null) {
                                durationText.setText(DateUtils.formatDurationTime(callDurationMillis));
                            }
                            // The floating text is updated only while the window exists and is
                            // showing.
                            if (FloatWindow.get() != null) {
                                if (FloatWindow.get().isShowing()) {
                                    if (floatDurationText != null) {
                                        floatDurationText.setText(DateUtils.formatDurationTime(callDurationMillis));
                                    }
                                }
                            }
                        }
                    });
                    // Schedules the next tick; if anything above throws, the catch only prints it
                    // and no further tick is scheduled.
                    mainHandler.postDelayed(timerRunnable, 1000);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    };
    /**
     * Builds the floating window once and reuses it on later calls; either way it is shown and the
     * task is sent to the background.
     */
    public void showFloatWindow() {
        if (FloatWindow.get() == null) {
            // Inflated with the application context because the window outlives this screen's
            // visible state.
            View view = LayoutInflater.from(MyApplication.getAppContext()).inflate(R.layout.float_window_voice_layout, null);
            floatDurationText = view.findViewById(R.id.float_duration_text);
            ImageView imageView = view.findViewById(R.id.float_icon_image);

            ImageLoader.loadImageOrGif(this, UrlUtils.toFullUrl(isCaller()?callBean.getToPicurl():callBean.getFromPicurl()), imageView);
            // Tapping the floating view starts this activity again and removes the window.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(VoiceCallActivity.this, VoiceCallActivity.class);
                    startActivity(intent);
                    FloatWindow.destroy();
                }
            });

            // Places the window 100 dp in from the right edge and 100 dp from the top; on a 1080
            // px wide screen at density 3, 100 dp is 300 px, so x = 780 and y = 300.
            int floatX = QMUIDisplayHelper.getScreenWidth(MyApplication.getAppContext()) - QMUIDisplayHelper.dp2px(MyApplication.getAppContext(), 100);
            int floatY = QMUIDisplayHelper.dp2px(MyApplication.getAppContext(), 100);

            FloatWindow.with(MyApplication.getAppContext())
                    .setView(view)
                    .setWidth(ViewGroup.LayoutParams.WRAP_CONTENT)
                    .setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                    .setX(floatX)
                    .setY(floatY)
                    .setMoveType(3,
                            QMUIDisplayHelper.dp2px(MyApplication.getAppContext(), 12),  QMUIDisplayHelper.dp2px(MyApplication.getAppContext(), 12))
                    .setMoveStyle(500, new DecelerateInterpolator())
                    .setDesktopShow(true)
                    .setViewStateListener(new ViewStateListener() {
                        @Override
                        public void onBackToDesktop() {

                        }

                        @Override
                        public void onPositionUpdate(int x, int y) {
                        }

                        @Override
                        public void onDismiss() {
                        }

                        @Override
                        public void onHide() {

                        }

                        @Override
                        public void onMoveAnimStart() {

                        }

                        @Override
                        public void onMoveAnimEnd() {

                        }

                        @Override
                        public void onShow() {

                        }
                    }).build();

        }
        // Shows the window whether it was just built or already existed.
        FloatWindow.get().show();

        // Moves the whole task behind other apps without finishing this activity, so the engine
        // and timer keep running.
        moveTaskToBack(true);
        overridePendingTransition(R.anim.bottom_in, R.anim.top_to_bottom);
    }

}
