/*
 * Shared base for call screens, built on Agora RTM invitations and an RTC engine. In beforeCreate
 * it reads the token, role and call bean from the launching intent. It also takes the RTM call
 * manager and invitation holder from the application, registers for EventBus events and creates
 * two presenters. Subclasses then call the helpers to send, accept, refuse or cancel invitations,
 * play the ringtone, configure video, join or leave a channel and post chat messages. Each RTM
 * call reports back through this activity as its ResultCallback. rtcEngine is never assigned here,
 * so subclasses set it before setupVideo, which does not check it for null.
 */
package com.caltevio.teachat.ui.message.calling;

import android.media.MediaPlayer;
import android.os.Handler;
import android.view.KeyEvent;

import androidx.annotation.NonNull;

import com.caltevio.teachat.MyApplication;
import com.caltevio.teachat.R;
import com.caltevio.teachat.mvp.presenter.AccountPresenter;
import com.caltevio.teachat.mvp.presenter.ScorePresenter;
import com.caltevio.teachat.mvp.view.BalanceCallback;
import com.caltevio.teachat.mvp.view.FollowCallback;
import com.caltevio.teachat.prefs.AppSettings;
import com.caltevio.teachat.util.AppUtils;
import com.caltevio.teachat.util.DialogManager;
import com.caltevio.teachat.util.Logger;
import com.caltevio.teachat.util.ToastUtils;
import com.caltevio.teachat.base.BaseActivity;
import com.caltevio.teachat.base.BaseResponse;
import com.caltevio.teachat.bean.BaseBean;
import com.caltevio.teachat.bean.BeautyBean;
import com.caltevio.teachat.bean.CallBean;
import com.caltevio.teachat.bean.ChatBean;
import com.caltevio.teachat.bean.ChatModelBean;
import com.caltevio.teachat.bean.GiftBean;
import com.caltevio.teachat.bean.MessageEvent;
import com.google.gson.Gson;

import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.BeautyOptions;
import io.agora.rtc.video.VideoEncoderConfiguration;
import io.agora.rtm.LocalInvitation;
import io.agora.rtm.RemoteInvitation;
import io.agora.rtm.ResultCallback;
import io.agora.rtm.RtmCallManager;

import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Passes itself to every RTM invitation call below, so results arrive through the ResultCallback
 * methods.
 */
public abstract class BaseCallActivity extends BaseActivity implements ResultCallback<Void>, FollowCallback, BalanceCallback {
    protected RtmCallManager rtmCallManager;
    /**
     * The application's own holder instance, so what is stored here is seen by any other code that
     * reads it from the application.
     */
    protected InvitationHolder invitations;
    protected String token;
    protected CallBean callBean;
    protected RtcEngine rtcEngine;
    protected AccountPresenter messageSender;
    protected ScorePresenter callHelper;
    /**
     * 0 marks the caller (see isCaller); it also defaults to 0 when the intent has no "role"
     * extra.
     */
    protected int role;
    private MediaPlayer ringtonePlayer;
    /**
     * Stays 0 until a successful balance response arrives.
     */
    private double balance;

    private MediaPlayer createRingtone() {
        return playLooping(R.raw.netcall_ring);
    }

    /**
     * Playback starts at once and loops until stopRingtone stops and releases the player.
     */
    private MediaPlayer playLooping(int rawResId) {
        MediaPlayer player = MediaPlayer.create(this, rawResId);
        player.setLooping(true);
        player.start();
        return player;
    }

    /**
     * Nulling the field makes repeated calls no-ops; the player is released only if it is still
     * playing.
     */
    private void stopRingtone() {
        if (ringtonePlayer != null && ringtonePlayer.isPlaying()) {
            ringtonePlayer.stop();
            ringtonePlayer.release();
            ringtonePlayer = null;
        }
    }

    @Override
    public void onBalanceLoaded(BaseResponse<Double> response) {
        // Only code 0 updates the balance; other responses keep the previous value.
        if (response.getCode() == 0) {
            this.balance = response.getData();
        }
    }

