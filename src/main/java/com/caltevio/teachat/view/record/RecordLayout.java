/*
 * A LinearLayout that runs one control button through a cycle of recording, stopping and playing
 * back a WAV voice clip. The first click asks for audio and storage permissions on API 23 and up,
 * builds a unique output path and prepares the recorder. The recorder's recordPrepared callback
 * posts MSG_AUDIO_PREPARED, which starts recording and a thread that adds 100 ms to mTime per tick
 * and sends each tick to mHandler. A second click finishes the clip if it is long enough, and
 * reaching mMaxTime finishes it automatically; later clicks play, pause and resume it through
 * AudioPlayer. Results reach the AudioFinishRecorderListener.
 */
package com.caltevio.teachat.view.record;

import android.Manifest;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.caltevio.teachat.R;
import com.caltevio.teachat.util.AppInfo;
import com.caltevio.teachat.util.AppUtils;
import com.caltevio.teachat.util.AudioPlayer;
import com.caltevio.teachat.util.ToastUtils;
import com.caltevio.teachat.view.audio.AuditRecorderConfiguration;
import com.caltevio.teachat.view.audio.ExtAudioRecorder;
import com.caltevio.teachat.view.audio.FailRecorder;
import com.caltevio.teachat.view.dialog.PermissionDialog;
import com.luck.picture.lib.tools.DateUtils;
import com.permissionx.guolindev.PermissionX;

import java.util.Date;
import java.util.List;

/**
 * @description: 录音和播放的控制按钮界面
 */
public class RecordLayout extends LinearLayout implements View.OnClickListener, ExtAudioRecorder.RecorderListener {

    // 消息枚举
    private static final int MSG_AUDIO_PREPARED = 0X110;
    /**
     * Sent by the timer thread after every 100 ms tick so the main thread can redraw tvTime from
     * mTime.
     */
    private static final int MSG_CURRENT_TIME = 0X111;
    private static final int MSG_TOO_SHORT = 0X112;
    /**
     * Sent once mTime reaches mMaxTime; its handler reports the clip and resets the view to idle.
     */
    private static final int MSG_COUNT_DOWN_DONE = 0X113;

    // 界面状态
    private static final int STATE_NORMAL = 0X01;
    private static final int STATE_RECORDERING = 0X02;
    private static final int STATE_RECORDERING_STOP = 0X03;

    private ImageView ivRecorddingLeft, ivRecorddingRight, ivRecordIcon;
    private TextView tvTime, tvReload, tvRelease, tvTipsClick;
    private View viewDot;

    /**
     * Rebuilt from the same configuration before a new recording when its state is ERROR, so the
     * listener wiring carries over.
     */
    private ExtAudioRecorder recorder;
    private AuditRecorderConfiguration configuration;
    /**
     * 文件存储路径
     */
    private String filePath = AppUtils.getPictureDirectory(getContext());
    /**
     * Set by onPrepare to filePath + "a" + current millis + a four-digit random number + ".wav".
     * With millis 123456 and random 4821 this gives filePath + "a1234564821.wav".
     */
    private String recordPath;

    private int mCurState = STATE_NORMAL;  // 当前状态
    /**
     * Read by the background timer loop: it keeps ticking while this is true, so clearing it stops
     * the thread after its current sleep.
     */
    private boolean isRecordering = false;  // 是否正在录音
    /**
     * When true, the control button plays and pauses the recorded file instead of starting or
     * stopping a recording.
     */
    private boolean isRecorderFinish = false;   // 是否录音完成
    /**
     * Set only by onPrepare after its storage and recorder checks pass; a stop click with this
     * false just resets.
     */
    private boolean mReady;  // 是否已准备好录音

    /**
     * Bound to the main looper, so timeRunnable can update tvTime during playback.
     */
    private Handler mTimeHandler = new Handler(Looper.getMainLooper());

