/*
 * A compound view that records a voice clip of five to sixty seconds and then lets the user play
 * it back, record again or hand it over. Pressing the inner XRecordButton asks for permissions and
 * prepares ExtAudioRecorder with a new .wav path. The recorder's recordPrepared callback posts a
 * message that starts recording and a background thread that adds 100 ms to mTime per tick.
 * Releasing the button, or reaching the limit, stops recording and reports the length through
 * AudioFinishRecorderListener. The flags mReady, isRecordering and isRecorderFinish, with
 * mCurState, decide which branch each callback takes, and reset clears them all.
 */
package com.caltevio.teachat.view;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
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

public class RecordLayout2 extends LinearLayout implements ExtAudioRecorder.RecorderListener, View.OnClickListener {

    String filePath = AppUtils.getPictureDirectory(getContext());

    /**
     * Display states handled by changeState; mCurState starts at STATE_NORMAL.
     */
    private static final int STATE_NORMAL = 1;
    private static final int STATE_RECORDERING = 2;
    private static final int STATE_RECORDERING_STOP = 3;

    /**
     * Message codes handled by mHandler on the main thread.
     */
    private static final int MSG_AUDIO_PREPARED = 0x110;
    private static final int MSG_CURRENT_TIME = 0x111;
    private static final int MSG_TOO_SHORT = 0x112;
    private static final int MSG_COUNT_DOWN_DONE = 0x113;

    private int mCurState = STATE_NORMAL;

    /**
     * isRecordering stays true from the start of recording until stop or reset, and the tick
     * thread loops while it holds; isRecorderFinish marks a kept clip, which enables playback and
     * blocks new recording until reset.
     */
    private boolean isRecordering = false;
    private boolean isRecorderFinish = false;


    private View lyRecordAgain, lyBtn, lyRecordSave;
    private View viewDot;
    private ImageView ivStatus;
    private TextView tvTime;
    private ObjectAnimator alphaAnimator;

    private ExtAudioRecorder recorder;
    private AuditRecorderConfiguration configuration;


    /**
     * mReady is set by onPrepare and cleared on stop or reset, so a late prepared message is
     * ignored; mPressed records whether the button is still held, and it is checked again after
     * permissions are granted.
     */
    private boolean mReady;
    private boolean mPressed;

    private Handler mTimeHandler = new Handler(Looper.getMainLooper());
    /**
     * Limits in seconds: with minTime 5, clips under 5000 ms are rejected, and maxTime 60 gives
     * mMaxTime 60000 ms.
     */
    private int minTime = 5;
    private int maxTime = 60;

