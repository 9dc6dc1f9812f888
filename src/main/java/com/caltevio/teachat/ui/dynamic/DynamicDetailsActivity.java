/*
 * Shows a single post fetched by id, with its author header, media grid, optional voice clip, like
 * and beckon actions, a paged two-tab list and a comment input that can switch to an emoji panel.
 * initViews wires the views and requests the post; onDynamicLoaded fills the header, builds the
 * media grid and calls setupTabs, which creates the list adapter, and then requests page 1. The
 * callbacks write results back into the cached dynamic, the page counter and the reply target, and
 * some of them post MessageEvents on the default EventBus. renfreshData listens on that bus for
 * one event name. Most handlers read dynamic, so they assume the first load has already succeeded.
 */
package com.caltevio.teachat.ui.dynamic;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.caltevio.teachat.mvp.view.ReportCallback;
import com.caltevio.teachat.mvp.view.DynamicCallback;
import com.caltevio.teachat.mvp.view.TextCallback;
import com.caltevio.teachat.mvp.presenter.ProfilePresenter;
import com.caltevio.teachat.mvp.presenter.DynamicPresenter;
import com.caltevio.teachat.mvp.presenter.ActionPresenter;
import com.caltevio.teachat.network.UrlUtils;
import com.caltevio.teachat.util.DialogManager;
import com.caltevio.teachat.util.ImageLoader;
import com.caltevio.teachat.util.AudioPlayer;
import com.caltevio.teachat.util.Logger;
import com.caltevio.teachat.util.TimeUtils;
import com.caltevio.teachat.helper.anim.AnimationEndCallback;
import com.caltevio.teachat.prefs.AppSettings;
import com.caltevio.teachat.util.keyboard.helper.KeyboardUtils;
import com.caltevio.teachat.util.keyboard.helper.KeyboardStateUtils;
import com.caltevio.teachat.util.ToastUtils;
import com.caltevio.teachat.base.BaseActivity;
import com.caltevio.teachat.base.BaseResponse;
import com.caltevio.teachat.bean.BaseBean;
import com.caltevio.teachat.bean.CommentListBean;
import com.caltevio.teachat.bean.DynamicBean;
import com.caltevio.teachat.bean.MessageEvent;
import com.caltevio.teachat.bean.TabEntity;
import com.caltevio.teachat.common.adapter.CommentAdapter;
import com.caltevio.teachat.common.adapter.DynamicItemAdapter;
import com.caltevio.teachat.ui.dynamic.picker.preview.PicturePreviewActivity;
import com.caltevio.teachat.ui.dynamic.picker.preview.VideoPreviewActivity;
import com.caltevio.teachat.ui.me.UserCenterActivity;
import com.caltevio.teachat.ui.message.ChatActivity;
import com.caltevio.teachat.utils.keyboard.widget.KPSwitchPanelLinearLayout;
import com.caltevio.teachat.view.decoration.SpaceItemDecoration;
import com.caltevio.teachat.view.dialog.MenuDialog;
import com.caltevio.teachat.view.dialog.ReportDialog;
import com.caltevio.teachat.view.dialog.ShareDialog;
import com.caltevio.teachat.view.interpolator.SpringScaleInterpolator;
import com.caltevio.teachat.view.tablayout.CommonTabLayout;
import com.caltevio.teachat.view.tablayout.listener.CustomTabEntity;
import com.caltevio.teachat.view.tablayout.listener.OnTabSelectListener;
import com.google.gson.Gson;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.DoubleUtils;
import com.caltevio.teachat.R;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

