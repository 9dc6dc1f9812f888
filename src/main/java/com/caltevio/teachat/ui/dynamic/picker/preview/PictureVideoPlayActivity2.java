/*
 * Plays one local video full screen and lets the user take it as the picked media. The video comes
 * from the "mediaKey" extra and starts as soon as the views are set up. The play button appears
 * only when playback ends, and tapping it restarts the video. onPause records the position and
 * pauses, onResume seeks back and resumes, and onDestroy stops playback.
 */
package com.caltevio.teachat.ui.dynamic.picker.preview;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.VideoView;

import com.caltevio.teachat.R;
import com.caltevio.teachat.base.BaseActivity;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;

/**
 * Full-screen preview of one local video from the album picker ("mediaKey"). "使用" returns it
 * as the picked media ("selectList", RESULT_OK); back returns nothing.
 */
public class PictureVideoPlayActivity2 extends BaseActivity implements View.OnClickListener, MediaPlayer.OnCompletionListener {

    /**
     * Stays null when initViews finishes early for a missing video, which is why the lifecycle
     * methods check it before use.
     */
    private VideoView videoView;
    private ImageView playButton;
    private LocalMedia media;
    /**
     * Where playback stood when the screen was left, -1 while it has not been left.
     */
    private int pausedPosition = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_picture_video_play2;
    }

    @Override
    protected int getTitleBarBackground() {
        return 0;
    }

    @Override
    protected String getTitleText() {
        return null;
    }

    @Override
    protected boolean shouldShowTitleBar() {
        return false;
    }

    @Override
    protected void beforeCreate() {
        super.beforeCreate();
        // Set before the window is created so the video plays full screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        media = getIntent().getParcelableExtra("mediaKey");
        // Without a video there is nothing to play.
        if (media == null || TextUtils.isEmpty(media.getPath())) {
            finish();
            return;
        }
        videoView = findViewById(R.id.video_view);
        playButton = findViewById(R.id.iv_play);
        playButton.setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_confirm).setOnClickListener(this);

        // The controller gives the user on-screen pause and seek controls over the same player.
        videoView.setMediaController(new MediaController(this));
        videoView.setOnCompletionListener(this);
        String path = media.getPath();
        // Videos from the media store come as content:// addresses, others as file paths.
        if (PictureMimeType.isContent(path)) {
            videoView.setVideoURI(Uri.parse(path));
        } else {
            videoView.setVideoPath(path);
        }
        // Playback starts at once, so the play button only matters after the video has reached its
        // end.
        videoView.start();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            onBackPressed();
        } else if (id == R.id.iv_play) {
            videoView.start();
            // Hidden while the video plays; onCompletion shows it again at the end.
            playButton.setVisibility(View.GONE);
        } else if (id == R.id.tv_confirm) {
            ArrayList<LocalMedia> selectList = new ArrayList<>();
            selectList.add(media);
            Intent data = new Intent();
            data.putParcelableArrayListExtra("selectList", selectList);
            setResult(RESULT_OK, data);
            finish();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Shown at the end so the user can replay; onClick hides it again.
        playButton.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (videoView != null) {
            // Saved before pausing so onResume can seek back to the same point; e.g. leaving at
            // 12500 ms resumes from 12500 ms.
            pausedPosition = videoView.getCurrentPosition();
            videoView.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Playback continues where it stood when the screen was left.
        if (videoView != null && pausedPosition >= 0) {
            videoView.seekTo(pausedPosition);
            videoView.start();
            // Reset so that a later resume with no pause before it does not seek or restart again.
            pausedPosition = -1;
        }
    }

    @Override
    protected void onDestroy() {
        if (videoView != null) {
            // Releases the view's player before the activity goes away.
            videoView.stopPlayback();
        }
        super.onDestroy();
    }
}