    /**
     * During playback, shows the player position and reposts itself every 200 ms; it stops once
     * AudioPlayer.player is null, or if an exception is thrown before the repost.
     */
    public Runnable timeRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                if (AudioPlayer.player != null) {
                    tvTime.setText(DateUtils.formatDurationTime(AudioPlayer.player.getCurrentPosition()));
                    mTimeHandler.postDelayed(this, 200);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * save gets the kept path when the save control is tapped, onFinish gets whole seconds and the
     * path when recording ends, and recordPrepared fires once recording has actually started.
     */
    public interface AudioFinishRecorderListener {
        void save(String path);

        void onFinish(int duration, String path);

        void recordPrepared();
    }

    private AudioFinishRecorderListener mListener;

    public void setAudioFinishRecorderListener(AudioFinishRecorderListener listener) {
        mListener = listener;
    }

    /**
     * Elapsed recording time in ms, advanced by the tick thread and shown by the main thread.
     */
    private int mTime;

    /**
     * Runs recorder start, time display and the time-limit stop on the main thread, so that work
     * triggered from the tick thread touches views only on the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case MSG_TOO_SHORT:
                    ToastUtils.showToast("为了更好的展现自己，请录制" + minTime + "秒以上的语音介绍");

                    break;

                case MSG_AUDIO_PREPARED:
                    // Preparation can finish after the button was released; onRecordStop clears
                    // mReady then, so the recorder is not started.
                    if (!mReady) {
                        break;
                    }
                    // Once recording starts, the tick thread is launched and the host is told
                    // recording is live.
                    recorder.start();

                    // 已经准备好了，可以录制了
                    isRecordering = true;
                    // 开启一个线程进行录音状态显示
                    new Thread(mUpdateCurTimeRunnable).start();
                    if (mListener != null) {
                        mListener.recordPrepared();
                    }
                    break;
                case MSG_CURRENT_TIME:
                    tvTime.setText(DateUtils.formatDurationTime(mTime));

                    // After reset, mTime is 0 and isRecordering is false, so a tick still in the
                    // queue shows the prompt instead of a zero time.
                    if (!isRecordering && mTime < 1000) {
                        tvTime.setText("点击按钮开始朗读或自由发挥");
                    }
                    break;
                case MSG_COUNT_DOWN_DONE:
                    // Sent when mTime reaches mMaxTime: 60000 ms reports onFinish(60, path), then
                    // reset returns to the normal state, so no playback stage follows on this
                    // path.
                    recorder.reset();

                    if (mListener != null) {
                        mListener.onFinish(mTime / 1000, recordPath);
                    }
                    reset();
                    break;
            }
        }

    };
    // 整个过程录制时长
    private int mMaxTime = 1000 * maxTime;

    private int restTime = 1000 * 10;
    private String recordPath;

    /**
     * mTime starts at 0 and grows only by 100, so it equals 60000 exactly after 600 ticks and the
     * done message is sent once; the loop exits at the next wake-up after stop or reset clears
     * isRecordering.
     */
    private Runnable mUpdateCurTimeRunnable = new Runnable() {
        @Override
        public void run() {
            // 每个100毫秒发消息发送。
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

    public RecordLayout2(Context context) {
        this(context, null);
    }

    public RecordLayout2(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other two constructors delegate here, so inflation and recorder setup run once per
     * instance.
     */
    public RecordLayout2(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        inflate(getContext(), R.layout.layout_record2, this);
        lyRecordAgain = findViewById(R.id.ly_record_again);
        lyRecordSave = findViewById(R.id.ly_record_save);

        lyBtn = findViewById(R.id.ly_btn);

        ivStatus = findViewById(R.id.iv_status);
        viewDot = findViewById(R.id.view_dot);
        tvTime = findViewById(R.id.tv_time);

        lyRecordAgain.setOnClickListener(this);
        lyRecordSave.setOnClickListener(this);

        // Registers this view as the recorder listener, so recordPrepared below receives the
        // prepare signal; the same configuration rebuilds the recorder after an error.
        configuration = new AuditRecorderConfiguration.Builder()
                .recorderListener(this).handler(null).uncompressed(true)
                .builder();

        recorder = new ExtAudioRecorder(configuration);

        XRecordButton xRecordButton = findViewById(R.id.record_btn);
        // Gives the button the same 60-second limit used for mMaxTime.
        xRecordButton.setMaxDuration(maxTime);
        xRecordButton.setOnRecordStateChangedListener(new XRecordButton.OnRecordStateChangedListener() {

            @Override
            public void onRecordStart() {
                mPressed = true;
                // A press is ignored while a clip is kept or while recording is running.
                if (!isRecorderFinish && !isRecordering) {

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                        // The cast needs the view's context to be a FragmentActivity.
                        PermissionX.init((FragmentActivity) getContext())
                                .permissions( Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE)
                                .onExplainRequestReason((scope, deniedList, beforeRequest) -> scope.showRequestReasonDialog(new PermissionDialog(getContext(), "权限申请", AppInfo.getAppName(getContext()) + "需要使用录音和储存权限，以正常使用语音、音视频通话等功能", "确定", deniedList)))
                                .onForwardToSettings((scope, deniedList) -> scope.showForwardToSettingsDialog(new PermissionDialog(getContext(), "提示", "需要使用录音和储存权限，以正常使用语音、音视频通话等功能。\n\n请在设置-应用-" + AppInfo.getAppName(getContext()) + "权限中开启相关权限", "去设置", deniedList)))
                                .request((allGranted, d, deniedList) -> {
                                    if (allGranted) {
                                        // If the button was released while the permission dialogs
                                        // were showing, onRecordStop has already run, so nothing
                                        // would stop a recording begun now.
                                        if (!mPressed) {
                                            return;
                                        }

                                        // A recorder in the ERROR state is replaced with a new one
                                        // from the same configuration before preparing.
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

                        // Below Android 6.0, permissions are granted at install time, so
                        // preparation starts directly.
                        onPrepare();
                        changeState(STATE_RECORDERING);
                    }
                }
            }

            @Override
            public void onRecordStop() {
                mPressed = false;
                if (isRecorderFinish) {
                    return;
                }

                // Released before preparation succeeded (permission refused, no storage, or still
                // waiting), so only the view is reset.
                if (!mReady) {
                    reset();
                    return;
                }

                // 没有准备好，或者取消
                if (!isRecordering || mTime < minTime * 1000) {

                    // Released before the prepared message started recording, or after less than
                    // 5000 ms (for example 3200 ms): a toast is shown and the clip is discarded.
                    mHandler.sendEmptyMessage(MSG_TOO_SHORT);
                    reset();
                } else if (mCurState == STATE_RECORDERING) {
                    // 录音结束
                    isRecorderFinish = true;
                    // The clip is kept, and isRecorderFinish blocks new presses until reset; for
                    // example, 7300 ms reports 7 seconds, because the integer division truncates.
                    recorder.reset();

                    changeState(STATE_RECORDERING_STOP);
                    if (mListener != null) {
                        mListener.onFinish(mTime / 1000, recordPath);
                    }
                }

                if (recorder != null) {
                    recorder.reset();
                }


                // Clearing isRecordering ends the tick loop, and clearing mReady makes a late
                // prepared message do nothing.
                isRecordering = false;
                mReady = false;
            }

            @Override
            public void onZoom(float f) {

            }

        });

    }

    /**
     * Acts only when the state changes, so repeating the current state leaves the views and the
     * animator untouched.
     */
    private void changeState(int state) {
        if (mCurState != state) {
            mCurState = state;
            switch (state) {

                case STATE_NORMAL:
                    lyRecordAgain.setVisibility(INVISIBLE);
                    lyRecordSave.setVisibility(INVISIBLE);
                    ivStatus.setVisibility(VISIBLE);
                    ivStatus.setImageResource(R.drawable.ic_menu_rightstart);
                    viewDot.setVisibility(GONE);
                    if (alphaAnimator != null) {
                        alphaAnimator.cancel();

                    }
                    tvTime.setText("点击按钮开始朗读或自由发挥");
                    break;

                case STATE_RECORDERING:
                    lyRecordAgain.setVisibility(INVISIBLE);
                    lyRecordSave.setVisibility(INVISIBLE);
                    ivStatus.setVisibility(GONE);
                    viewDot.setVisibility(VISIBLE);
                    // Blinks the dot, with alpha going 1 to 0 to 1 each second, until STOP or
                    // NORMAL cancels it.
                    alphaAnimator = ObjectAnimator.ofFloat(viewDot, "alpha", 1f, 0f, 1f);
                    alphaAnimator.setDuration(1000);
                    alphaAnimator.setRepeatCount(Animation.INFINITE);
                    alphaAnimator.setInterpolator(new DecelerateInterpolator());
                    alphaAnimator.start();

                    break;
                case STATE_RECORDERING_STOP:
                    lyRecordAgain.setVisibility(VISIBLE);
                    lyRecordSave.setVisibility(VISIBLE);
                    tvTime.setText(DateUtils.formatDurationTime(mTime));
                    ivStatus.setVisibility(VISIBLE);
                    viewDot.setVisibility(GONE);
                    if (alphaAnimator != null) {
                        alphaAnimator.cancel();
                    }
                    ivStatus.setImageResource(R.drawable.ic_menu_rightplay);
                    // The playback click handler is attached only here; reset detaches it again.
                    lyBtn.setOnClickListener(this);
                    break;

            }
        }
    }

    /**
     * Leaves mReady false when storage is unmounted or there is no recorder, so onRecordStop takes
     * the reset branch. The path is filePath + "a" + epoch milliseconds + a four-digit random
     * number + ".wav", giving each attempt a new name.
     */
    private void onPrepare() {
        if (!isExitsSdcard()) {
            ToastUtils.showToast(getResources().getString(R.string.nocard));
            return;
        }
        if (recorder == null) {
            return;
        }

        mReady = true;
        int rnd = AppUtils.randomFourDigitNumber();
        Date date = new Date();
        long time = date.getTime();
        recordPath = filePath + "a" + time + rnd + ".wav";
        recorder.setOutputFile(recordPath);
        recorder.prepare();

    }

    /**
     * 判断是否有外部存储设备sdcard
     *
     * @return true | false
     */
    public static boolean isExitsSdcard() {
        // True only when the state equals MEDIA_MOUNTED; a read-only mount reports a different
        // state and counts as absent.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * The start is queued on mHandler, so it runs on the main thread after the current work, where
     * mReady is checked again.
     */
    @Override
    public void recordPrepared() {
        // 灌入消息队列，不立即执行
        mHandler.sendEmptyMessage(MSG_AUDIO_PREPARED);
    }

    @Override
    public void recordFailed(FailRecorder reason) {

    }

    /**
     * Returns everything to the initial state and is used by retry, too-short releases, the time
     * limit and detach. Playback is stopped only when a clip was kept. The playback button is
     * disabled, and position polling is cancelled.
     */
    private void reset() {
        // 恢复标志位s
        if (recorder != null) {
            recorder.reset();
        }
        if (isRecorderFinish && AudioPlayer.player != null) {
            AudioPlayer.stop();
        }
        isRecordering = false;
        isRecorderFinish = false;
        mReady = false;
        mTime = 0;
        changeState(STATE_NORMAL);

        lyBtn.setOnClickListener(null);
        lyBtn.setClickable(false);

        mTimeHandler.removeCallbacks(timeRunnable);

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        reset();
        // Drops queued ticks and prepared or done messages, so none of them touch the views after
        // detach.
        mHandler.removeCallbacksAndMessages(null);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 再试一次
            case R.id.ly_record_again:
                reset();
                break;
            // 提交录音
            case R.id.ly_record_save:
                if (mListener != null) {
                    mListener.save(recordPath);
                }

                break;
            case R.id.ly_btn:
                // Playback works only for a kept clip: it pauses, resumes, or starts playing the
                // recorded file, depending on the player's state.
                if (isRecorderFinish) {

                    if (AudioPlayer.isPlaying()) {
                        AudioPlayer.pause();
                        ivStatus.setImageResource(R.drawable.ic_menu_rightplay);
                    } else if (AudioPlayer.isPaused()) {
                        AudioPlayer.resume();
                        ivStatus.setImageResource(R.drawable.ic_menu_rightpause);
                    } else {
                        AudioPlayer.play(getContext(), recordPath, new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer player) {

                                // On completion, shows the file's full duration, since the last
                                // 200 ms poll can fall short of the end.
                                ivStatus.setImageResource(R.drawable.ic_menu_rightplay);
                                int duration = player.getDuration();
                                if (duration > 0) {
                                    tvTime.setText(DateUtils.formatDurationTime(duration));
                                }
                                AudioPlayer.stop();
                            }
                        });
                        ivStatus.setImageResource(R.drawable.ic_menu_rightpause);
                      }

                    // Starts or restarts the 200 ms position updates.
                    mTimeHandler.post(timeRunnable);
                }
                break;
        }
    }
}