    @Override
    protected void beforeCreate() {
        super.beforeCreate();
        token = getIntent().getStringExtra("token");
        role = getIntent().getIntExtra("role", 0);
        // Most helpers dereference callBean, so launchers must supply this extra.
        callBean = (CallBean) getIntent().getSerializableExtra("callBean");

        rtmCallManager = MyApplication.getInstance().getRtmManager().getClient().getRtmCallManager();
        invitations = MyApplication.getInstance().getInvitationHolder();
        // Unregistered in onDestroy; registering the same subscriber twice would make EventBus
        // throw.
        EventBus.getDefault().register(this);
        messageSender = new AccountPresenter(this);
        callHelper = new ScorePresenter(this);
    }

    void acceptInvitation(RemoteInvitation invitation) {
        if (rtmCallManager != null && invitation != null) {
            rtmCallManager.acceptRemoteInvitation(invitation, this);
        }
    }

    /**
     * Stops the ringtone at once but closes later. For example, finishDelayed(1000) finishes one
     * second after the call. new Handler() uses the calling thread's Looper, so this must run on a
     * thread that has one.
     */
    protected void finishDelayed(long delay) {
        stopRingtone();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, delay);
    }

    /**
     * Cancels whatever local invitation sendInvitation last stored in the shared holder.
     */
    void cancelInvitation() {
        if (rtmCallManager != null && invitations.getLocalInvitation() != null) {
            rtmCallManager.cancelLocalInvitation(invitations.getLocalInvitation(), this);
        }
    }

    /**
     * The peer id comes from the field callBean, while the content is the argument serialized to
     * JSON. For example, touserid 42 becomes the callee id "42". The invitation is stored after
     * sending so cancelInvitation can find it.
     */
    void sendInvitation(CallBean callBean) {
        if (this.callBean == null) {
            return;
        }

        LocalInvitation invitation = rtmCallManager.createLocalInvitation(this.callBean.getTouserid() + "");
        invitation.setContent(new Gson().toJson(callBean));
        rtmCallManager.sendLocalInvitation(invitation, this);
        invitations.setLocalInvitation(invitation);
    }

    protected boolean isCaller() {
        return role == 0;
    }

    protected void leaveChannel() {
        if (rtcEngine != null) {
            rtcEngine.leaveChannel();
        }
    }

    @Override
    public void onFollowed(BaseResponse<BaseBean> response) {
    }

    void refuseInvitation(@NonNull RemoteInvitation invitation) {
        if (rtmCallManager != null) {
            rtmCallManager.refuseRemoteInvitation(invitation, this);
        }
    }

    /**
     * The type 9 gift message is always sent; the animation plays only when the given balance
     * covers the cost. For example, balance 100 with coins 120 sends the message but shows no
     * animation.
     */
    protected void sendGift(GiftBean.ResultBean bean, double balance) {
        sendChatMessage(9, new Gson().toJson(bean));
        if (balance >= bean.getCoins()) {
            DialogManager.newInstance().showSlidingImageDialog(this, bean.getPicurl(), new DialogManager.AnimationCallback() {
                @Override
                public void start() {
                }

                @Override
                public void onEnd() {
                }
            });
        }
    }

    /**
     * Sets 1280x720 at 15 fps in fixed portrait orientation.
     */
    protected void setupVideo() {
        rtcEngine.enableVideo();
        VideoEncoderConfiguration configuration = new VideoEncoderConfiguration(VideoEncoderConfiguration.VD_1280x720,
                VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15,
                0,
                VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_FIXED_PORTRAIT);
        configuration.mirrorMode = 1;
        rtcEngine.setVideoEncoderConfiguration(configuration);
    }

    /**
     * The role decides direction: the caller sends from callBean's from-fields to its to-fields,
     * and the callee sends the reverse. For example, fromuserid 7 and touserid 9 give a 7→9
     * message posted to "9" for the caller, and a 9→7 message posted to "7" for the callee. The
     * chat is wrapped with socket type 1 and sent through messageSender.submitBankInfo.
     */
    protected void sendChatMessage(int type, String character) {
        ChatBean chat = new ChatBean();
        chat.setFromuserid(isCaller() ? callBean.getFromuserid() : callBean.getTouserid());
        chat.setFromPicurl(isCaller() ? callBean.getFromPicurl() : callBean.getToPicurl());
        chat.setFromNickName(isCaller() ? callBean.getFromNickName() : callBean.getToNickName());
        chat.setTouserid(isCaller() ? callBean.getTouserid() : callBean.getFromuserid());
        chat.setToPicurl(isCaller() ? callBean.getToPicurl() : callBean.getFromPicurl());
        chat.setMessagetype(type);
        chat.setMsgcontent(character);
        // Each message gets a fresh id and a millisecond timestamp.
        chat.setMsgNo(AppUtils.generateUniqueName());
        chat.setTimeStamp(new Date().getTime());

        ChatModelBean chatModel = new ChatModelBean();
        chatModel.setSocketType(1);
        chatModel.setChat(chat);

        Logger.logLong("发送聊天消息", "chatbean:" + new Gson().toJson(chatModel));
        messageSender.submitBankInfo(isCaller() ? callBean.getTouserid() + "" : callBean.getFromuserid() + "", "", new Gson().toJson(chatModel));
    }

    protected void startRingtone() {
        ringtonePlayer = createRingtone();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in beforeCreate.
        EventBus.getDefault().unregister(this);

        stopRingtone();
    }

    // The back key is swallowed while a call screen is shown.
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Beauty options are set before joining, using 0.5 for each level when nothing is saved. When
     * rtcEngine is null, nothing happens at all.
     */
    protected void joinChannel(String vendorKey, String roomName, String accessToken, int uid) {
        if (rtcEngine != null) {
            BeautyBean bean = AppSettings.getBeautyOption();
            if (bean == null) {
                rtcEngine.setBeautyEffectOptions(true, new BeautyOptions(2, 0.5f, 0.5f, 0.5f, 0.5f));
            } else {
                rtcEngine.setBeautyEffectOptions(true, new BeautyOptions(2, bean.getLighteningLevel(), bean.getSmoothnessLevel(), bean.getRednessLevel(), bean.getSharpnessLevel()));
            }
            rtcEngine.joinChannel(vendorKey, roomName, accessToken, uid);
        }
    }

    /**
     * Runs on the main thread, so the dialogs, toasts and the Handler in finishDelayed are used
     * from there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void renfreshData(MessageEvent event) {
        String msg = event.getmString();
        switch (event.getEvent()) {
            case "even_send_gift":
                GiftBean.ResultBean bean = event.getGiftBean();
                // Uses the balance field from onBalanceLoaded, unlike sendGift, which takes its
                // balance as an argument.
                if (balance >= bean.getCoins()) {
                    DialogManager.newInstance().showSlidingImageDialog(this, bean.getPicurl(), new DialogManager.AnimationCallback() {
                        @Override
                        public void start() {
                        }

                        @Override
                        public void onEnd() {
                        }
                    });
                }

                // The gift message is sent from here only when the app is not running in the
                // foreground.
                if (!AppSettings.isRunInForeground()) {
                    sendChatMessage(9, new Gson().toJson(bean));
                }
                break;
            case "even_stop_ringing":
                stopRingtone();
                break;
            case "even_InvitationFailure":
                stopRingtone();
                // Only the caller reports the failure, with the call's msgNo and channel.
                if (isCaller()) {
                    messageSender.submitWallet(
                            callBean.getMsgNo(),
                            callBean.getChannel(),
                            "5",
                            "0");
                }
                // falls through: show the message and close like a cancelled call
            case "even_InvitationCanceled":
            case "even_InvitationRefused":
                // Failure, cancel and refuse all end here: a toast, then finishDelayed closes the
                // screen after 1000 ms and stops the ringtone.
                ToastUtils.showToast(msg);
                finishDelayed(1000);
                break;
        }
    }

}
