/*
 * Plays the first attachment of a dynamic post full screen on a loop, and lets the viewer like or
 * share it. getStartIntent puts the DynamicBean into the intent and initViews reads it back.
 * initViews stops setting up the screen when the first attachment path does not end in .mp4.
 * Otherwise it configures the GSY player and wires the heart overlay, the like count and the
 * bottom buttons. A like tap sends a request through the presenter, which is built with this
 * activity as its ActionCallback2. onBeanActionDone handles the reply by updating the shared
 * dynamicBean and the count label, then posting an EventBus event. onPause, onResume and onDestroy
 * tie playback to the activity lifecycle.
 */
package com.caltevio.teachat.ui.dynamic.picker.preview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.caltevio.teachat.R;
import com.caltevio.teachat.mvp.presenter.ChangePasswordPresenter;
import com.caltevio.teachat.mvp.view.ActionCallback2;
import com.caltevio.teachat.network.UrlUtils;
import com.caltevio.teachat.util.ToastUtils;
import com.caltevio.teachat.base.BaseActivity;
import com.caltevio.teachat.base.BaseResponse;
import com.caltevio.teachat.bean.BaseBean;
import com.caltevio.teachat.bean.DynamicBean;
import com.caltevio.teachat.bean.MessageEvent;
import com.caltevio.teachat.view.LoveView;
import com.caltevio.teachat.view.dialog.ShareDialog;
import com.caltevio.teachat.view.videoplay.MultiSampleVideo;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class VideoPreviewActivity extends BaseActivity implements View.OnClickListener, ActionCallback2 {
    private MultiSampleVideo videoPlayer;
    private String videoUrl;
    /**
     * Tag handed to the player options; it comes from the class name, so it is the same for every
     * instance of this screen.
     */
    private String playTag = VideoPreviewActivity.class.getSimpleName();
    private LoveView loveView;
    private ChangePasswordPresenter presenter;
    private DynamicBean dynamicBean;
    private TextView likesText;

    /**
     * The extra key must match the one initViews reads, and the bean travels as a Serializable
     * extra because initViews reads it back with getSerializableExtra.
     */
    public static Intent getStartIntent(Context context, DynamicBean dynamicBean) {
        Intent intent = new Intent(context, VideoPreviewActivity.class);
        intent.putExtra("dynamicBean", dynamicBean);
        return intent;
    }

    @Override
    public void onBeanActionDone(BaseResponse<BaseBean> response) {
        if (response.getCode() == 0) {
            dynamicBean.setIsLikes(1);
            dynamicBean.setLikes(dynamicBean.getLikes() + 1);
            likesText.setText(dynamicBean.getLikes() + "");
            // The label is hidden only at zero, so a first like on a post with no likes makes it
            // appear.
            likesText.setVisibility(dynamicBean.getLikes() == 0 ? View.GONE : View.VISIBLE);
            // Subscribers elsewhere can listen for this event name to refresh their own like
            // state; the string must match theirs exactly.
            MessageEvent messageEvent = new MessageEvent("event_change_all_praise");
            EventBus.getDefault().post(messageEvent);
        } else {
            ToastUtils.showToast(response.getMsg());
        }
    }

    @Override
    protected void beforeCreate() {
        super.beforeCreate();
        // 设置全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        dynamicBean = (DynamicBean) getIntent().getSerializableExtra("dynamicBean");
        // Without the bean there is nothing to show, so the screen closes before any view is
        // bound; videoPlayer then stays null, which is why onPause and onResume check it.
        if (dynamicBean == null) {
            finish();
            return;
        }
        List<DynamicBean.PicurlListBean> picurlListBeans = dynamicBean.getPicurlList();
        if (picurlListBeans != null && picurlListBeans.size() > 0) {
            String temp = picurlListBeans.get(0).getPicurl();
            // A first attachment that is not an .mp4 also ends setup here, before the presenter,
            // player and buttons are set.
            if (!temp.endsWith(".mp4")) {
                return;
            }
            videoUrl = temp;
        }
        presenter = new ChangePasswordPresenter(this);

        videoPlayer = findViewById(R.id.video_player);
        // Touch gestures, auto-rotation and full-screen lock are off. The stored path goes through
        // UrlUtils.toFullUrl before playback, and setCacheWithPlay caches the stream while it
        // plays.
        new GSYVideoOptionBuilder()
                .setIsTouchWiget(false)
                .setRotateViewAuto(false)
                .setLockLand(false)
                .setThumbPlay(true)
                .setPlayTag(playTag)
                .setAutoFullWithSize(true)
                .setShowFullAnimation(true)
                .setNeedLockFull(false)
                .setUrl(UrlUtils.toFullUrl(videoUrl))
                .setFullHideStatusBar(true)
                .setFullHideActionBar(true)
                .setCacheWithPlay(true)
                .setVideoTitle("")
                .setGSYVideoProgressListener(new GSYVideoProgressListener() {
                    @Override
                    public void onProgress(int progress, int secProgress, int currentPosition, int duration) {

                    }
                })
                .setVideoAllCallBack(new GSYSampleCallBack() {
                    @Override
                    public void onAutoComplete(String url, Object... objects) {
                        super.onAutoComplete(url, objects);
                        // Restarting from onAutoComplete makes the video loop until the screen is
                        // left.
                        videoPlayer.getCurrentPlayer().startPlayLogic();
                    }

                    @Override
                    public void onQuitFullscreen(String url, Object... objects) {
                        super.onQuitFullscreen(url, objects);
                    }
                }).build(videoPlayer);

        videoPlayer.startPlayLogic();
        videoPlayer.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });
        loveView = findViewById(R.id.fl_love_container);
        loveView.setDoubleClickListener(new LoveView.DouleClickCallBack() {
            @Override
            public void oneClick() {
                // A single tap on the heart overlay closes the preview.
                finish();
            }

            @Override
            public void doubleClick() {

            }
        });
        likesText = findViewById(R.id.tv_praise);
        // Initial count from the bean, hidden when zero, following the same rule as after a like.
        likesText.setText(dynamicBean.getLikes() + "");
        likesText.setVisibility(dynamicBean.getLikes() == 0 ? View.GONE : View.VISIBLE);
        TextView distance = findViewById(R.id.tv_distance);

        findViewById(R.id.iv_praise_bottom).setOnClickListener(this);
        findViewById(R.id.iv_share_bottom).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_praise_bottom:
                // Integer division happens before the float conversion, so a 1080 px wide screen
                // gives x = 540 and the heart appears at the screen centre.
                float x = QMUIDisplayHelper.getScreenWidth(this) / 2;
                float y = QMUIDisplayHelper.getScreenHeight(this) / 2;
                // The heart plays before the already-liked check, so repeat taps still animate but
                // send no request.
                loveView.show(x, y);
                if (dynamicBean.getIsLikes() > 0) {
                    ToastUtils.showToast("你已经赞过啦");
                    return;
                }
                loadingDialog.show();
                // Sends the bean id and "0"; onBeanActionDone handles the reply.
                presenter.changePassword(dynamicBean.getId() + "", "0");
                break;
            case R.id.iv_share_bottom:
                ShareDialog shareDialog = new ShareDialog();
                shareDialog.show(getSupportFragmentManager(), "share_dialog");
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases every video held by the global GSY manager, not only this player.
        com.shuyu.gsyvideoplayer.GSYVideoManager.releaseAllVideos();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (videoPlayer != null) {
            // Pausing here and resuming in onResume keeps the video from playing while the screen
            // is hidden.
            videoPlayer.onVideoPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (videoPlayer != null) {
            videoPlayer.onVideoResume();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_preview;
    }

    @Override
    protected String getTitleText() {
        return null;
    }

    @Override
    protected int getTitleBarBackground() {
        return 0;
    }
}
