/*
 * Runs a one-to-one chat screen with the peer named in the launch intent: it pages history, shows
 * live messages, sends text, media, voice, gifts, questions and topics, and starts voice or video
 * calls. History pages come back through onMessagesLoaded and are appended to chatMessages, the
 * list handed to ChatAdapter; because the layout is reversed, index 0 is the newest row at the
 * bottom. Live RTM messages go through ChatRtmListener to handleIncomingMessage, which either
 * edits existing rows (status, revoke, read, answered) or inserts a new row at index 0 after an
 * optional time tip. Outgoing messages are serialised as ChatModelBean JSON and kept in
 * pendingChatModel; they reach the list only when the presenter reports back in onChatActionDone
 * or CoinsNoEnough. A call runs as requestCall, then onChannelLoaded, then onChatTokenLoaded, and
 * all three read the callType field.
 */
package com.caltevio.teachat.ui.message;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemChildLongClickListener;
import com.caltevio.teachat.MyApplication;
import com.caltevio.teachat.R;
import com.caltevio.teachat.mvp.view.ChatCallback;
import com.caltevio.teachat.mvp.view.BalanceCallback;
import com.caltevio.teachat.chat.repository.RtmManager;
import com.caltevio.teachat.mvp.presenter.ChatPresenter;
import com.caltevio.teachat.mvp.presenter.ScorePresenter;
import com.caltevio.teachat.network.UrlUtils;
import com.caltevio.teachat.util.ImageLoader;
import com.caltevio.teachat.util.JsonUtils;
import com.caltevio.teachat.util.DialogManager;
import com.caltevio.teachat.util.ClipboardKeyboardUtils;
import com.caltevio.teachat.util.AudioPlayer;
import com.caltevio.teachat.util.Logger;
import com.caltevio.teachat.util.TimeUtils;
import com.caltevio.teachat.util.MediaUploader;
import com.caltevio.teachat.prefs.AppSettings;
import com.caltevio.teachat.util.PictureHelper;
import com.caltevio.teachat.util.keyboard.helper.KeyboardStateUtils;
import com.caltevio.teachat.util.keyboard.helper.KeyboardUtils;
import com.caltevio.teachat.util.ToastUtils;
import com.caltevio.teachat.util.AppUtils;
import com.caltevio.teachat.base.BaseResponse;
import com.caltevio.teachat.bean.BaseBean;
import com.caltevio.teachat.bean.CallBean;
import com.caltevio.teachat.bean.ChannelBean;
import com.caltevio.teachat.bean.ChatBean;
import com.caltevio.teachat.bean.ChatListBean;
import com.caltevio.teachat.bean.ChatModelBean;
import com.caltevio.teachat.bean.ChatShortCutBean;
import com.caltevio.teachat.bean.ChatTopBean;
import com.caltevio.teachat.bean.ConversationBean;
import com.caltevio.teachat.bean.GiftBean;
import com.caltevio.teachat.bean.MessageEvent;
import com.caltevio.teachat.bean.MsgListBean;
import com.caltevio.teachat.bean.PictureBean;
import com.caltevio.teachat.bean.RedPacketBean;
import com.caltevio.teachat.bean.TopicBean;
import com.caltevio.teachat.bean.VoiceBean;
import com.caltevio.teachat.common.adapter.ChatAdapter;
import com.caltevio.teachat.common.adapter.ChatInfoTagAdapter;
import com.caltevio.teachat.common.adapter.PhotoGridImageAdapter;
import com.caltevio.teachat.common.adapter.ShortCutAdapter;
import com.caltevio.teachat.ui.dynamic.picker.preview.CommonVideoPreviewActivity;
import com.caltevio.teachat.ui.dynamic.picker.preview.PicturePreviewActivity;
import com.caltevio.teachat.ui.me.UserCenterActivity;
import com.caltevio.teachat.ui.message.calling.VideoCallActivity;
import com.caltevio.teachat.ui.message.calling.VoiceCallActivity;
import com.caltevio.teachat.utils.keyboard.widget.KPSwitchFSPanelLinearLayout;
import com.caltevio.teachat.view.audio.AudioRecorderButton;
import com.caltevio.teachat.view.dialog.CallChooseDialog;
import com.caltevio.teachat.view.dialog.GiftDialog;
import com.caltevio.teachat.view.dialog.MenuDialog;
import com.caltevio.teachat.view.dialog.ReportDialog;
import com.caltevio.teachat.view.refreshheader.CustomRefreshHeader;
import com.google.gson.Gson;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.decoration.WrapContentLinearLayoutManager;
import com.luck.picture.lib.dialog.PictureLoadingDialog;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnItemClickListener;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import io.agora.rtm.RtmClientListener;
import io.agora.rtm.RtmFileMessage;
import io.agora.rtm.RtmImageMessage;
import io.agora.rtm.RtmMediaOperationProgress;
import io.agora.rtm.RtmMessage;
import io.github.rockerhieu.emojicon.EmojiconEditText;
import io.github.rockerhieu.emojicon.EmojiconGridFragment;
import io.github.rockerhieu.emojicon.EmojiconsFragment;
import io.github.rockerhieu.emojicon.emoji.Emojicon;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Presenter results arrive through the ChatCallback and BalanceCallback methods at the end of the
 * class, and the emoji fragment reports taps and backspace through the two Emojicon listeners.
 */
