/*
 * Plays one video full screen from the URL in the "videoUrl" extra and closes at once if that
 * extra is empty. getStartIntent builds the launching intent. initViews resolves the URL with
 * UrlUtils.toFullUrl, configures the player through a GSYVideoOptionBuilder and starts playback,
 * restarting it each time it completes. Playback pauses and resumes with the activity, and all
 * players are released on destroy.
 */
package com.caltevio.teachat.ui.dynamic.picker.preview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import com.caltevio.teachat.R;
import com.caltevio.teachat.network.UrlUtils;
import com.caltevio.teachat.base.BaseActivity;
import com.caltevio.teachat.view.videoplay.MultiSampleVideo;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;

/**
 * @ClassName CommonVideoPreviewActivity
 * @Description 播放各种视频
 */

public class CommonVideoPreviewActivity extends BaseActivity {


    private MultiSampleVideo videoPlayer;
    /**
     * Tag passed to the player options to identify this screen's playback.
     */
    private String playTag = CommonVideoPreviewActivity.class.getSimpleName();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_play2;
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
     * Stores the URL under the same key that initViews reads.
     */
    public static Intent getStartIntent(Context context, String url) {
        Intent intent = new Intent(context, CommonVideoPreviewActivity.class);
        intent.putExtra("videoUrl", url);
        return intent;
    }

    @Override
    protected void beforeCreate() {
        super.beforeCreate();
        // Set in beforeCreate so the window is full screen before the layout is shown.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

        String url = getIntent().getStringExtra("videoUrl");
        // On a missing or empty URL the activity closes without creating the player.
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }

        videoPlayer = findViewById(R.id.detail_player);

        GSYVideoOptionBuilder gsyVideoOption = new GSYVideoOptionBuilder();
        // Touch gestures and auto-rotation are off, the video is cached while playing, and
        // full-screen mode hides the status and action bars.
        gsyVideoOption.setIsTouchWiget(false)
                .setRotateViewAuto(false)
                .setLockLand(false)
                .setThumbPlay(true)
                .setPlayTag(playTag)
                .setAutoFullWithSize(true)
                .setShowFullAnimation(true)
                .setNeedLockFull(false)
                .setUrl(UrlUtils.toFullUrl(url))
                .setFullHideStatusBar(true)
                .setFullHideActionBar(true)
                .setCacheWithPlay(true)
                .setVideoTitle("")
                .setGSYVideoProgressListener(new GSYVideoProgressListener() {
                    @Override
                    public void onProgress(int progress, int secondaryProgress, int currentPosition, int duration) {

                    }
                })
                .setVideoAllCallBack(new GSYSampleCallBack() {

                    // Restarts playback when the video ends, so it loops until the screen is left.
                    @Override
                    public void onAutoComplete(String url, Object... objects) {
                        super.onAutoComplete(url, objects);
                        videoPlayer.getCurrentPlayer().startPlayLogic();
                    }

                    @Override
                    public void onQuitFullscreen(String url, Object... objects) {
                        super.onQuitFullscreen(url, objects);
                    }
                })
                .build(videoPlayer);
        videoPlayer.startPlayLogic();



        videoPlayer.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {

                return false;
            }
        });
    }

    @Override
    protected int getActionIconRes() {
        return R.mipmap.ic_close_light_high;
    }

    @Override
    protected boolean shouldShowTitleBar() {
        return false;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the video manager's players after the activity's own teardown.
        GSYVideoManager.releaseAllVideos();
    }


    @Override
    protected void onPause() {
        super.onPause();
        // videoPlayer stays null when initViews returned early on an empty URL.
        if (videoPlayer != null) {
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

}