import io.github.rockerhieu.emojicon.EmojiconEditText;
import io.github.rockerhieu.emojicon.EmojiconGridFragment;
import io.github.rockerhieu.emojicon.EmojiconsFragment;
import io.github.rockerhieu.emojicon.emoji.Emojicon;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DynamicDetailsActivity extends BaseActivity implements View.OnClickListener, DynamicCallback,
EmojiconGridFragment.OnEmojiconClickedListener, EmojiconsFragment.OnEmojiconBackspaceClickedListener, ReportCallback, TextCallback {

    /**
     * Page number of the list under the current tab, starting at 1. It resets to 1 on a tab change
     * and in onDynamicReported, goes up on load-more and steps back when a later page fails, so
     * onCommentsLoaded can tell a first page (replace) from a later one (append).
     */
    private int commentPage = 1;
    /**
     * Kept as a string because every presenter call here takes string arguments; ids and page
     * numbers are joined with "" for the same reason.
     */
    private String pageSize = "20";

    /**
     * Cached post from the last successful load, set only in onDynamicLoaded. Like, comment,
     * follow and beckon results are written back into it, so later taps see the updated flags.
     */
    private DynamicBean dynamic;
    private ImageView avatarImage;
    private TextView nicknameText;
    private TextView contentText;
    private TextView likeCountText;
    private TextView commentCountText;
    private TextView forwardCountText;
    private TextView addressText;
    private TextView timeText;
    private TextView viewCountText;
    private TextView durationText;
    private TextView deleteButton;
    private TextView beckonText;
    private TextView emptyCommentHint;
    private QMUIRoundButton genderAgeButton;
    private View chatButton;
    private ImageView beckonIcon;
    private ImageView likeIcon;
    private ImageButton emojiToggle;
    private QMUIRoundButton sendButton;
    private ImageView voiceIcon;
    private View voiceLayout;
    private View authBadge;
    private View realPersonBadge;
    private EmojiconEditText commentInput;
    private KPSwitchPanelLinearLayout panelLayout;

    private DynamicPresenter commentPresenter;
    private ActionPresenter beckonPresenter;
    private ProfilePresenter attentionPresenter;
    /**
     * Target of a reply chosen by tapping a list row. Both stay 0 until a row is tapped, return to
     * 0 in hideInputPanel, and are sent with every publish request.
     */
    private int replyCommentId;
    private int replyUserId;

    private RecyclerView commentList;
    private CommentAdapter commentAdapter;
    private CommonTabLayout tabLayout;
    /**
     * 0 for the first tab and 1 for the second. It picks which presenter loader tab switches and
     * load-more use, and onDynamicReported reloads only when it is 0.
     */
    private int currentTab = 0;

    /**
     * Default titles, replaced in setupTabs with versions that carry the counts.
     */
    private String[] tabTitles = {"评论", "赞"};
    private ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
    private MenuDialog moreMenuDialog;
    private FrameLayout emojiContainer;

    /**
     * Builds the two tabs and the list below them. It runs from onDynamicLoaded, so the adapter
     * exists only once the post has arrived. Titles carry counts when non-zero: 3 comments and 0
     * likes give "评论 3" and "赞".
     */
    private void setupTabs() {
        tabTitles = new String[]{dynamic.getComments() == 0 ? "评论" : "评论 " + dynamic.getComments(), dynamic.getLikes() == 0 ? "赞" : "赞 " + dynamic.getLikes()};
        tabLayout = findViewById(R.id.tabLayout);
        tabLayout = findViewById(R.id.tabLayout);
        tabEntities.clear();
        tabEntities.add(new TabEntity(tabTitles[0], 0, 0));
        tabEntities.add(new TabEntity(tabTitles[1], 0, 0));
        tabLayout.setTabData(tabEntities);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Switching tab starts over at page 1 and empties the adapter, so rows from the
                // other tab never mix with the new ones. The hint text changes to suit the tab but
                // stays hidden until onCommentsLoaded finds page 1 empty.
                commentPage = 1;
                commentAdapter.setNewInstance(null);
                currentTab = position;
                emptyCommentHint.setVisibility(View.GONE);
                emptyCommentHint.setText(currentTab == 0 ? "首条评论可坐上沙发呦~" : "首赞可坐上沙发呦~");
                if (currentTab == 0) {
                    commentPresenter.loadComments(dynamic.getId() + "", commentPage + "", pageSize);
                } else {
                    commentPresenter.loadReplies(dynamic.getId() + "", commentPage + "", pageSize);
                }
            }

            @Override
            public void onTabReselect(int position) {

            }

            @Override
            public void onTabDouble(int position) {

            }
        });
        tabLayout.setCurrentTab(0);

        CoordinatorLayout coordinatorLayout = findViewById(R.id.coordinator);
        // Lifting a finger anywhere on the page closes the input panel and keyboard. Returning
        // false lets the same touch go on to scrolling and clicks.
        coordinatorLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    hideInputPanel();
                }
                return false;
            }
        });
        commentList = findViewById(R.id.comment_list);
        commentList.setLayoutManager(new LinearLayoutManager(this));
        commentAdapter = new CommentAdapter(this);
        // With this off, a first page too short to fill the list does not start load-more on its
        // own.
        commentAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
        commentList.setAdapter(commentAdapter);
        // Each load-more asks for the next page under the current tab. onCommentsLoaded appends
        // that page, ends paging when it is empty, or steps the counter back if the request fails.
        commentAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                commentPage++;
                if (currentTab == 0) {
                    commentPresenter.loadComments(dynamic.getId() + "", commentPage + "", pageSize);
                } else {
                    commentPresenter.loadReplies(dynamic.getId() + "", commentPage + "", pageSize);
                }
            }
        });
        // Tapping a row turns the input into a reply: the hint names the row's author, the field
        // gets focus with the keyboard up, and the row's user and comment ids are kept for the
        // next send.
        commentAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                CommentListBean bean = commentAdapter.getData().get(position);
                String text = "回复 @" + bean.getNickName() + ":";
                commentInput.setHint(text);
                commentInput.setFocusable(true);
                commentInput.setFocusableInTouchMode(true);
                commentInput.requestFocus();
                KeyboardUtils.showKeyboard(commentInput);
                replyUserId = bean.getUserId();
                replyCommentId = bean.getCommentId();
            }
        });
        // Only the avatar child view reacts, and it opens that commenter's user center.
        commentAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                if (view.getId() == R.id.iv_user) {
                    int userId = commentAdapter.getData().get(position).getUserId();
                    startActivity(UserCenterActivity.createIntent(DynamicDetailsActivity.this, userId));
                }
            }
        });
        // Repeats the page-wide rule on the list itself, so a tap on the list also closes the
        // input and clears any reply target.
        commentList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    hideInputPanel();
                }
                return false;
            }
        });
    }

    /**
     * The id travels as the "dynamicId" int extra; initViews reads it back with a default of 0
     * when it is missing.
     */
    public static Intent newIntent(Context context, int dynamicId) {
        Intent intent = new Intent(context, DynamicDetailsActivity.class);
        intent.putExtra("dynamicId", dynamicId);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dynamic_details;
    }

    @Override
    protected int getTitleBarBackground() {
        return 0;
    }

    @Override
    protected String getTitleText() {
        return "动态详情";
    }

    @Override
    protected int getBackIconRes() {
        return R.mipmap.ms_dynamic_more;
    }

    @Override
    protected boolean shouldShowTitleBar() {
        return false;
    }

    /**
     * The title action opens the more menu only on someone else's post; on the user's own post it
     * does nothing.
     */
    @Override
    protected void onActionButtonClick(View v) {
        if (dynamic.getUserId() != AppSettings.getUserId()) {
            showMoreMenu();
        }
    }

    /**
     * True while the emoji panel should show instead of the keyboard. The emoji button toggles it,
     * and it is cleared when the keyboard appears or hideInputPanel runs. It drives both the
     * panelLayout visibility and the toggle icon.
     */
    private boolean isEmojiPanelShown;

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroy, so renfreshData receives events for the
        // whole life of the screen.
        EventBus.getDefault().register(this);
        // Falls back to 0 when the extra is absent, and the request is then sent with "0".
        int dynamicId = getIntent().getIntExtra("dynamicId", 0);

        beckonPresenter = new ActionPresenter(this);
        avatarImage = findViewById(R.id.avatar);
        avatarImage.setOnClickListener(this);
        nicknameText = findViewById(R.id.nickname);
        contentText = findViewById(R.id.content);
        likeCountText = findViewById(R.id.like_count);
        commentCountText = findViewById(R.id.comment_count);
        forwardCountText = findViewById(R.id.forward_count);
        forwardCountText.setOnClickListener(this);
        addressText = findViewById(R.id.address);
        timeText = findViewById(R.id.time);
        viewCountText = findViewById(R.id.view_count);
        voiceLayout = findViewById(R.id.voice_layout);
        voiceIcon = findViewById(R.id.voice_icon);
        voiceLayout.setOnClickListener(this);
        durationText = findViewById(R.id.duration);
        deleteButton = findViewById(R.id.delete);
        deleteButton.setOnClickListener(this);
        chatButton = findViewById(R.id.chat);
        chatButton.setOnClickListener(this);
        beckonIcon = findViewById(R.id.beckon_icon);
        beckonText = findViewById(R.id.beckon_text);
        authBadge = findViewById(R.id.auth_badge);
        realPersonBadge = findViewById(R.id.realperson_badge);
        likeIcon = findViewById(R.id.like_icon);
        findViewById(R.id.like).setOnClickListener(this);
        genderAgeButton = findViewById(R.id.genderAge);
        emptyCommentHint = findViewById(R.id.empty_comment_hint);
        commentInput = findViewById(R.id.chat_input);
        emojiContainer = findViewById(R.id.emoji_fragment);
        emojiToggle = findViewById(R.id.emoji_toggle);
        sendButton = findViewById(R.id.send);
        sendButton.setOnClickListener(this);
        panelLayout = findViewById(R.id.panel_layout);
        // If the keyboard comes up while the emoji panel is flagged, the flag is cleared and the
        // icon reset, so the keyboard and panel do not show together. The panel's visibility then
        // follows the flag.
        KeyboardUtils.registerKeyboardListener(this, panelLayout, new KeyboardUtils.KeyboardShowingListener() {
            @Override
            public void onKeyboardShowing(boolean isShowing) {

                if (isShowing) {
                    if (isEmojiPanelShown) {
                        emojiToggle.setImageResource(R.mipmap.common_chat_emoji);
                        isEmojiPanelShown = false;
                    }
                } else {
                    if (isEmojiPanelShown) {
                        emojiToggle.setImageResource(R.mipmap.common_chat_keyboard);
                        isEmojiPanelShown = true;
                    }
                }
                panelLayout.setVisibility(isEmojiPanelShown ? View.VISIBLE : View.GONE);
            }
        });
        // Acts on ACTION_UP only. If the panel is showing, the keyboard comes back; otherwise the
        // keyboard is hidden and the draft and hint are cleared before the panel opens. The flag,
        // icon and panel visibility flip after either branch, and returning false leaves the event
        // to the view.
        emojiToggle.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (isEmojiPanelShown) {
                        KeyboardUtils.showKeyboard(commentInput);
                    } else {
                        KeyboardUtils.hideKeyboard(commentInput);
                        commentInput.setHint("请输入评论");
                        commentInput.setText("");
                    }
                    isEmojiPanelShown = !isEmojiPanelShown;
                    emojiToggle.setImageResource(isEmojiPanelShown ? R.mipmap.common_chat_keyboard : R.mipmap.common_chat_emoji);
                    panelLayout.setVisibility(isEmojiPanelShown ? View.VISIBLE : View.GONE);
                }
                return false;
            }
        });
        // 文本变化监听
        commentInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The send button is visible only while the field holds text, so a blank send is
                // never offered. The early return skips setting an already visible button again on
                // each keystroke.
                if (s.toString().length() == 0) {
                    sendButton.setVisibility(View.GONE);
                } else {
                    if (sendButton.getVisibility() == View.VISIBLE) return;
                    sendButton.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Places the emoji grid fragment in its container once; whether it can be seen depends on
        // panelLayout, not on this call.
        showEmojiPanel(false);
        findViewById(R.id.send).setOnClickListener(this);

        // The post is requested here, but every view that depends on it, plus the tabs and the
        // list, is filled in onDynamicLoaded.
        commentPresenter = new DynamicPresenter(this);
        commentPresenter.loadDynamicById(dynamicId+"");
        attentionPresenter = new ProfilePresenter(this);
    }

    /**
     * Builds a two-entry menu whose first title depends on the follow flag. The click handler
     * switches on the title text, so these strings must match its case labels exactly.
     */
    private void showMoreMenu() {
        List<String> titles = new ArrayList<>();
        titles.add(dynamic.isAttention() ? "取消关注" : "关注");
        titles.add("举报");
        moreMenuDialog = DialogManager.newInstance().showMenuDialog(this, true, "更多操作", titles, new MenuDialog.DialogItemClickListener() {
            @Override
            public void onItemClick(int position, String title) {
                switch (title) {
                    case "关注":
                    case "取消关注":
                        loadingDialog.show();
                        // Sends "1" when the author is already followed and "0" otherwise. The
                        // follow flag itself changes only in onReportSubmitted, which also closes
                        // this menu; the report entry closes it right away.
                        attentionPresenter.submit(dynamic.getUserId() + "", dynamic.isAttention() ? "1" : "0");
                        break;
                    case "举报":
                        new ReportDialog(DynamicDetailsActivity.this, 1, dynamic.getUserId(), dynamic.getId()).show();
                        moreMenuDialog.cancel();
                        break;
                }
            }
        });
    }

    /**
     * Replacing rather than adding keeps a single emoji fragment in the container even if this
     * runs again.
     */
    private void showEmojiPanel(boolean shouldShow) {
        getSupportFragmentManager().beginTransaction().replace(R.id.emoji_fragment, EmojiconsFragment.newInstance(shouldShow)).commit();
    }

    @Override
    public void onBackPressed() {
        // Returns true when a video was full-screen and has been brought back; in that case back
        // does not close the screen.
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.avatar:
                startActivity(UserCenterActivity.createIntent(this, dynamic.getUserId()));
                break;
            case R.id.send:
                // Ignores a second tap that lands too soon after the first, so one press does not
                // publish twice.
                if (DoubleUtils.isFastDoubleClick()) return;
                String content = commentInput.getText().toString().trim();
                Logger.d("动态详情","details ："+ new Gson().toJson(dynamic));
                loadingDialog.show();
                // Sends the trimmed text with the current reply target; replyCommentId and
                // replyUserId are both 0 when no row was tapped.
                commentPresenter.publishDynamic(AppSettings.getUserId() + "", content, dynamic.getId() + "", replyCommentId + "", replyUserId + "");
                break;
            case R.id.like:
                //点赞动画
                ObjectAnimator anim1 = ObjectAnimator.ofFloat(likeIcon, "scaleX", 1f, 0.6f, 1f);
                ObjectAnimator anim2 = ObjectAnimator.ofFloat(likeIcon, "scaleY", 1f, 0.6f, 1f);
                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.setDuration(1000);
                animatorSet.setInterpolator(new SpringScaleInterpolator(0.4f));
                animatorSet.playTogether(anim1, anim2);
                animatorSet.start();
                // The bounce plays before this check, so tapping an already-liked post still
                // animates and then only shows a toast, with no request sent.
                if (dynamic.getIsLikes() > 0) {
                    ToastUtils.showToast("你已经赞过啦");
                    return;
                }
                loadingDialog.show();
                commentPresenter.likeDynamic(dynamic.getId() + "", "0");
                break;
            case R.id.delete:
                //删除
                DialogManager.newInstance().showTwoChoiceDialog(this, "温馨提示", "确定删除吗？", "确定", "取消", new DialogManager.ConfirmListener() {
                    @Override
                    public void sure() {
                        loadingDialog.show();
                        commentPresenter.loadDynamicDetail(dynamic.getId() + "");
                    }

                    @Override
                    public void cancle() {

                    }
                });
                break;
            case R.id.forward_count:
                //分享
                ShareDialog shareDialog = new ShareDialog();
                shareDialog.show(getSupportFragmentManager(), "share_dialog");
                break;
            case R.id.voice_layout:
                //语音播放
                AnimationDrawable voiceAnimation = (AnimationDrawable) voiceIcon.getDrawable();
                // Handles three states. If playing, it pauses and swaps in the static voice_play
                // image. If paused, it resumes and restarts the animation. If idle, it plays the
                // clip from its full URL and animates; on completion the player stops and the
                // static image returns.
                if (AudioPlayer.isPlaying()) {
                    AudioPlayer.pause();
                    voiceIcon.setImageDrawable(getResources().getDrawable(R.drawable.voice_play));
                } else if (AudioPlayer.isPaused()) {
                    AudioPlayer.resume();
                    voiceAnimation.start();
                } else {
                    AudioPlayer.play(DynamicDetailsActivity.this, UrlUtils.toFullUrl(dynamic.getVoice()), new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            AudioPlayer.stop();
                            voiceAnimation.stop();
                            voiceIcon.setImageDrawable(getResources().getDrawable(R.drawable.voice_play));
                        }
                    });
                    voiceAnimation.start();
                }
                break;
            case R.id.chat:
                // An isBeckoning of 0 sends the beckon request. onTextLoaded sets it to 1 when the
                // icon animation ends, and after that the same button opens a private chat with
                // the author.
                if (dynamic.getIsBeckoning() == 0) {
                    beckonPresenter.applyAction(dynamic.getId() + "", "0");
                } else {
                    startActivity(ChatActivity.newIntent(this, dynamic.getUserId(), dynamic.getHeadPicurl(), dynamic.getNickName()));
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the video and audio players used here, and unregisters from EventBus to match
        // the registration in initViews.
        GSYVideoManager.releaseAllVideos();
        EventBus.getDefault().unregister(this);
        AudioPlayer.release();
    }

    @Override
    public void onEmojiconClicked(Emojicon emojicon) {
        // Emoji taps edit commentInput directly, so the TextWatcher still shows or hides the send
        // button.
        EmojiconsFragment.input(commentInput, emojicon);
    }

    @Override
    public void onEmojiconBackspaceClicked(View v) {
        EmojiconsFragment.backspace(commentInput);
    }

    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        super.onMultiWindowModeChanged(isInMultiWindowMode);
        // Passes the multi-window state on to the keyboard state helper.
        KeyboardStateUtils.setMultiWindowMode(isInMultiWindowMode);
    }

    @Override
    protected void onPause() {
        super.onPause();
        GSYVideoManager.onPause();
        // Audio pauses only if it is playing. onResume resumes video but not audio, which waits
        // for the next tap on the voice row, where the paused branch resumes it.
        if (AudioPlayer.isPlaying()) {
            AudioPlayer.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        GSYVideoManager.onResume();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void renfreshData(MessageEvent event) {
        switch (event.getEvent()) {
            case "event_change_all_praise":
                //刷新赞
                dynamic.setIsLikes(1);
                dynamic.setLikes(dynamic.getLikes() + 1);
                likeCountText.setText(dynamic.getLikes() + "");
                break;
        }
    }

    @Override
    public void onDynamicLoaded(BaseResponse<DynamicBean> response) {
        if (response.getCode() == 0) {
            dynamic = response.getData();
            if (dynamic == null) return;
            ImageLoader.loadImageOrGif(this, UrlUtils.toFullUrl(dynamic.getHeadPicurl()), avatarImage);
            nicknameText.setText(dynamic.getNickName());
            contentText.setText(dynamic.getContent());
            contentText.setVisibility(TextUtils.isEmpty(dynamic.getContent()) ? View.GONE : View.VISIBLE);
            // A zero count shows the label word instead of "0"; the comment and forward counts
            // follow the same rule.
            likeCountText.setText(dynamic.getLikes() == 0 ? "赞" : dynamic.getLikes() + "");
            commentCountText.setText(dynamic.getComments() == 0 ? "评论" : dynamic.getComments() + "");
            forwardCountText.setText(dynamic.getForwards() == 0 ? "转发" : dynamic.getForwards() + "");
            addressText.setText(TextUtils.isEmpty(dynamic.getAddress()) ? "" : dynamic.getAddress());
            addressText.setVisibility(TextUtils.isEmpty(dynamic.getAddress()) ? View.GONE : View.VISIBLE);
            // addtime is parsed to millis with the "yyyy-MM-dd HH:mm:ss" pattern and shown
            // relative to now.
            timeText.setText(TimeUtils.timeAgo(TimeUtils.parseToMillis("yyyy-MM-dd HH:mm:ss", dynamic.getAddtime())));
            viewCountText.setText("浏览" + dynamic.getViewsNumber() + "次");
            if (TextUtils.isEmpty(dynamic.getVoice())) {
                voiceLayout.setVisibility(View.GONE);
            } else {
                voiceLayout.setVisibility(View.VISIBLE);
                // The duration is followed by two single quotes as a seconds mark: "12" shows as
                // "12''" and an empty value shows "0''".
                durationText.setText(TextUtils.isEmpty(dynamic.getDuration()) ? "0''" : dynamic.getDuration() + "''");
            }
            // The delete and chat buttons exclude each other: the author sees delete, everyone
            // else sees chat.
            deleteButton.setVisibility(dynamic.getUserId() == AppSettings.getUserId() ? View.VISIBLE : View.GONE);
            chatButton.setVisibility(dynamic.getUserId() == AppSettings.getUserId() ? View.GONE : View.VISIBLE);
            if (dynamic.getIsBeckoning() == 0) {
                beckonIcon.setBackgroundResource(R.drawable.chat_up);
                beckonText.setText("心动");
            } else {
                beckonIcon.setBackgroundResource(R.drawable.chat_dm);
                beckonText.setText("私聊");
            }
            authBadge.setVisibility(dynamic.isIsAuthentication() ? View.VISIBLE : View.GONE);
            realPersonBadge.setVisibility(dynamic.isIsRealPerson() ? View.VISIBLE : View.GONE);
            likeIcon.setImageResource(dynamic.getIsLikes() == 0 ? R.mipmap.img_dynamic_zan : R.mipmap.img_dynamic_zan_sel);
            likeCountText.setTextColor(getResources().getColor(dynamic.getIsLikes() == 0 ? R.color.like_count_normal : R.color.accent_pink_text));
            int age = dynamic.getAge();
            // A null sex is treated as empty so the switch never receives null; any value other
            // than the two literals hides the badge.
            switch (dynamic.getSex() == null ? "" : dynamic.getSex()) {
                case "女":
                    genderAgeButton.setVisibility(View.VISIBLE);
                    genderAgeButton.setBackgroundColor(getResources().getColor(R.color.female_badge_bg));
                    genderAgeButton.setText(age + "");
                    Drawable drawable = getResources().getDrawable(R.mipmap.img_woman);
                    genderAgeButton.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                    break;
                case "男":
                    genderAgeButton.setVisibility(View.VISIBLE);
                    genderAgeButton.setBackgroundColor(getResources().getColor(R.color.male_badge_bg));
                    genderAgeButton.setText(age + "");
                    drawable = getResources().getDrawable(R.mipmap.img_man);
                    genderAgeButton.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                    break;
                default:
                    genderAgeButton.setVisibility(View.GONE);
                    break;
            }

            //构建图片
            List<DynamicBean.PicurlListBean> list = dynamic.getPicurlList();
            // Tags each media entry in place for the adapter: a URL ending in ".mp4" gets type 1
            // and anything else gets type 0. This same list is then handed to the adapter.
            if (list != null && list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    DynamicBean.PicurlListBean localMedia = list.get(i);
                    if (localMedia.getPicurl().endsWith(".mp4")) {
                        localMedia.setItemType(1);
                    } else {
                        localMedia.setItemType(0);
                    }
                }
            }
            RecyclerView picList = findViewById(R.id.pic_list);
            // Three columns share the screen width minus a fixed 98dp. On a 1080px-wide screen at
            // 3x density that is (1080 - 294) / 3 = 262px per item.
            int itemWidth = (int) ((QMUIDisplayHelper.getScreenWidth(this) - QMUIDisplayHelper.dp2px(this, 98)) / 3);
            int type = 0;  //多图
            picList.setLayoutManager(new GridLayoutManager(this, 3));
            // The guard stops a repeated call from stacking a second spacing decoration on the
            // same RecyclerView.
            if (picList.getItemDecorationCount() == 0) {
                picList.addItemDecoration(new SpaceItemDecoration(QMUIDisplayHelper.dp2px(this, 4), 0, true, 1));
            }
            // A single item is type 1 when wider than tall and type 2 otherwise, squares included.
            // It is also 1.8 times the grid width: 262px becomes 471px after truncation.
            if (list != null && list.size() == 1) {
                DynamicBean.PicurlListBean localMedia = list.get(0);
                if (localMedia.getWidth() > localMedia.getHeight()) {
                    //横图
                    type = 1;
                } else {
                    type = 2;
                }
                itemWidth = (int) (itemWidth * 1.8);
            }
            // A new adapter is built on each load, so the click listeners below always read that
            // load's list.
            final DynamicItemAdapter picAdapter = new DynamicItemAdapter(this, type, itemWidth);
            picAdapter.setNewInstance(list);
            picList.setAdapter(picAdapter);
            picAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                    // The preview receives every item in order, with full URLs and sizes, plus the
                    // tapped position so it opens on that item.
                    List<DynamicBean.PicurlListBean> data = (List<DynamicBean.PicurlListBean>) picAdapter.getData();
                    ArrayList<LocalMedia> localMedias = new ArrayList<>();
                    for (int i = 0; i < data.size(); i++) {
                        DynamicBean.PicurlListBean bean = data.get(i);
                        LocalMedia localMedia = new LocalMedia();
                        localMedia.setWidth(bean.getWidth());
                        localMedia.setHeight(bean.getHeight());
                        localMedia.setPath(UrlUtils.toFullUrl(bean.getPicurl()));
                        localMedias.add(localMedia);
                    }
                    startActivity(PicturePreviewActivity.getStartIntent(DynamicDetailsActivity.this, dynamic.getUserId(), position, localMedias, 5));
                }
            });
            picAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
                @Override
                public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                    // Only the video child view opens the video preview, and it passes the whole
                    // post.
                    if (view.getId() == R.id.video) {
                        startActivity(VideoPreviewActivity.getStartIntent(DynamicDetailsActivity.this, dynamic));
                    }
                }
            });
            // The tabs and list are built only here, once the post exists. The first list request
            // then uses commentPage, which is still 1 at this point.
            setupTabs();
            setBackButtonVisible(dynamic.getUserId() != AppSettings.getUserId());
            commentPresenter.deleteDynamic(dynamic.getId() + "");
            commentPresenter.loadComments(dynamic.getId() + "", commentPage + "", pageSize);
        } else {
            ToastUtils.showToast(response.getMsg());
        }
    }

    @Override
    public void onDynamicsLoaded(BaseResponse<List<DynamicBean>> response) {

    }

    @Override
    public void onDynamicDeleted(BaseResponse<BaseBean> response) {

    }

    @Override
    public void onDynamicPosted(BaseResponse<BaseBean> response) {

    }

    @Override
    public void onDynamicReported(BaseResponse<BaseBean> response) {
        // On success the input closes, which also clears the reply target; the local comment count
        // goes up by one and an event is posted. The list reloads from page 1 only when the first
        // tab is selected, and failures only show the message.
        if (response.getCode() == 0) {
            hideInputPanel();
            dynamic.setComments(dynamic.getComments() + 1);
            commentCountText.setText(dynamic.getComments() + "");
            MessageEvent event = new MessageEvent("event_dynamic_comment");
            EventBus.getDefault().post(event);
            if (currentTab == 0) {
                //处理评论
                commentPage = 1;
                commentPresenter.loadComments(dynamic.getId() + "", commentPage + "", pageSize);
            }
        } else {
            ToastUtils.showToast(response.getMsg());
        }
    }

    @Override
    public void onCommentsLoaded(BaseResponse<List<CommentListBean>> response) {
        // Page 1 replaces the adapter data and later pages are appended. An empty page 1 hides the
        // list and shows the hint, while an empty later page ends load-more. If a later page
        // fails, commentPage steps back so the next load-more asks for that page again: a failed
        // page 3 leaves the counter at 2.
        if (response.getCode() == 0) {
            List<CommentListBean> commentListBeans = response.getData();
            if (commentListBeans != null && commentListBeans.size() > 0) {
                commentList.setVisibility(View.VISIBLE);
                emptyCommentHint.setVisibility(View.GONE);
                if (commentPage == 1) {
                    commentAdapter.setNewInstance(commentListBeans);
                } else {
                    commentAdapter.addData(commentListBeans);
                }
                commentAdapter.getLoadMoreModule().loadMoreComplete();
            } else if (commentPage == 1) {
                commentList.setVisibility(View.GONE);
                emptyCommentHint.setVisibility(View.VISIBLE);
            } else {
                commentAdapter.getLoadMoreModule().loadMoreEnd();
            }
        } else {
            ToastUtils.showToast(response.getMsg());
            if (commentPage > 1) {
                commentPage--;
                commentAdapter.getLoadMoreModule().loadMoreFail();
            }
        }
    }

    @Override
    public void onDynamicLiked(BaseResponse<BaseBean> response) {
        // On success, posts "event_dynamic_delete" and closes the screen; otherwise it only shows
        // the message.
        if (response.getCode() == 0) {
            MessageEvent event = new MessageEvent("event_dynamic_delete");
            EventBus.getDefault().post(event);
            finish();
        } else {
            ToastUtils.showToast(response.getMsg());
        }
    }

    /**
     * Resets the whole input: hides the panel, clears the emoji flag and icon, empties the draft,
     * restores the default hint, forgets the reply target and hides the keyboard.
     */
    private void hideInputPanel() {
        panelLayout.setVisibility(View.GONE);
        if (isEmojiPanelShown) {
            emojiToggle.setImageResource(R.mipmap.common_chat_emoji);
            isEmojiPanelShown = false;
        }
        commentInput.setHint("请输入评论");
        commentInput.setText("");
        replyUserId = 0;
        replyCommentId = 0;
        KeyboardUtils.hideKeyboard(commentInput);
    }

    @Override
    public void onDynamicActionDone(BaseResponse<BaseBean> response) {
        // Updates the cached post, count, icon and colour together so they agree, then posts
        // "event_dynamic_praise". renfreshData does not handle that name, so the count is not
        // raised a second time here.
        if (response.getCode() == 0) {
            dynamic.setIsLikes(1);
            dynamic.setLikes(dynamic.getLikes() + 1);
            likeCountText.setText(dynamic.getLikes() + "");
            likeIcon.setImageResource(R.mipmap.img_dynamic_zan_sel);
            likeCountText.setTextColor(getResources().getColor(R.color.accent_pink_text));
            MessageEvent event = new MessageEvent("event_dynamic_praise");
            EventBus.getDefault().post(event);
        } else {
            ToastUtils.showToast(response.getMsg());
        }
    }

    @Override
    public void onTextLoaded(BaseResponse<String> response) {
        if (response.getCode() == 0) {
            // The returned string is used as an image URL in a sliding dialog; the dialog's start
            // and end callbacks do nothing here.
            String url = response.getData();
            DialogManager.newInstance().showSlidingImageDialog(this, url, new DialogManager.AnimationCallback() {
                @Override
                public void start() {

                }

                @Override
                public void onEnd() {

                }
            });
            // Casts the beckon icon's background to AnimationDrawable and plays it. On the last
            // frame the button switches to the chat look and isBeckoning becomes 1, which sends
            // later taps to ChatActivity.
            AnimationDrawable animationDrawable = (AnimationDrawable) beckonIcon.getBackground();
            animationDrawable.start();
            animationDrawable.setCallback(new AnimationEndCallback(animationDrawable, beckonIcon) {
                @Override
                public void onLastFrame() {
                    beckonIcon.setBackgroundResource(R.drawable.chat_dm);
                    beckonText.setText("私聊");
                    dynamic.setIsBeckoning(1);
                }
            });
        } else {
            ToastUtils.showToast(response.getMsg());
        }
    }

    @Override
    public void onReportSubmitted(BaseResponse<BaseBean> response) {
        // On success, flips the follow flag, posts its new value with "event_change_attention" and
        // closes the menu. The server message is shown as a toast either way.
        if (response.getCode() == 0) {
            dynamic.setAttention(!dynamic.isAttention());
            MessageEvent event = new MessageEvent("event_change_attention");
            event.setmBoolean(dynamic.isAttention());
            EventBus.getDefault().post(event);
            moreMenuDialog.cancel();
        }
        ToastUtils.showToast(response.getMsg());
    }
}