    /**
     * Shows the player position and reposts itself every 200 ms while AudioPlayer.player is
     * non-null. The loop ends when the player becomes null or reset removes the callback.
     */
    public Runnable timeRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                if (AudioPlayer.player != null) {
                    tvTime.setText(DateUtils.formatDurationTime(AudioPlayer.player.getCurrentPosition()));
                    mTimeHandler.postDelayed(timeRunnable, 200L);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * The no-argument Handler uses the looper of the thread that builds the view. Timer ticks and
     * the prepared callback go through it, so view updates happen on that thread.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case MSG_AUDIO_PREPARED:
                    // Recording starts only here, after the recorder reports it is prepared.
                    // isRecordering is set before the timer thread starts, otherwise its while
                    // loop would exit at once.
                    recorder.start();
                    // 已经准备好了，开启线程去记录是正在录音
                    isRecordering = true;
                    new Thread(mUpdateCurTimeRunnable).start();
                    // 监听外部 录音准备完毕
                    if (mListener != null) {
                        mListener.recordPrepared();
                    }
                    break;
                case MSG_CURRENT_TIME:
                    tvTime.setText(DateUtils.formatDurationTime(mTime));
                    break;
                case MSG_TOO_SHORT:
                    ToastUtils.showToast(getResources().getString(R.string.audio_too_short));
                    break;
                case MSG_COUNT_DOWN_DONE:
                    // Automatic stop at mMaxTime. onFinish gets 60000 / 1000 = 60 seconds, then
                    // reset() returns to STATE_NORMAL and clears isRecordering so the timer thread
                    // ends.
                    recorder.reset();
                    // 监听外部 录音完成
                    if (mListener != null) {
                        mListener.onFinish(mTime / 1000, recordPath);
                    }
                    // 重置
                    reset();
                    break;
            }
        }
    };

    /**
     * recordPrepared fires once recording has started. onFinish gets the length in whole seconds,
     * truncated so 2700 ms becomes 2, plus recordPath. release fires on the release button.
     */
    public interface AudioFinishRecorderListener {

        public void recordPrepared();

        public void onFinish(int mTime, String filePath);

        public void release(String file);

    }

    private AudioFinishRecorderListener mListener;

    private int mTime;  // 计时时间
    /**
     * A 60 s cap. Since mTime grows by exactly 100 per tick, the equality check below matches on
     * the 600th tick.
     */
    private int mMaxTime = 60 * 1000;
    private int restTime = 10 * 1000;
    /**
     * An InterruptedException is only printed, and the loop goes on while isRecordering stays
     * true.
     */
    private Runnable mUpdateCurTimeRunnable = new Runnable() {
        @Override
        public void run() {
            while (isRecordering) {
                try {
                    Thread.sleep(100);
                    mTime += 100;
                    mHandler.sendEmptyMessage(MSG_CURRENT_TIME);
                    if (mTime == mMaxTime) {
                        mHandler.sendEmptyMessage(MSG_COUNT_DOWN_DONE);
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    public void setAudioFinishRecorderListener(AudioFinishRecorderListener listener) {
        mListener = listener;
    }

    public RecordLayout(Context context) {
        this(context, null);
    }

    public RecordLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors delegate here, so every instance inflates its views and builds its
     * recorder in initViews.
     */
    public RecordLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * 改变状态
     *
     * @param which
     */
    private void changeState(int which) {
        if (mCurState != which) {
            mCurState = which;

            switch (which) {
                case STATE_NORMAL:
                    ivRecorddingLeft.setVisibility(INVISIBLE);
                    ivRecorddingRight.setVisibility(INVISIBLE);
                    tvTime.setVisibility(VISIBLE);
                    ivRecordIcon.setVisibility(VISIBLE);
                    tvReload.setVisibility(INVISIBLE);
                    tvRelease.setVisibility(INVISIBLE);
                    viewDot.setVisibility(GONE);
                    tvTipsClick.setVisibility(INVISIBLE);
                    ivRecordIcon.setImageResource(R.mipmap.ic_start_recorder);
                    tvTime.setText("点击开始录音");
                    break;
                // tvTime text is left alone here; MSG_CURRENT_TIME ticks fill it while recording.
                case STATE_RECORDERING:
                    ivRecorddingLeft.setVisibility(VISIBLE);
                    ivRecorddingRight.setVisibility(VISIBLE);
                    viewDot.setVisibility(VISIBLE);
                    ivRecordIcon.setVisibility(GONE);
                    tvReload.setVisibility(INVISIBLE);
                    tvRelease.setVisibility(INVISIBLE);
                    tvTipsClick.setVisibility(INVISIBLE);
                    ((AnimationDrawable) ivRecorddingLeft.getDrawable()).start();
                    ((AnimationDrawable) ivRecorddingRight.getDrawable()).start();
                    break;
                case STATE_RECORDERING_STOP:
                    ivRecorddingLeft.setVisibility(VISIBLE);
                    ivRecorddingRight.setVisibility(VISIBLE);
                    viewDot.setVisibility(GONE);
                    ivRecordIcon.setVisibility(VISIBLE);
                    tvReload.setVisibility(VISIBLE);
                    tvRelease.setVisibility(VISIBLE);
                    tvTipsClick.setVisibility(VISIBLE);
                    ((AnimationDrawable) ivRecorddingLeft.getDrawable()).stop();
                    ((AnimationDrawable) ivRecorddingRight.getDrawable()).stop();
                    ivRecordIcon.setImageResource(R.mipmap.ic_stop_recorder);
                    // Shows the final recorded length, which mTime keeps after a manual stop.
                    tvTime.setText(DateUtils.formatDurationTime(mTime));
                    break;
            }
        }
    }

    /**
     * 初始化控件和录音器
     */
    private void initViews() {
        inflate(getContext(), R.layout.layout_audio_recorder, this);
        ivRecorddingLeft = findViewById(R.id.iv_recording_left);
        ivRecorddingRight = findViewById(R.id.iv_recording_right);
        tvTime = findViewById(R.id.tv_time);
        ivRecordIcon = findViewById(R.id.iv_recording_icon);
        viewDot = findViewById(R.id.view_dot);
        tvTipsClick = findViewById(R.id.tv_tips_click);
        // iv_control, reload and release all go to onClick, which branches on the view id.
        findViewById(R.id.iv_control).setOnClickListener(this);
        tvReload = findViewById(R.id.tv_reload);
        tvReload.setOnClickListener(this);
        tvRelease = findViewById(R.id.tv_release);
        tvRelease.setOnClickListener(this);


        // Registering this view as recorderListener is what routes recordPrepared and recordFailed
        // back here.
        configuration = new AuditRecorderConfiguration.Builder()
                .recorderListener(this)
                .handler(null)
                .uncompressed(true)
                .builder();
        recorder = new ExtAudioRecorder(configuration);
    }

    /**
     * True only when the external storage state equals MEDIA_MOUNTED.
     */
    public static boolean isExitsSdcard() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    private void onPrepare() {

        // Both early returns leave mReady false and recordPath unchanged, so no recording is
        // prepared.
        if (!isExitsSdcard()) {
            ToastUtils.showToast(getResources().getString(R.string.audio_not_find_sdcard));
            return;
        }
        if (recorder == null) {
            return;
        }
        mReady = true;
        // 随机数，避免文件重名
        int rand = AppUtils.randomFourDigitNumber();
        // 用当前时间给取得的文件命名
        long temp = new Date().getTime();
        recordPath = filePath + "a" + temp + rand + ".wav";

        // prepare() does not start recording; capture begins when recordPrepared posts
        // MSG_AUDIO_PREPARED.
        recorder.setOutputFile(recordPath);
        recorder.prepare();
    }

    /**
     * 重置
     */
    private void reset() {
        // Returns the view to idle: clears all flags and mTime, shows STATE_NORMAL and stops
        // playback position updates.
        if (recorder != null) {
            recorder.reset();
        }
        isRecordering = false;
        isRecorderFinish = false;
        mReady = false;
        mTime = 0;
        changeState(STATE_NORMAL);
        mTimeHandler.removeCallbacks(timeRunnable);
    }

    @Override
    public void onClick(View view) {
        // iv_control is checked in priority order: playback mode if a clip is finished, otherwise
        // stop if recording, otherwise start a new recording.
        switch (view.getId()) {
            case R.id.iv_control:

                // 完成源音频生成，可以播放了
                if (isRecorderFinish) {
                    // Pausing shows the stop icon and reveals reload, release and the tap hint.
                    // Resuming or starting playback hides them again.
                    if (AudioPlayer.isPlaying()) {
                        AudioPlayer.pause();
                        ivRecordIcon.setImageResource(R.mipmap.ic_stop_recorder);
                        tvRelease.setVisibility(VISIBLE);
                        tvReload.setVisibility(VISIBLE);
                        tvTipsClick.setVisibility(VISIBLE);
                    } else if (AudioPlayer.isPaused()) {
                        AudioPlayer.resume();
                        ivRecordIcon.setImageResource(R.mipmap.ic_play);
                        tvRelease.setVisibility(INVISIBLE);
                        tvReload.setVisibility(INVISIBLE);
                        tvTipsClick.setVisibility(INVISIBLE);
                    } else {
                        // On completion the buttons come back and tvTime shows the full duration
                        // when it is positive, before the player is stopped.
                        AudioPlayer.play(getContext(), recordPath, new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mediaPlayer) {
                                ivRecordIcon.setImageResource(R.mipmap.ic_stop_recorder);
                                tvRelease.setVisibility(VISIBLE);
                                tvReload.setVisibility(VISIBLE);
                                tvTipsClick.setVisibility(VISIBLE);

                                int mDuration = mediaPlayer.getDuration();
                                if (mDuration > 0) {
                                    tvTime.setText(DateUtils.formatDurationTime(mDuration));
                                }
                                AudioPlayer.stop();
                            }
                        });
                        ivRecordIcon.setImageResource(R.mipmap.ic_play);
                        tvRelease.setVisibility(INVISIBLE);
                        tvReload.setVisibility(INVISIBLE);
                        tvTipsClick.setVisibility(INVISIBLE);
                    }
                    // Posted on every playback click so tvTime follows the player position.
                    mTimeHandler.post(timeRunnable);
                    break;
                }

                // 正在录音时再次点击，结束录音
                if (isRecordering) {
                    if (!mReady) {
                        reset();
                        return;
                    }
                    // 900 ms is the minimum length. At mTime 800 the toast shows and the view
                    // resets; at 1200 the clip is kept and onFinish gets 1. It only finishes from
                    // STATE_RECORDERING.
                    if (mTime >= 900) {
                        if (mCurState == STATE_RECORDERING) {
                            isRecorderFinish = true;
                            recorder.reset();
                            changeState(STATE_RECORDERING_STOP);
                            if (mListener != null) {
                                mListener.onFinish(mTime / 1000, recordPath);
                            }
                        }
                    } else {
                        mHandler.sendEmptyMessage(MSG_TOO_SHORT);
                        reset();
                    }
                    // The recorder is reset on both the finished and too-short paths; on both
                    // paths this is its second reset.
                    if (recorder != null) {
                        recorder.reset();
                    }
                    // Clearing isRecordering ends the timer thread loop; after a finished recording
                    // mTime keeps its value so the stopped view and later playback show the
                    // recorded length.
                    isRecordering = false;
                    mReady = false;
                    break;
                }

                // 未在录音，申请权限后开始录音
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                    // The cast needs the hosting context to be a FragmentActivity. Recording
                    // starts only after all three permissions are granted.
                    PermissionX.init((FragmentActivity) getContext())
                            .permissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                            .onExplainRequestReason((scope, deniedList, beforeRequest) -> {//向用户解释被拒绝的权限
                                PermissionDialog dialog = new PermissionDialog(getContext(), "权限申请",
                                        "需要使用录音和储存权限，以正常使用语音、音视频通话等功能", "确定", deniedList);
                                scope.showRequestReasonDialog(dialog);
                            })
                            .onForwardToSettings((scope, deniedList) -> {//引导用户手动到设置里去授权
                                PermissionDialog dialog = new PermissionDialog(getContext(), "提示",
                                        "需要使用录音和储存权限，以正常使用语音、音视频通话等功能。\n\n" +
                                                "请在设置-应用-" + AppInfo.getAppName(getContext()) + "权限中开启相关权限", "去设置", deniedList);
                                scope.showForwardToSettingsDialog(dialog);
                            })
                            .request((allGranted, grantedList, deniedList) -> {//回调结果
                                if (allGranted) {
                                    // A recorder left in ERROR by an earlier attempt is replaced
                                    // before onPrepare uses it.
                                    if (recorder.getState() == ExtAudioRecorder.State.ERROR) {
                                        recorder = new ExtAudioRecorder(configuration);
                                    }
                                    onPrepare();
                                    changeState(STATE_RECORDERING);
                                } else {
                                    ToastUtils.showToast("请给于录音和储存权限，才能正常使用功能");
                                }
                            });
                } else {
                    //直接预备录音
                    onPrepare();
                    changeState(STATE_RECORDERING);
                }

                break;
            case R.id.tv_release:
                if (mListener != null) {
                    // The listener gets filePath, the storage directory field.
                    mListener.release(filePath);
                }
                break;
            case R.id.tv_reload:
                // Throws away the current clip state and returns to idle, so the next click
                // records again.
                reset();
                break;
        }

    }

    @Override
    public void recordPrepared() {
        // Routed through mHandler so recording starts and the UI changes on the handler's thread.
        mHandler.sendEmptyMessage(MSG_AUDIO_PREPARED);
    }

    @Override
    public void recordFailed(FailRecorder recorder) {

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Playback is stopped only when this view holds a finished clip and the player is playing
        // or paused.
        if (isRecorderFinish && (AudioPlayer.isPlaying() || AudioPlayer.isPaused())) {
            AudioPlayer.stop();
        }
        reset();
        // Clears queued ticks and a pending auto-finish so none of them run after the view leaves
        // the window.
        mHandler.removeCallbacksAndMessages(null);
    }

}