public class ChatActivity extends AppCompatActivity
        implements View.OnClickListener,
        EmojiconGridFragment.OnEmojiconClickedListener,
        EmojiconsFragment.OnEmojiconBackspaceClickedListener,
        ChatCallback, BalanceCallback {
    // CHECKSTYLE:OFF

    class ChatRtmListener implements RtmClientListener {
        /**
         * Only messages from the open conversation's peer are parsed and shown. For peer 1024, a
         * peerId of "1024" is handled here, and a message from any other user only shows a popup
         * with its raw, unparsed text.
         */
        private void dispatchReceivedMessage(RtmMessage message, String peerId) {
            Logger.logLong("接收到消息-ChatActivity", "message：" + new Gson().toJson(message) + "==peerId:" + peerId);
            if (peerId.equals(String.valueOf(peerUserId))) {
                ChatActivity.this.handleIncomingMessage(message, peerAvatarUrl, AppSettings.getHeadUrl());
            } else {
                DialogManager.newInstance().showMessagePopup(ChatActivity.this, message.getText());
            }
        }

        /**
         * Only onMessageReceived does any work; the other callbacks are left empty, so file, image
         * and connection events are ignored on this screen.
         */
        @Override
        public void onConnectionStateChanged(int newState, int reason) {
        }

        @Override
        public void onMessageReceived(RtmMessage message, String peerId) {
            // The handler touches the adapter and views, so it is moved onto the main thread
            // before anything else runs.
            runOnUiThread(() -> dispatchReceivedMessage(message, peerId));
        }

        @Override
        public void onTokenExpired() {
        }

        @Override
        public void onPeersOnlineStatusChanged(Map<String, Integer> status) {
        }

        @Override
        public void onFileMessageReceivedFromPeer(RtmFileMessage fileMessage, String peerId) {
        }

        @Override
        public void onMediaUploadingProgress(RtmMediaOperationProgress progress, long requestId) {
        }

        @Override
        public void onImageMessageReceivedFromPeer(RtmImageMessage imageMessage, String peerId) {
        }

        @Override
        public void onMediaDownloadingProgress(RtmMediaOperationProgress progress, long requestId) {
        }
    }

    private TextView peerNameView;
    private ImageView inputModeIcon;
    private ImageView emojiButton;
    private ImageView moreButton;
    private View voiceButtonContainer;
    private FrameLayout emojiContainer;
    private ImageView followButton;
    private QMUIRoundButton sendButton;
    private RecyclerView messageList;
    private SmartRefreshLayout refreshLayout;
    private KPSwitchFSPanelLinearLayout panelLayout;
    private EmojiconEditText inputEditText;
    /**
     * Voice-recording mode, toggled by the voice_btn case in onClick.
     */
    private boolean isVoiceMode;
    /**
     * Tracks whether the emoji button shows its keyboard icon. The touch handlers and
     * hideKeyboardPanels keep it in step with that icon.
     */
    private boolean isEmojiMode;
    private RtmManager messageHub;
    private AudioRecorderButton audioRecorder;
    private LinearLayout voiceInputLayout;
    private ChatInfoTagAdapter tagAdapter;
    private PhotoGridImageAdapter photoGridAdapter;
    /**
     * Balance used when a gift is resent from a bubble or an EventBus event. onBalanceLoaded sets
     * it, and it stays 0 until then.
     */
    private double coinBalance;
    private ShortCutAdapter shortCutAdapter;
    private int peerUserId;
    /**
     * History page number. It starts at 1, each pull-to-refresh raises it before the request, and
     * the refresh event resets it to 1.
     */
    private int pageIndex = 1;
    private String pageSize = "20";
    private ChatAdapter chatAdapter;
    PictureLoadingDialog loadingDialog;
    private RtmClientListener rtmListener;
    private boolean isMoreOpen = false;
    /**
     * Rows shown by chatAdapter, newest at index 0. Time tips (type 999) are stored in the same
     * list as messages.
     */
    private List<ChatBean> chatMessages = new ArrayList<>();
    /**
     * Channel name and message number from onChannelLoaded; onChatTokenLoaded copies both into the
     * CallBean.
     */
    private String channelName;
    private String channelMsgNo;
    /**
     * 1 for a voice call and 2 for a video call. It must be set before requestCall, because
     * onChannelLoaded and onChatTokenLoaded read it.
     */
    private int callType = 0;
    private TextView addressView;
    private QMUIRoundButton certifyButton;
    /**
     * Set by onChatTopLoaded; the certify button shows the invite toast only while this is false.
     */
    private boolean isAuthenticated;
    /**
     * Avatar followed by profile photos, rebuilt in onChatTopLoaded and passed to the photo
     * preview.
     */
    private ArrayList<LocalMedia> selectedMedia = new ArrayList<>();
    /**
     * Registered during field setup so that registration happens before the activity starts. The
     * chat_tool_phrase click launches CommonLanguageActivity with it, and a returned "content"
     * extra is sent as a text message (type 1). A cancelled result or one without data sends
     * nothing.
     */
    ActivityResultLauncher<Intent> pictureLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
        @Override
        public void onActivityResult(ActivityResult result) {
            if (result.getResultCode() == RESULT_OK && (result.getData() != null)) {
                Intent intent = result.getData();
                String content = intent.getStringExtra("content");
                sendMessage(1, content);
            }
        }
    });
    /**
     * Last outgoing message waiting for the server's answer. Each sendMessage and sendAnswerStatus
     * call replaces it, so only the latest send is tracked.
     */
    private ChatModelBean pendingChatModel;
    /**
     * Filled by the upload success callback and read in onFinish to build the voice message.
     */
    private String voiceUrl = "";
    /**
     * Profile panel built by initPanelView. onChatTopLoaded attaches it to the adapter as a
     * footer.
     */
    private View footerView;
    private String peerAvatarUrl;
    private String peerNickname;
    private ChatPresenter chatPresenter;
    /**
     * Row of the last bubble child click; onChatDeleted removes the row at this index.
     */
    private int pendingPosition;
    /**
     * Message from the last long press. onChatMarked and onChatCleared work on it, and both run
     * after the menu has closed.
     */
    private ChatBean pendingLongClickBean;
    private MenuDialog menuDialog;
    /**
     * Set to 1 when the revoke option is chosen; onChatReported refreshes the list only when it is
     * 1.
     */
    private int pendingRevoke;
    private List<ChatListBean> chatListData;
    /**
     * Position of the current peer in chatListData, used by the follow button to open the next
     * conversation.
     */
    private int currentIndex;
    /**
     * Time of the last history row added, moving back in time while pages are appended;
     * addHistoryTimeTip compares against it.
     */
    private long lastTimeStampA = 0;
    /**
     * Time of the newest row, moving forward as live or sent messages are inserted;
     * addTimeTipIfNeeded compares against it.
     */
    private long lastTimeStampB = 0;
    /**
     * Opens the gallery for both images and videos (PictureMimeType.ofAll()).
     * PictureSelectCallback gets the picks, uploads them and sends them.
     */
    private void openPictureSelector() {
        PictureHelper.openGallery2(this, PictureMimeType.ofAll(), 1, 1, true, false, 1, 1, null, new PictureSelectCallback(this));
    }
    private void scrollToLatest() {
        // Position 0 is the newest row, because the layout manager is reversed.
        messageList.scrollToPosition(0);
    }
    /**
     * Inserts a time separator (type 999) at the front when more than 5 minutes passed since the
     * previous newest message. For example, 10:00 followed by 10:06 adds a tip, but 10:00 followed
     * by 10:04 does not. The reference time is always moved forward to j.
     */
    private void addTimeTipIfNeeded(long j) {
        if (j - lastTimeStampB > 5 * 60 * 1000L) {
            String timeStr = TimeUtils.formatChatTime(j);
            ChatBean timeBean = new ChatBean();
            timeBean.setMessagetype(999);
            timeBean.setTime(timeStr);
            // The tip goes in at index 0 before the caller inserts its message at 0. The message
            // then sits at 0 with the tip at 1, so the tip is drawn just above the message.
            chatAdapter.addData(0, timeBean);
        }
        lastTimeStampB = j;
    }
    /**
     * Spins the view about its own centre over 500 ms, and setFillAfter keeps the final angle.
     * Opening the more panel turns the button from 0 to 45 degrees, and closing it turns it back
     * from 45 to 0.
     */
    private void  rotateView(int i, int i1, View v) {
        RotateAnimation rotateAnimation = new RotateAnimation(i, i1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setDuration(500);
        v.startAnimation(rotateAnimation);
    }
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    private void setFitsSystemWindows2(boolean z) {
        // Acts only when z is true. onCreate passes false, so on that path the content view's
        // fitsSystemWindows is left unchanged.
        if (z && Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            findViewById(R.id.content).setFitsSystemWindows(true);
        }
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setTranslucentStatus(boolean on) {
        if (on && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }
    /**
     * Parses the RTM text as ChatModelBean JSON and branches on the chat's message type. Types 7,
     * 8 and 11 only change rows already in the adapter. Call records (5, 6) update a matching row
     * or add a new one, and every other type is added as a new row from the peer. The list is then
     * refreshed and scrolled to the newest row.
     */
    private void handleIncomingMessage(RtmMessage message, String peerAvatarUrl, String selfAvatarUrl) {
        String raw = message.getText();
        // An empty payload is dropped before parsing, so no row and no read receipt come from it.
        if (TextUtils.isEmpty(raw)) return;
        ChatModelBean chatModel = JsonUtils.fromJson(raw, ChatModelBean.class);
        ChatBean chat = chatModel.getChat();
        // A missing message number becomes "". Rows with an empty number are skipped by the check
        // below, so such a call record is always added as a new row.
        String msgNo = TextUtils.isEmpty(chat.getMsgNo()) ? "" : chat.getMsgNo();
        int messagetype = chat.getMessagetype();
        // Call records (5 voice, 6 video) get the local user as sender avatar, unlike the other
        // types. A record whose msgNo already has a row only replaces that row's status and
        // seconds. For example, a second update for the same call edits the first row instead of
        // adding another.
        if (messagetype == 5 || messagetype == 6) {
            chat.setFromPicurl(selfAvatarUrl);
            chat.setToPicurl(peerAvatarUrl);
            boolean found = false;
            for (int i = 0; i < chatMessages.size(); i++) {
                ChatBean bean = chatMessages.get(i);
                if (bean != null && !TextUtils.isEmpty(bean.getMsgNo()) && bean.getMsgNo().equals(msgNo)) {
                    bean.setStatus(chat.getStatus());
                    bean.setSeconds(chat.getSeconds());
                    found = true;
                    break;
                }
            }

            if (!found) {
                addTimeTipIfNeeded(chat.getTimeStamp());
                chatMessages.add(0, chat);
            }
        } else if (messagetype == 7) {
            List<ChatBean> messages = chatAdapter.getData();
            for (int j = 0; j < messages.size(); j++) {
                ChatBean bean = messages.get(j);
                if (!TextUtils.isEmpty(bean.getMsgNo()) && bean.getMsgNo().equals(chat.getMsgNo())) {
                    bean.setMessagetype(7);
                }
            }
        } else if (messagetype == 8) {
            List<ChatBean> messages = chatAdapter.getData();
            for (int i = 0; i < messages.size(); i++) {
                ChatBean bean = messages.get(i);
                bean.setReadstatus(1);
            }
        } else if (messagetype == 11) {
            List<ChatBean> messages = chatAdapter.getData();
            for (int j = 0; j < messages.size(); j++) {
                ChatBean bean = messages.get(j);
                if (chat.getMsgNo().equals(bean.getMsgNo())) {
                    ConversationBean bean1 = JsonUtils.fromJson(bean.getMsgcontent(), ConversationBean.class);
                    if (bean1 != null) {
                        bean1.setStatus(1);
                        bean.setMsgcontent(new Gson().toJson(bean1));
                    }
                    break;
                }
            }
        } else {
            // A gift plays the bouncing animation, then carries on into the normal insert below,
            // so it also appears as a bubble.
            if (messagetype == 9) {
                String giftJson = chat.getMsgcontent();
                if (giftJson != null) {
                    GiftBean.ResultBean gift = JsonUtils.fromJson(giftJson, GiftBean.ResultBean.class);
                    DialogManager.newInstance().showBouncingImageDialog(this, gift.getPicurl(), new DialogManager.AnimationCallback() {
                        @Override
                        public void onEnd() {}
                        @Override
                        public void start() {
                        }
                    });
                }
            }

            chat.setFromPicurl(peerAvatarUrl);
            chat.setToPicurl(selfAvatarUrl);
            addTimeTipIfNeeded(chat.getTimeStamp());
            chatMessages.add(0, chat);
        }

        // A full refresh is used because rows may have been edited in place as well as inserted.
        chatAdapter.notifyDataSetChanged();
        scrollToLatest();


        // Only text, picture, video and gift messages send a read receipt back. Voice (3), call
        // records and the control types 7, 8 and 11 do not.
        if (messagetype == 1 || messagetype == 2 || messagetype == 4 || messagetype == 9) {
            sendReadReceipt();
        }
    }
    /**
     * 请求语音/视频通话频道
     */
    private void requestCall(int audioOrVideo) {
        // The loading dialog stays open until onChatTokenLoaded, NoCallPermissions or a failed
        // onChannelLoaded dismisses it.
        // The call type must already be stored in callType, because the token and call screen
        // later read that field.
        loadingDialog.show();
        // Ids and type are sent as strings. onChannelLoaded handles the answer and goes on to
        // request the token.
        chatPresenter.loadChannel(AppSettings.getUserId() + "", peerUserId + "", String.valueOf(audioOrVideo));
    }

    /**
     * Builds the profile footer: a horizontal tag row, the address, the certify and look buttons,
     * and a five-column photo grid.
     */
    private void initPanelView(View rootView) {
        RecyclerView tagLayout = rootView.findViewById(R.id.tag);
        tagLayout.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        tagAdapter = new ChatInfoTagAdapter();
        tagLayout.setAdapter(tagAdapter);
        addressView = rootView.findViewById(R.id.tv_chat_address);
        certifyButton = rootView.findViewById(R.id.certify_btn);
        certifyButton.setOnClickListener(this);

        rootView.findViewById(R.id.look_btn).setOnClickListener(this);
        RecyclerView photoList = rootView.findViewById(R.id.photo_list);
        photoList.setLayoutManager(new GridLayoutManager(this, 5));
        photoGridAdapter = new PhotoGridImageAdapter(this, new PhotoGridImageAdapter.OnAddClickListener() {
            @Override
            public void onAddClick() {
                ToastUtils.showToast("已成功邀请TA去上传更多美照~");
            }
        });
        // Five cells share the screen width less 110 dp. For example, a 1080 px screen at density
        // 3 gives (1080 - 330) / 5 = 150 px cells.
        int mPickedImageSize = (QMUIDisplayHelper.getScreenWidth(this) - QMUIDisplayHelper.dp2px(this, 2 * 55)) / 5;
        photoGridAdapter.setRadius(5);
        photoGridAdapter.setItemSize(mPickedImageSize, mPickedImageSize);
        // The grid shows up to 4 photos; onChatTopLoaded fills it with the avatar followed by
        // profile photos.
        photoGridAdapter.setMaxCount(4);
        photoList.setAdapter(photoGridAdapter);
        photoGridAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // Preview mode 1 is used when the peer is the local user and 2 otherwise. The
                // tapped index points into selectedMedia, whose entry 0 is the avatar.
                startActivity(PicturePreviewActivity.getStartIntent(ChatActivity.this, peerUserId, position, selectedMedia, AppSettings.getUserId() == peerUserId ? 1 : 2));
            }
        });
    }

    /**
     * The extra keys must match the ones onCreate reads back.
     */
    public static Intent newIntent(Context context, int peerUserId, String peerAvatarUrl, String peerNickname) {
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra("userid", peerUserId);
        intent.putExtra("toPicurl", peerAvatarUrl);
        intent.putExtra("toNickname", peerNickname);
        return intent;
    }

    /**
     * Must run after the intent extras are read, since the title and avatars use them. It must
     * also run before the RTM listener is added and history is requested, because those callbacks
     * use chatAdapter, refreshLayout and the footer views set up here.
     */
    private void initViews() {
        followButton = findViewById(R.id.follow_btn);
        followButton.setOnClickListener(this);
        peerNameView = findViewById(R.id.title_tv);
        peerNameView.setText(peerNickname);
        ImageView titleAvatarView = findViewById(R.id.title_avatar);
        ImageLoader.loadRoundedImage(this, UrlUtils.toFullUrl(peerAvatarUrl), titleAvatarView, 20);
        RecyclerView shortcutsRecyclerView = findViewById(R.id.shortcuts);
        shortcutsRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        shortCutAdapter = new ShortCutAdapter();
        shortcutsRecyclerView.setAdapter(shortCutAdapter);
        // A tapped shortcut is sent at once as a text message, and shortcuts with empty content
        // are ignored.
        shortCutAdapter.setOnItemClickListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int i) {
                List<ChatShortCutBean> datas = shortCutAdapter.getData();
                ChatShortCutBean shortCutBean = datas.get(i);
                String content = shortCutBean.getContent();
                //发送快捷消息
                if (!TextUtils.isEmpty(content)) {
                    sendMessage(1, content);
                }
            }
        });
        // More info button
        findViewById(R.id.info_btn);

        ImageView leftAvatarView = findViewById(R.id.chat_avatar_left);
        ImageView rightAvatarView = findViewById(R.id.chat_avatar_right);
        ImageLoader.loadImageOrGif(this, UrlUtils.toFullUrl(peerAvatarUrl), leftAvatarView);
        ImageLoader.loadImageOrGif(this, UrlUtils.toFullUrl(AppSettings.getHeadUrl()), rightAvatarView);
        ImageView callButton = findViewById(R.id.iv_call_button);
        leftAvatarView.setOnClickListener(this);
        rightAvatarView.setOnClickListener(this);
        findViewById(R.id.chat_tool_question).setOnClickListener(this);
        //刷新历史数据
        refreshLayout = findViewById(R.id.refreshLayout);
        CustomRefreshHeader header = new CustomRefreshHeader(this);
        header.setTextColor(getResources().getColor(R.color.text_color_gray));
        refreshLayout.setRefreshHeader(header);
        // Pulling the header fetches the next older page, for example page 1 becomes 2 before the
        // request. onMessagesLoaded appends those rows to the end of the list, which shows at the
        // top.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageIndex = pageIndex + 1;
                chatPresenter.loadMessages(peerUserId + "", pageIndex + "", pageSize);
            }
        });
        findViewById(R.id.chat_tool_phrase).setOnClickListener(this);
        //配置MessageList布局
        footerView = getLayoutInflater().inflate(R.layout.content_chat_footer_view, null);

        // The footer views must exist before onChatTopLoaded fills them and attaches the footer to
        // the adapter.
        initPanelView(footerView);
        messageList = findViewById(R.id.message_list);
        WrapContentLinearLayoutManager linearLayoutManager = new WrapContentLinearLayoutManager(this);
        linearLayoutManager.setStackFromEnd(true);  // 确保从底部开始渲染
        // With reverse layout, adapter index 0 is drawn at the bottom, which is why new rows are
        // inserted at 0 and history is appended.
        linearLayoutManager.setReverseLayout(true);  // 反转布局
        messageList.setLayoutManager(linearLayoutManager);
        chatAdapter = new ChatAdapter(this);
        chatAdapter.setNewInstance(chatMessages);
        messageList.setAdapter(chatAdapter);
        // 点击监听器
        chatAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // Kept for onChatDeleted, which removes the row at this index after the server
                // replies.
                pendingPosition = position;
                List<ChatBean> data = chatAdapter.getData();
                ChatBean chatBean = data.get(position);
                switch (view.getId()) {
                    // The resend request carries only the message number; the row itself is found
                    // again through pendingPosition.
                    case R.id.item_chat_failed:
                        //重发
                        chatPresenter.loadBaseInfo(chatBean.getMsgNo());
                        break;
                    case R.id.item_chat_user_head_other:
                    case R.id.item_chat_user_head_self:
                        startActivity(UserCenterActivity.createIntent(ChatActivity.this, chatBean.getFromuserid()));
                        break;
                    case R.id.item_chat_video_other:
                    case R.id.item_chat_video_self:
                        // Videos are stored as PictureBean JSON; the preview gets only the picurl
                        // field.
                        startActivity(CommonVideoPreviewActivity.getStartIntent(ChatActivity.this, JsonUtils.fromJson(chatBean.getMsgcontent(), PictureBean.class).getPicurl()));
                        break;
                    case R.id.item_chat_pic_other:
                    case R.id.item_chat_pic_self:
                        // Collects every picture row (type 2) for a swipeable preview. The list
                        // runs newest first, so it is reversed to oldest first. For example, rows
                        // [C, text, B, A] collect [C, B, A], reversed to [A, B, C], and tapping B
                        // opens at index 1. If no URL matches, the preview opens at 0.
                        String targetUrl = JsonUtils.fromJson(chatBean.getMsgcontent(), PictureBean.class).getPicurl();
                        ArrayList<LocalMedia> listItem = new ArrayList<>();
                        int initPosition = 0;
                        for (int i = 0; i < data.size(); i++) {
                            ChatBean itemChat = data.get(i);
                            String msgcontent = itemChat.getMsgcontent();
                            if (itemChat.getMessagetype() == 2) {
                                PictureBean picurlBean = JsonUtils.fromJson(msgcontent, PictureBean.class);
                                LocalMedia media = new LocalMedia();
                                media.setWidth(picurlBean.getWidth());
                                media.setHeight(picurlBean.getHeight());
                                media.setPath(UrlUtils.toFullUrl(picurlBean.getPicurl()));
                                listItem.add(media);
                            }
                        }
                        Collections.reverse(listItem);
                        for (int j = 0; j < listItem.size(); j++) {
                            LocalMedia listItemPhoto = listItem.get(j);
                            String listUrl = listItemPhoto.getPath();
                            if (UrlUtils.toFullUrl(targetUrl).equals(listUrl)) {
                                initPosition = j;
                                break;
                            }
                        }
                        startActivity(PicturePreviewActivity.getStartIntent(ChatActivity.this, peerUserId, initPosition, listItem, 4));

                        break;
                    case R.id.chatting_content_voice_seconds_left:
                    case R.id.chatting_content_voice_seconds_right:
                        // The animated icon sits on the right for the local user's messages and on
                        // the left for the peer's.
                        ImageView voiceIcon = (ImageView) chatAdapter.getViewByPosition(position, chatBean.getFromuserid() == AppSettings.getUserId() ? R.id.chatting_content_iv_right : R.id.chatting_content_iv_left);
                        if (chatBean.getMsgcontent() != null) {
                            VoiceBean bean = JsonUtils.fromJson(chatBean.getMsgcontent(), VoiceBean.class);
                            // The check is made on the single static AudioPlayer, not on this row.
                            // A tap while any clip plays pauses it, and a tap while paused
                            // resumes.
                            if (AudioPlayer.isPlaying()) {
                                AudioPlayer.pause();
                                ((AnimationDrawable) voiceIcon.getDrawable()).stop();
                                voiceIcon.setImageDrawable(getResources().getDrawable(chatBean.getFromuserid() == AppSettings.getUserId() ? R.drawable.voice_right3 : R.drawable.voice_left3));
                            } else if (AudioPlayer.isPaused()) {
                                AudioPlayer.resume();
                                ((AnimationDrawable) voiceIcon.getDrawable()).start();
                            } else {
                                AnimationDrawable drawable = (AnimationDrawable) voiceIcon.getDrawable();
                                // Starts a new clip from the full URL. When the clip ends, the
                                // static icon is restored and the player stopped, so the next tap
                                // starts fresh rather than resuming.
                                AudioPlayer.play(ChatActivity.this, UrlUtils.toFullUrl(bean.getUrl()), new MediaPlayer.OnCompletionListener() {
                                    @Override
                                    public void onCompletion(MediaPlayer mp) {
                                        drawable.stop();
                                        voiceIcon.setImageDrawable(getResources().getDrawable(chatBean.getFromuserid() == AppSettings.getUserId() ? R.drawable.voice_right3 : R.drawable.voice_left3));
                                        AudioPlayer.stop();
                                    }
                                });
                                drawable.start();
                            }
                        }
                        break;
                    case R.id.chat_avatar_left_gift_layout:
                        case R.id.chat_avatar_right_gift_layout:
                        // Tapping a call record calls back with the same kind of call: type 5
                        // starts a voice call (1) and type 6 a video call (2). A gift row offers
                        // to send the same gift again, checked against coinBalance.
                        if (chatBean.getMessagetype() == 5) {
                            callType = 1;
                            requestCall(callType);
                        } else if (chatBean.getMessagetype() == 6) {
                            callType = 2;
                            requestCall(callType);
                        } else if (chatBean.getMessagetype() == 9) {
                            String giftJson = chatBean.getMsgcontent();
                            if (giftJson != null) {
                                GiftBean.ResultBean gift = JsonUtils.fromJson(giftJson, GiftBean.ResultBean.class);
                                DialogManager.newInstance().showGiftSendDialog(ChatActivity.this, "继续赠送", gift, false, new DialogManager.GiftSelectListener() {
                                    @Override
                                    public void onGiftSelected(GiftBean.ResultBean gift) {
                                        sendGift(gift,coinBalance);
                                    }
                                });
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        });

        //长按监听器
        chatAdapter.setOnItemChildLongClickListener(new OnItemChildLongClickListener() {
            @Override
            public boolean onItemChildLongClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // Kept for onChatMarked and onChatCleared, which run after the server answers.
                pendingLongClickBean = chatAdapter.getData().get(position);
                List<ChatBean> messages = chatAdapter.getData();
                ChatBean bean = messages.get(position);
                Logger.logLong("长按聊天消息", "chatBean：" + new Gson().toJson(bean));
                long timeStamp = bean.getTimeStamp();
                int messagetype = bean.getMessagetype();
                // Time tips and revoked rows get no menu, but the press is still consumed.
                if (messagetype != 999 && messagetype != 7) {
                    List<String> operations = new ArrayList<>();
                    // Options depend on type and sender. For example, the local user's own text
                    // sent 90 s ago with sendstatus 1 gets forward, delete, reply and revoke. It
                    // gets no copy, which is only for the peer's text, and no report, which is
                    // only for the peer's messages.
                    if (bean.getFromuserid() != AppSettings.getUserId() && messagetype == 1) {
                        operations.add("复制");
                    }
                    if (messagetype == 1 || messagetype == 2 || messagetype == 4 || messagetype == 3) {
                        operations.add("转发");
                    }
                    operations.add("删除");
                    if (messagetype == 1) {
                        operations.add("回复");
                    }
                    // Revoke is offered only for the local user's own sent text, picture, voice or
                    // video, and only within 2 minutes (120000 ms) of its timestamp.
                    if (bean.getFromuserid() == AppSettings.getUserId() && (messagetype == 1 || messagetype == 2 || messagetype == 3 || messagetype == 4) && bean.getSendstatus() == 1 && ((new Date()).getTime() - timeStamp <= 2 * 60 * 1000)) {
                        operations.add("撤回");
                    }
                    if (bean.getFromuserid() != AppSettings.getUserId()) operations.add("举报");
                    menuDialog = DialogManager.newInstance().showMenuDialog(ChatActivity.this, false, "", operations, new MenuDialog.DialogItemClickListener() {
                        @Override
                        public void onItemClick(int position, String title) {
                            // Options are matched by their displayed text, so these labels must
                            // stay identical to those added above.
                            switch (title) {
                                case "删除":
                                    chatPresenter.submitAction(bean.getMsgNo());
                                    break;
                                case "撤回":
                                    pendingRevoke = 1;
                                    chatPresenter.removeChat(bean.getMsgNo());
                                    break;
                                case "复制":
                                    ClipboardKeyboardUtils.copyTextWithToast(ChatActivity.this, bean.getMsgcontent(), "已复制到剪切板");
                                    break;
                                case "举报":
                                    new ReportDialog(ChatActivity.this, 0, peerUserId, 0).show();
                                    break;
                                default:
                                    break;
                            }
                            // The menu is closed after any choice, including ones with no case
                            // here.
                            menuDialog.cancel();
                        }
                    });
                }
                // Returning true consumes the long press so the bubble's tap does not also fire.
                return true;
            }
        });

        // Marks the question as answered in the local row, tells the peer with a type-11 status
        // for the question's msgNo, and then sends the answer as a type-10 message. The reply
        // field is set after the row's content is saved, so only the sent copy carries it.
        chatAdapter.setAnswerClickListener(new ChatAdapter.OnAnswerClickListener() {
            @Override
            public void onAnswerClick(int position, ConversationBean answerBean, String msgNo) {
                List<ChatBean> messages = chatAdapter.getData();
                ChatBean chatBean = messages.get(position);
                answerBean.setStatus(1);
                chatBean.setMsgcontent(new Gson().toJson(answerBean));
                chatAdapter.notifyDataSetChanged();
                answerBean.setReply(msgNo);
                sendAnswerStatus(chatBean.getMsgNo());
                sendMessage(10, new Gson().toJson(answerBean));
            }
        });

        //底部布局
        panelLayout = findViewById(R.id.panelroot);//键盘切换布局
        audioRecorder = findViewById(R.id.audio_recorder_button);
        audioRecorder.setAudioFinishRecorderListener(new AudioRecorderButton.AudioFinishRecorderListener() {
            @Override
            public void onFinish(int second, String audioFilePath) {
                // The recorded file is uploaded first; the message is sent after upload in
                // sendVoiceMessage.
                sendVoiceMessage(second, audioFilePath);
            }

            @Override
            public void recordPrepared() {
                // Before recording, any playing clip is stopped and every visible voice row goes
                // back to its static icon. Rows that are off screen keep whatever icon they have.
                if (AudioPlayer.player != null && AudioPlayer.isPlaying()) {
                    AudioPlayer.stop();
                    for (int i = 0; i < chatAdapter.getData().size(); i++) {
                        ChatBean bean = chatAdapter.getData().get(i);
                        if (bean.getMessagetype() == 3) {
                            // getViewByPosition gives null for rows that are not on screen, and
                            // those rows are skipped.
                            ImageView imageView = (ImageView) chatAdapter.getViewByPosition(i, bean.getFromuserid() == AppSettings.getUserId() ? R.id.chatting_content_iv_right : R.id.chatting_content_iv_left);
                            if (imageView != null) {
                                imageView.setImageDrawable(getResources().getDrawable(bean.getFromuserid() == AppSettings.getUserId() ? R.drawable.voice_right3 : R.drawable.voice_left3));
                            }
                        }
                    }
                }
            }
        });
        voiceInputLayout = findViewById(R.id.voice_input_layout);
        inputEditText = findViewById(R.id.input_edittext);
        emojiButton = findViewById(R.id.emoji_btn);
        findViewById(R.id.voice_btn).setOnClickListener(this);
        voiceButtonContainer = findViewById(R.id.voice_btn_layout);
        emojiContainer = findViewById(R.id.emojicons);
        sendButton = findViewById(R.id.send_btn);
        sendButton.setOnClickListener(this);
        inputModeIcon = findViewById(R.id.input_mode_btn);
        moreButton = findViewById(R.id.more_btn);


        emojiButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The mode flips on ACTION_UP, and returning false lets the event go on to the
                // panel switching wired in attachPanel. Opening emoji also closes the more state.
                if (event.getAction() == event.ACTION_UP) {
                    isEmojiMode = !isEmojiMode;
                    if (isMoreOpen) {
                        rotateView(45, 0, moreButton);
                        isMoreOpen = false;
                    }
                    if (isEmojiMode) {
                        emojiButton.setImageResource(R.drawable.selector_chatting_emoji_jianpan);
                    } else {
                        emojiButton.setImageResource(R.drawable.clickemoji);
                    }
                }
                return false;
            }
        });
        moreButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == event.ACTION_UP) {
                    isMoreOpen = !isMoreOpen;
                    // Opening the more panel from voice mode brings the text row back first.
                    if (audioRecorder.getVisibility() == View.VISIBLE) {
                        inputModeIcon.setImageResource(R.drawable.selector_chatting_setmode_voice_btn);
                        showVoiceInput();
                    }
                    if (isMoreOpen) {
                        rotateView(0, 45, moreButton);
                    } else {
                        rotateView(45, 0, moreButton);
                    }
                    if (isEmojiMode) {
                        emojiButton.setImageResource(R.drawable.clickemoji);
                        isEmojiMode = false;
                    }
                }
                return false;
            }
        });
        inputEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The send button shows only while there is text. Clearing the text also closes
                // the more state. Once the button is already visible, further typing returns early
                // without scrolling.
                if (s.toString().length() == 0) {
                    if (isMoreOpen) {
                        rotateView(45, 0, moreButton);
                        isMoreOpen = false;
                    }
                    sendButton.setVisibility(View.GONE);
                } else {
                    if (sendButton.getVisibility() == View.VISIBLE) {
                        return;
                    }
                    sendButton.setVisibility(View.VISIBLE);
                }
                scrollToLatest();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // 链接键盘
        KeyboardUtils.registerKeyboardListener(this, panelLayout, new KeyboardUtils.KeyboardShowingListener() {
            @Override
            public void onKeyboardShowing(boolean visible) {
                // When the soft keyboard appears, the emoji and more buttons go back to their
                // closed icons.
                if (visible) {
                    hideKeyboardPanels();
                    scrollToLatest();
                }
            }
        });
        KeyboardStateUtils.attachPanel(panelLayout, inputEditText,
                new KeyboardStateUtils.EditFocusListener() {
                    @Override
                    public void onFocusChange(View view, boolean hasFocus) {
                        if (hasFocus) {
                            inputEditText.clearFocus();
                        } else {
                            inputEditText.requestFocus();
                        }
                        scrollToLatest();
                    }
                },
                new KeyboardStateUtils.PanelTriggerPair(emojiContainer, emojiButton),
                new KeyboardStateUtils.PanelTriggerPair(voiceButtonContainer, moreButton));
        messageList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Lifting a finger on the message list closes every panel; returning false keeps
                // the list scrollable.
                if (event.getAction() == event.ACTION_UP) {
                    hidePanels();
                }
                return false;
            }
        });
        showEmojiFragment(false);

        QMUIAlphaImageButton backBtn = findViewById(R.id.returnimg);
        backBtn.setChangeAlphaWhenPress(true);
        backBtn.setOnClickListener(this);

        QMUIAlphaImageButton moreBtn = findViewById(R.id.chat_info_more);
        moreBtn.setChangeAlphaWhenPress(true);
        moreBtn.setOnClickListener(this);
        findViewById(R.id.chat_tool_picture).setOnClickListener(this);
        findViewById(R.id.chat_more_grid).setOnClickListener(this);
        findViewById(R.id.chat_more_picture).setOnClickListener(this);
        findViewById(R.id.chat_tool_call).setOnClickListener(this);
        findViewById(R.id.chat_more_voice_call).setOnClickListener(this);
        findViewById(R.id.chat_more_video_call).setOnClickListener(this);
        findViewById(R.id.chat_more_question).setOnClickListener(this);
        findViewById(R.id.chat_more_topic).setOnClickListener(this);
        findViewById(R.id.chat_bottom_layout).setOnClickListener(this);
        findViewById(R.id.chat_tool_layout).setOnClickListener(this);
        findViewById(R.id.chat_tool_gift).setOnClickListener(this);




    }
    /**
     * History arrives newest first, so lastTimeStampA is the newer neighbour. When the gap is over
     * 5 minutes, a tip with the newer time is appended before the older row. For example, for rows
     * at 10:20 and then 10:10, a "10:20" tip goes between them and is drawn just above the 10:20
     * row.
     */
    private void addHistoryTimeTip(long timeStamp) {
        if (lastTimeStampA - timeStamp > 5 * 60 * 1000L) {
            String timeStr = TimeUtils.formatChatTime(lastTimeStampA);
            ChatBean timeBean = new ChatBean();
            timeBean.setMessagetype(999);
            timeBean.setTime(timeStr);
            chatMessages.add(timeBean);
        }
        lastTimeStampA = timeStamp;
    }

    /**
     * Sends a type-11 control message with the question's existing msgNo and empty content through
     * editMessage; the peer uses it to mark its copy answered. It replaces pendingChatModel, but
     * onChatActionDone never displays type 11.
     */
    private void sendAnswerStatus(String msgNo){
        ChatBean chatBean = new ChatBean();
        chatBean.setFromuserid(AppSettings.getUserId());
        chatBean.setFromPicurl(AppSettings.getHeadUrl());
        chatBean.setFromNickName(AppSettings.getNickname());
        chatBean.setTouserid(peerUserId);
        chatBean.setToPicurl(peerAvatarUrl);
        chatBean.setMessagetype(11);
        chatBean.setMsgcontent("");
        chatBean.setMsgNo(msgNo);
        long currentTimeStamp = (new Date()).getTime();
        chatBean.setTimeStamp(currentTimeStamp);
        pendingChatModel = new ChatModelBean();
        pendingChatModel.setSocketType(1);
        pendingChatModel.setChat(chatBean);
        Logger.logLong("更新问答状态", "chatbean:" + new Gson().toJson(pendingChatModel));
        chatPresenter.editMessage(peerUserId+"","", new Gson().toJson(pendingChatModel));
    }
    /**
     * @brief 收起输入面板（表情/更多）
     */
    private void hideKeyboardPanels() {
       if (isEmojiMode) {
            emojiButton.setImageResource(R.drawable.clickemoji);
            isEmojiMode = false;
        }
        if (isMoreOpen) {
            rotateView(45, 0, moreButton);
            isMoreOpen = false;
        }
    }

    /**
     * @param messageType (1, "text"), (2, "pic"), (3, "voice"), (4, "video")
     */
    final void sendMessage(int messageType, String content) {
        ChatBean chatBean = new ChatBean();
        chatBean.setFromuserid(AppSettings.getUserId());
        chatBean.setFromPicurl(AppSettings.getHeadUrl());
        chatBean.setFromNickName(AppSettings.getNickname());
        chatBean.setTouserid(peerUserId);
        chatBean.setToPicurl(peerAvatarUrl);
        chatBean.setMessagetype(messageType);
        chatBean.setMsgcontent(content);
        chatBean.setMsgNo(AppUtils.generateUniqueName());
        long currentTimeStamp = (new Date()).getTime();
        chatBean.setTimeStamp(currentTimeStamp);
        pendingChatModel = new ChatModelBean();
        pendingChatModel.setSocketType(1);
        pendingChatModel.setChat(chatBean);
        Logger.logLong("发送聊天消息", "chatbean:" + new Gson().toJson(pendingChatModel));
        chatPresenter.sendMessage(peerUserId+"","", new Gson().toJson(pendingChatModel));
    }

    /**
     * Reuses an existing msgNo so the peer can find the matching row. The message has no content,
     * goes through editMessage, and is not stored in pendingChatModel, so it never appears locally
     * as a new row.
     */
    private void sendMessageWithNo(int messageType, String msgNo) {
        ChatBean chatBean = new ChatBean();
        chatBean.setFromuserid(AppSettings.getUserId());
        chatBean.setFromPicurl(AppSettings.getHeadUrl());
        chatBean.setFromNickName(AppSettings.getNickname());
        chatBean.setTouserid(peerUserId);
        chatBean.setToPicurl(peerAvatarUrl);
        chatBean.setMessagetype(messageType);
        chatBean.setMsgNo(msgNo);
        long currentTimeStamp = (new Date()).getTime();
        chatBean.setTimeStamp(currentTimeStamp);
        ChatModelBean controlModel = new ChatModelBean();
        controlModel.setSocketType(1);
        controlModel.setChat(chatBean);
        chatPresenter.editMessage(peerUserId+"","", new Gson().toJson(controlModel));
    }


    /**
     * 显示默认表情面板
     */
    private void showEmojiFragment(boolean flag) {
        // Each call builds a new emoji fragment, which replaces the one in the container.
        getSupportFragmentManager().beginTransaction().replace(R.id.emojicons, EmojiconsFragment.newInstance(flag)).commit();
    }

    /**
     * 退出语音模式，切回文字输入
     */
    private void showVoiceInput() {
        // Shows the text row and hides the recorder, but leaves isVoiceMode unchanged; only the
        // voice_btn case toggles it.
        audioRecorder.setVisibility(View.GONE);
        voiceInputLayout.setVisibility(View.VISIBLE);
        inputEditText.clearFocus();
    }

    @Override
    public void onEmojiconBackspaceClicked(View v) {
        EmojiconsFragment.backspace(inputEditText);
    }


    /**
     * @param second        时长(s)
     * @param audioFilePath 录音文件路径
     */
    private void sendVoiceMessage(final int second, final String audioFilePath) {
        List<LocalMedia> mediaList = new ArrayList<>();
        LocalMedia media = new LocalMedia();
        media.setPath(audioFilePath);
        media.setMimeType("audio");
        mediaList.add(media);
        new MediaUploader(this, 1)
                .setListener(new MediaUploader.UploadListener() {
                    @Override
                    public void onUploadFailed() {
                        loadingDialog.dismiss();
                    }
                    @Override
                    public void onUploadSuccess(LocalMedia lm, int w, String url) {
                        voiceUrl = url;
                    }

                    @Override
                    public void onUploadStart() {
                        loadingDialog.show();
                    }
                    @Override
                    public void onFinish() {
                        loadingDialog.dismiss();
                        VoiceBean voiceBean = new VoiceBean(second, voiceUrl);
                        sendMessage(3, new Gson().toJson(voiceBean));
                    }
                })
                .uploadNext(mediaList);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        // The first back press while a panel is open only closes the panel and consumes the key; a
        // later press goes on to the normal back handling.
        if (event.getAction() == KeyEvent.ACTION_UP) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                if (panelLayout.getVisibility() != View.GONE) {
                    KeyboardStateUtils.hidePanel(panelLayout);
                    return true;
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * 隐藏输入面板（键盘/表情/更多）
     */
    private void hidePanels() {
        KeyboardStateUtils.hidePanel(panelLayout);
        hideKeyboardPanels();
    }

    /**
     * 发送已读回执
     */
    private void sendReadReceipt() {
        ChatBean chatBean = new ChatBean();
        chatBean.setFromuserid(AppSettings.getUserId());
        chatBean.setFromPicurl(AppSettings.getHeadUrl());
        chatBean.setFromNickName(AppSettings.getNickname());
        chatBean.setTouserid(peerUserId);
        chatBean.setToPicurl(peerAvatarUrl);
        chatBean.setMessagetype(8);
        chatBean.setMsgcontent("");
        chatBean.setMsgNo(AppUtils.generateUniqueName());
        long currentTimeStamp = (new Date()).getTime();
        chatBean.setTimeStamp(currentTimeStamp);
        ChatModelBean receiptModel = new ChatModelBean();
        receiptModel.setSocketType(1);
        receiptModel.setChat(chatBean);
        Logger.logLong("发送已读聊天消息", "chatbean:" + new Gson().toJson(receiptModel));
        chatPresenter.editMessage(peerUserId+"","", new Gson().toJson(receiptModel));
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.send_btn:
                // Empty input sends nothing. The field is cleared only once the server answers, in
                // onChatActionDone or CoinsNoEnough.
                String content = inputEditText.getText().toString();
                if (!TextUtils.isEmpty(content)) {
                    sendMessage(1, content);
                }
                break;
            case R.id.certify_btn:
                if (!isAuthenticated) {
                    ToastUtils.showToast("已成功邀请TA实名认证");
                }
                break;
            case R.id.returnimg:
                finish();
                break;
            case R.id.chat_tool_call:
                CallChooseDialog callChooseDialog = new CallChooseDialog();
                callChooseDialog.show(getSupportFragmentManager(), "choose_call");

                // Both choices store callType before requestCall, which the later token and call
                // screen depend on.
                callChooseDialog.setOnItemClickListener(new CallChooseDialog.OnItemClickListener() {
                    @Override
                    public void videoCall() {
                        callType = 2;
                        requestCall(callType);
                    }

                    @Override
                    public void voiceCall() {
                        callType = 1;
                        requestCall(callType);
                    }
                });
                break;
            case R.id.follow_btn:
                // Opens the next conversation in the loaded chat list and closes this screen. For
                // example, from index 2 of 5 it opens entry 3. The index is raised even when the
                // list has not loaded yet.
                currentIndex = currentIndex + 1;
                // The index is only used while it is below the list size. onChatListLoaded hides
                // this button on the last
                // conversation.
                if (chatListData != null && chatListData.size() > currentIndex) {
                    ChatListBean chatListBean = chatListData.get(currentIndex);
                    startActivity(newIntent(ChatActivity.this,
                            chatListBean.getUserid(), chatListBean.getHeadurl(), chatListBean.getNickname()));
                    finish();
                }
                break;
            case R.id.chat_avatar_right:
                startActivity(UserCenterActivity.createIntent(ChatActivity.this, AppSettings.getUserId()));
                break;
            case R.id.chat_info_more:
                startActivity(InformationActivity.newIntent(this, peerUserId));
                break;
            case R.id.chat_tool_question:
            case R.id.chat_more_question:
                // The dialog stays until onConversationLoaded, which sends the fetched question as
                // a type-10 message.
                loadingDialog.show();
                chatPresenter.loadConversation(peerUserId+"");
                break;
            case R.id.chat_avatar_left:
            case R.id.look_btn:
                startActivity(UserCenterActivity.createIntent(ChatActivity.this, peerUserId));
                break;
            case R.id.chat_more_picture:
            case R.id.chat_tool_picture:
                openPictureSelector();
                break;
            case R.id.chat_more_topic:
                // The dialog stays until onTopicLoaded, which sends the topic as a type-12
                // message.
                loadingDialog.show();
                chatPresenter.loadTopics();
                break;
            case R.id.chat_more_video_call:
                callType = 2;
                requestCall(2);
                break;
            case R.id.chat_more_voice_call:
                callType = 1;
                requestCall(1);
                break;
            case R.id.chat_tool_gift:
                hidePanels();
                GiftDialog giftDialog = new GiftDialog();
                giftDialog.show(getSupportFragmentManager(), "gift_dialog");
                giftDialog.setOnGiveGiftListener(new GiftDialog.GiveGiftListener() {
                    @Override
                    public void onGiveGift(GiftBean.ResultBean gift, double balance) {
                        // A dismissed or empty choice returns without sending; otherwise the gift
                        // is checked against the balance the dialog passes back.
                        if (gift == null) {
                            return;
                        }
                        sendGift(gift,balance);
                    }
                });
                break;
            case R.id.voice_btn:
                // Voice mode shows the recorder, hides the text row, closes the panel, and resets
                // the emoji and more states; leaving it restores the text row.
                isVoiceMode = !isVoiceMode;
                inputModeIcon.setImageResource(isVoiceMode ? R.drawable.selector_chatting_setmode_msg_btn : R.drawable.selector_chatting_setmode_voice_btn);
                if (isVoiceMode) {
                    audioRecorder.setVisibility(View.VISIBLE);
                    voiceInputLayout.setVisibility(View.GONE);
                    KeyboardStateUtils.hidePanel(panelLayout);
                    if (isEmojiMode) {
                        isEmojiMode = false;
                        emojiButton.setImageResource(R.drawable.clickemoji);
                    }
                    if (isMoreOpen) {
                        rotateView(45, 0, moreButton);
                        isMoreOpen = false;
                    }
                    KeyboardUtils.showKeyboard(inputEditText);
                } else {
                    showVoiceInput();
                }
                break;
            case R.id.chat_tool_phrase:
                hidePanels();
                // The selected phrase comes back through pictureLauncher and is sent as text.
                pictureLauncher.launch(CommonLanguageActivity.createIntent(ChatActivity.this));
                break;
            default:

                break;
        }
    }

    /**
     * Sets up the window and reads the peer from the intent before initViews uses it. It then adds
     * the RTM listener after the adapter exists and requests history page 1, the chat list, the
     * shortcuts and the coin balance.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTranslucentStatus(true);
        setContentView(R.layout.activity_chat);
        setFitsSystemWindows2(false);

        // A missing extra gives peer id 0.
        peerUserId = getIntent().getIntExtra("userid", 0);
        peerAvatarUrl = getIntent().getStringExtra("toPicurl");
        peerNickname = getIntent().getStringExtra("toNickname");
        EventBus.getDefault().register(this);
        chatPresenter = new ChatPresenter(this);

        loadingDialog = new PictureLoadingDialog(this);
        initViews();
        messageHub = MyApplication.getInstance().getRtmManager();
        rtmListener = new ChatRtmListener();
        // The listener is removed in onDestroy; without that, live messages would keep reaching a
        // finished screen.
        messageHub.addListener(rtmListener);
        chatPresenter.loadMessages(peerUserId + "", pageIndex + "", pageSize);
        chatPresenter.loadChatList();
        chatPresenter.loadChatShortcuts();
        AppSettings.setRunInForeground(true);

        ScorePresenter scorePresenter = new ScorePresenter(this);
        scorePresenter.loadScore();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registrations made in onCreate: the RTM listener, the foreground flag and
        // EventBus. Audio is released only if a clip is playing.
        messageHub.removeListener(rtmListener);
        if (AudioPlayer.isPlaying()) AudioPlayer.release();
        AppSettings.setRunInForeground(false);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onEmojiconClicked(Emojicon emojicon) {
        EmojiconsFragment.input(inputEditText, emojicon);
    }

    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        super.onMultiWindowModeChanged(isInMultiWindowMode);
        KeyboardStateUtils.setMultiWindowMode(isInMultiWindowMode);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Records the keyboard state so the panel layout can restore it, and pauses playback;
        // onStop stops it entirely.
        panelLayout.recordKeyboardStatus(this.getWindow());
        if (AudioPlayer.isPlaying()) AudioPlayer.pause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (AudioPlayer.isPlaying()) AudioPlayer.stop();
    }



    /**
     * Handles two EventBus events. A gift event sends the gift against coinBalance. A list refresh
     * reloads from page 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void renfreshData(MessageEvent event) {
        switch (event.getEvent()) {
            case "even_send_gift":
                GiftBean.ResultBean gift = event.getGiftBean();
                sendGift(gift,coinBalance);
                break;
            case "even_refresh_chatting_list":
                // A full refresh restarts at page 1, and chatMessages is cleared first, so the
                // reloaded page replaces the rows already shown.
                pageIndex=1;
                chatMessages.clear();
                chatAdapter.notifyDataSetChanged();
                chatPresenter.loadMessages(peerUserId + "", pageIndex + "", pageSize);
                break;
            default:
                break;
        }

    }



    @Override
    public void showNetworkException() {

    }

    @Override
    public void showDataException(String error) {

    }

    @Override
    public void showUnknownException() {

    }

    @Override
    public void showLoadingComplete() {

    }

    /**
     * The pending message is shown anyway at index 0 with sendstatus 0, so it displays as failed
     * and can be resent from its failed icon. The input is cleared and the recharge dialog opens.
     * pendingChatModel is not cleared here.
     */
    @Override
    public void CoinsNoEnough(String msg) {
        loadingDialog.dismiss();
        if (pendingChatModel != null) {
            ChatBean chatBean = pendingChatModel.getChat();
            chatBean.setSendstatus(0);
            addTimeTipIfNeeded(chatBean.getTimeStamp());
            chatAdapter.addData(0, chatBean);
            scrollToLatest();
            hidePanels();
            inputEditText.setText("");
        }
        DialogManager.newInstance().showTaskOrRechargeDialog(this);
    }

    @Override
    public void DisableSendMsg(String msg) {
        ToastUtils.showToast(msg);
    }

    @Override
    public void NoCallPermissions(String error) {
        // Dismisses only a dialog that is showing on a live activity, then shows the server's
        // message.
        if (loadingDialog != null && loadingDialog.isShowing() && !isFinishing()) {
            loadingDialog.dismiss();
        }
        ToastUtils.showToast(error);
    }

    @Override
    public void ShowRedPacket(RedPacketBean model) {

    }

    /**
     * Closes the loading dialog that requestCall opened. On success it fills a CallBean from the
     * stored channel, channel msgNo and callType. Type 1 opens the voice call screen, 2 the video
     * call screen, and any other value opens nothing.
     */
    @Override
    public void onChatTokenLoaded(BaseResponse<String> resp) {
        loadingDialog.dismiss();
        if (resp.getCode() == 0) {
            String token = resp.getData();
            CallBean callBean = new CallBean();
            callBean.setChannel(channelName);
            callBean.setCallType(callType);
            callBean.setToNickName(peerNickname);
            callBean.setTouserid(peerUserId);
            callBean.setToPicurl(peerAvatarUrl);
            callBean.setFromNickName(AppSettings.getNickname());
            callBean.setFromPicurl(AppSettings.getHeadUrl());
            callBean.setFromuserid(AppSettings.getUserId());
            callBean.setMsgNo(channelMsgNo);
            if (callType == 1) {
                startActivity(VoiceCallActivity.createIntent(ChatActivity.this, token, callBean, 0));
            } else if (callType == 2) {
                startActivity(VideoCallActivity.createIntent(ChatActivity.this, token, callBean, 0));
            }
        } else {
            ToastUtils.showToast(resp.getMsg());
        }
    }

    @Override
    public void onChatActionDone(BaseResponse<BaseBean> resp) {
        if (resp.getCode() == 0) {
            if (pendingChatModel == null) return;
            ChatBean chatBean = pendingChatModel.getChat();
            // Read receipts (8) and answer status (11) are control messages and are never added as
            // rows.
            if (chatBean.getMessagetype() == 8 || chatBean.getMessagetype() == 11)
                return;
            // The time tip check runs before the insert, so a tip lands just above the new row,
            // and pendingChatModel is cleared so it is not added twice.
            addTimeTipIfNeeded(chatBean.getTimeStamp());
            chatAdapter.addData(0, chatBean);
            scrollToLatest();
            inputEditText.setText("");
            pendingChatModel = null;
        } else {
            ToastUtils.showToast(resp.getMsg());
        }
    }

    /**
     * Finds the current peer in the conversation list and hides the follow button when the peer is
     * last. For example, with 4 entries and the peer at index 3, the button is hidden. If the peer
     * is not found, currentIndex and the button stay as they were.
     */
    @Override
    public void onChatListLoaded(BaseResponse<List<ChatListBean>> resp) {
        if (resp.getCode() == 0) {
            chatListData = resp.getData();
            if (chatListData != null && chatListData.size() > 0) {
                for (int i = 0; i < chatListData.size(); i++) {
                    ChatListBean bean = chatListData.get(i);
                    if (bean.getUserid() == peerUserId) {
                        currentIndex = i;
                        if (currentIndex == chatListData.size() - 1) {
                            followButton.setVisibility(View.GONE);
                        } else {
                            followButton.setVisibility(View.VISIBLE);
                        }
                        break;
                    }
                }
            }
        } else {
            ToastUtils.showToast(resp.getMsg());
        }
    }

    @Override
    public void onTopicLoaded(BaseResponse<TopicBean> resp) {
        loadingDialog.dismiss();
        if (resp.getCode() == 0) {
            TopicBean model = resp.getData();
            if (model != null) {
                // A topic with no text is still sent, with empty content.
                sendMessage(12, TextUtils.isEmpty(model.getContent())?"":model.getContent());
            }
        } else {
            ToastUtils.showToast(resp.getMsg());
        }
    }

    /**
     * Resend path: the row at pendingPosition is removed and its type and content are sent again
     * through sendMessage. The copy gets a new msgNo and time and appears only once
     * onChatActionDone runs.
     */
    @Override
    public void onChatDeleted(BaseResponse<BaseBean> resp) {
        loadingDialog.dismiss();
        if (resp.getCode() == 0) {
            ChatBean model = chatAdapter.getData().get(pendingPosition);
            chatAdapter.removeAt(pendingPosition);
            sendMessage(model.getMessagetype(), model.getMsgcontent());
            chatAdapter.notifyDataSetChanged();
        } else {
            ToastUtils.showToast(resp.getMsg());
        }
    }

    @Override
    public void onChannelLoaded(BaseResponse<ChannelBean> resp) {
        // On success the loading dialog stays open while the token is requested with the stored
        // callType. A null body or an error closes it.
        if (resp.getCode() == 0) {
            ChannelBean bean = resp.getData();
            if (bean != null) {
                channelName = bean.getChannelName();
                channelMsgNo = bean.getMsgNo();
                chatPresenter.requestToken(AppSettings.getUserId() + "", channelName, callType + "");
            } else {
                loadingDialog.dismiss();
            }
        } else {
            loadingDialog.dismiss();
            ToastUtils.showToast(resp.getMsg());
        }
    }

    @Override
    public void onChatMarked(BaseResponse<BaseBean> resp) {
        if (resp.getCode() == 0) {
            // The row is found again from the long-pressed message, since the list may have
            // changed meanwhile.
            int position = chatAdapter.getData().indexOf(pendingLongClickBean);
            if (position >= 0) {
                chatAdapter.removeAt(position);
            }
            chatAdapter.notifyDataSetChanged();
        } else {
            ToastUtils.showToast(resp.getMsg());
        }
    }

    @Override
    public void onConversationLoaded(BaseResponse<ConversationBean> resp) {
        loadingDialog.dismiss();
        if (resp.getCode() == 0) {
            ConversationBean bean = resp.getData();
            // The fetched question is sent as JSON with type 10; ChatAdapter shows these with
            // answer buttons that lead to onAnswerClick.
            sendMessage(10, new Gson().toJson(bean));
        } else {
            ToastUtils.showToast(resp.getMsg());
        }
    }

    @Override
    public void onChatReported(BaseResponse<BaseBean> resp) {
        if (resp.getCode() == 0) {
            if (pendingRevoke == 1) {
                chatAdapter.notifyDataSetChanged();
            }
        } else {
            ToastUtils.showToast(resp.getMsg());
        }
    }
    @Override
    public void onBalanceLoaded(BaseResponse<Double> resp) {
        if (resp.getCode() == 0) {
            Double data = resp.getData();
            // Unboxes the server value into coinBalance.
            coinBalance = data;
        }
    }
    @Override
    public void onShortcutsLoaded(BaseResponse<List<ChatShortCutBean>> resp) {
        if (resp.getCode() == 0) {
            List<ChatShortCutBean> shortCutBeans = resp.getData();
            shortCutAdapter.setNewInstance(shortCutBeans);
        }
    }

    @Override
    public void onChatCleared(BaseResponse<BaseBean> resp) {
        if (resp.getCode() == 0) {
            // Marks the long-pressed row as revoked (type 7) locally, then sends a type-7 control
            // message with the same msgNo so the peer marks its copy too.
            ChatBean bean = pendingLongClickBean;
            bean.setMessagetype(7);
            sendMessageWithNo(7, bean.getMsgNo());
        } else {
            ToastUtils.showToast(resp.getMsg());
        }
    }

    @Override
    public void onMessagesLoaded(BaseResponse<MsgListBean> resp) {
        // Ends the pull-to-refresh animation whatever the result.
        refreshLayout.finishRefresh();
        if (resp.getCode() == 0) {
            MsgListBean bean = resp.getData();
            List<ChatBean> chatBeans = bean.getList();
            int lastPosition = chatAdapter.getData().size();
            if (chatBeans != null && chatBeans.size() > 0) {
                for (int i = 0; i < chatBeans.size(); i++) {
                    ChatBean chat = chatBeans.get(i);
                    long currentTimeStamp = chat.getTimeStamp();
                    int sendstatus = chat.getSendstatus();
                    chat.setFromPicurl(chat.getFromuserid() == AppSettings.getUserId() ? AppSettings.getHeadUrl() : peerAvatarUrl);
                    chat.setToPicurl(chat.getFromuserid() == AppSettings.getUserId() ? peerAvatarUrl : AppSettings.getHeadUrl());
                    chat.setReadstatus(chat.getReadstatus());
                    chat.setSendstatus(sendstatus);
                    // The first row of each page resets both reference times, so it never gets a
                    // tip of its own, and live inserts compare against it.
                    if (i == 0) {
                        lastTimeStampA = currentTimeStamp;
                        lastTimeStampB = currentTimeStamp;
                    }
                    // A failed message is kept only if the local user sent it; failed messages
                    // from the peer are dropped.
                    if (sendstatus == 0) { // 发送失败的消息只保留自己发出的
                        if (chat.getFromuserid() == AppSettings.getUserId()) {
                            addHistoryTimeTip(currentTimeStamp);
                            chatMessages.add(chat);
                        }
                    } else {
                        addHistoryTimeTip(currentTimeStamp);
                        chatMessages.add(chat);
                    }
                    // After the last, oldest row of a page, a tip with that row's time is appended
                    // so it is labelled from above. This happens only when that row was kept by
                    // the check above.
                    if (sendstatus == 0) {
                        if (chat.getFromuserid() == AppSettings.getUserId()) {
                            if (i == chatBeans.size() - 1) {
                                String timeStr = TimeUtils.formatChatTime(currentTimeStamp);
                                ChatBean bean1 = new ChatBean();
                                bean1.setMessagetype(999);
                                bean1.setTime(timeStr);
                                chatMessages.add(bean1);
                            }
                        }
                    } else {
                        if (i == chatBeans.size() - 1) {
                            String timeStr = TimeUtils.formatChatTime(currentTimeStamp);
                            ChatBean bean1 = new ChatBean();
                            bean1.setMessagetype(999);
                            bean1.setTime(timeStr);
                            chatMessages.add(bean1);
                        }
                    }
                }
                chatAdapter.notifyItemRangeChanged(lastPosition, chatMessages.size());
                // Only the first page jumps to the newest row; older pages leave the scroll
                // position alone.
                if (pageIndex==1){
                    scrollToLatest();
                }
            } else{
                if (pageIndex==1){
                    // An empty first page clears the adapter; the list stays the one live
                    // messages are added to.
                    chatMessages.clear();
                    chatAdapter.setNewInstance(chatMessages);
                }
            }


            //加载置顶消息
            if (chatAdapter.getFooterLayoutCount() == 0) {
                chatPresenter.loadChatTop(peerUserId + "");
            }
        } else {
            ToastUtils.showToast(resp.getMsg());
        }
    }

    /**
     * Fills the profile footer from the server: tags, verification state and button label, and
     * address, shown as "未知" when empty. It then rebuilds the photo list and attaches the footer
     * to the adapter.
     */
    @Override
    public void onChatTopLoaded(BaseResponse<ChatTopBean> resp) {
        if (resp.getCode() == 0) {
            ChatTopBean bean = resp.getData();
            if (bean != null) {
                String address = bean.getAddress();
                List<ChatTopBean.PhotosListBean> photosList = bean.getPhotosList();
                List<String> basicinfoList = bean.getBasicinfo();
                //标签列表
                tagAdapter.setNewInstance(basicinfoList);
                isAuthenticated = bean.isIsauthentication();
                if (isAuthenticated) {
                    Drawable certifyIcon = getResources().getDrawable(R.drawable.ic_hz_rent_ismadeauthind);
                    certifyButton.setText("已实名认证");
                    certifyButton.setCompoundDrawablesWithIntrinsicBounds(certifyIcon, null, null, null);
                } else {
                    certifyButton.setText("邀请对方认证");
                    certifyButton.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                }

                addressView.setText(TextUtils.isEmpty(address) ? "未知" : address);
                // 相册列表
                selectedMedia.clear();
                LocalMedia avatarMedia = new LocalMedia();
                avatarMedia.setPath(UrlUtils.toFullUrl(peerAvatarUrl));
                selectedMedia.add(avatarMedia);

                if (photosList != null && photosList.size() > 0) {

                    for (int i = 0; i < photosList.size(); i++) {
                        ChatTopBean.PhotosListBean item = photosList.get(i);
                        LocalMedia media = new LocalMedia();
                        media.setPath(UrlUtils.toFullUrl(item.getPicurl()));
                        selectedMedia.add(media);
                    }
                }
                photoGridAdapter.setMediaList(selectedMedia);
                photoGridAdapter.notifyDataSetChanged();
                chatAdapter.addFooterView(footerView);
            }
        } else {
            ToastUtils.showToast(resp.getMsg());
        }
    }


    /**
     * The gift is always sent as a type-9 message. The sliding animation plays only when the given
     * balance covers the gift's coins: with balance 50, a 30-coin gift animates, while a 60-coin
     * gift is sent without it.
     */
    public void sendGift(GiftBean.ResultBean gift, double balance) {

        // 1. 发送消息
        sendMessage(9, new Gson().toJson(gift));

        // 2. 如果余额足够，展示礼物动画
        if (balance >= gift.getCoins()) {
            DialogManager.newInstance().showSlidingImageDialog(ChatActivity.this, gift.getPicurl(), new DialogManager.AnimationCallback() {
                @Override
                public void onEnd() {}

                @Override
                public void start() {
                }
            });
        }
    }


}
// CHECKSTYLE:ON
