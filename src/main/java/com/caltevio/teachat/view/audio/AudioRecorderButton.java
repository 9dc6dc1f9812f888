/*
 * Records a WAV voice clip for as long as the user holds the button down. On the first touch it
 * asks for the audio and storage permissions. Pressing prepares the recorder with a new file path.
 * The recorder's prepared callback posts to mHandler, which starts recording, shows the hint
 * dialog and starts a thread that adds 100 ms per tick. Dragging outside the button switches to
 * the cancel state. Releasing, or reaching the 60 s limit, passes the duration and path to the
 * listener, discards the clip, or reports it too short. Then reset() clears mReady, isRecordering,
 * mTime and mCurState.
 */
package com.caltevio.teachat.view.audio;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.fragment.app.FragmentActivity;

import com.caltevio.teachat.R;
import com.caltevio.teachat.util.AppInfo;
import com.caltevio.teachat.util.AppUtils;
import com.caltevio.teachat.util.Logger;
import com.caltevio.teachat.util.ToastUtils;
import com.caltevio.teachat.view.dialog.PermissionDialog;
import com.permissionx.guolindev.PermissionX;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import java.util.Date;
import java.util.List;

/**
 * Acts as the recorder's listener, so the recorder calls recordPrepared when it is ready to start.
 */
public class AudioRecorderButton extends QMUIRoundButton implements ExtAudioRecorder.RecorderListener {
    private String TAG = AudioRecorderButton.class.getSimpleName();
    private static final int STATE_NORMAL = 1;
    private static final int STATE_RECORDERING = 2;
    private static final int STATE_WANT_TO_CALCEL = 3;
    /**
     * Only changeState writes this field, and it starts at STATE_NORMAL, so the first press always
     * applies the recording texts.
     */
    private int mCurState = STATE_NORMAL;

    /**
     * Pixels above the top edge or below the bottom edge that the finger may stray before a move
     * counts as cancelling.
     */
    private static final int DISTANCE_Y_CANCEL = 50;

    /**
     * Set once a press has started preparing; checked both on release and when the prepared
     * message arrives.
     */
    private boolean mReady;
    /**
     * Drives the tick thread's loop; setting it false ends that thread after its current sleep.
     */
    private boolean isRecordering = false;

    private ExtAudioRecorder recorder; // 进行录音的类
    private Drawable[] micImages;//音量
    private RecordHintDialog recordHintDialog;
    private String recordPath;

    /**
     * Every recording file is created in this directory.
     */
    private String filePath = AppUtils.getPictureDirectory(getContext());   // 录音文件保存路径

    private AuditRecorderConfiguration configuration;

    public AudioRecorderButton(Context context) {
        this(context, null);
    }

    private final Context context;

    public AudioRecorderButton(final Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // 录音时音量，7个图片
        micImages = getRecordAnimPic(getResources());
        // 创建录音提示对话框
        recordHintDialog = new RecordHintDialog(getContext(), R.style.recordDialog);
        //创建录音类

       configuration =new AuditRecorderConfiguration.Builder()
                .recorderListener(this)
                .handler(imgHandler)
                .uncompressed(true)
                .builder();
        // imgHandler is handed to the recorder configuration, which links volume updates to the
        // hint dialog.
        recorder = new ExtAudioRecorder(configuration);

    }

    @SuppressLint("HandlerLeak")
    Handler imgHandler = new Handler() {
        // Treats msg.what as a level: 0 or below shows the first image, 1 to 4 show index level +
        // 1, and 7 or above shows the last.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int db = msg.what;
            Logger.logLong("音量分贝", msg.what+" db");
            if (db <= 0) {
                recordHintDialog.setImage(micImages[0]);
            } else if (db < 5) {
                // Example: level 3 shows micImages[4], the fifth of the seven images.
                recordHintDialog.setImage(micImages[db + 1]);
            } else if (db >= 7) {
                recordHintDialog.setImage(micImages[6]);
            }
        }
    };

    private void changeState(int state) {
        // Repeated moves report the same state many times; this check keeps the dialog and button
        // from being updated again when nothing changed.
        if (mCurState != state) {
            mCurState = state;
            switch (state) {
                case STATE_NORMAL:
                    recordHintDialog.moveUpToCancel();
                    setText("按住 说话");
                    setBackgroundResource(R.drawable.recorder_normal);
                    break;
                case STATE_RECORDERING:
                    recordHintDialog.moveUpToCancel();
                    setText("松开 结束");
                    setBackgroundResource(R.drawable.recorder_normal);

                    break;
                case STATE_WANT_TO_CALCEL:
                    // The cancel state changes only the dialog and text, so the background stays
                    // as the recording state left it.
                    recordHintDialog.releaseToCancel();
                    setText("取消 发送");
                    break;
            }
        }
    }

    /**
     * 获取七张音量图片
     */
    public static Drawable[] getRecordAnimPic(Resources resources) {
        // The order sets which index each volume level in imgHandler maps to.
        Drawable[] drawables = new Drawable[]{
                resources.getDrawable(R.drawable.v_1),
                resources.getDrawable(R.drawable.v_2),
                resources.getDrawable(R.drawable.v_3),
                resources.getDrawable(R.drawable.v_4),
                resources.getDrawable(R.drawable.v_5),
                resources.getDrawable(R.drawable.v_6),
                resources.getDrawable(R.drawable.v_7)
        };
        return drawables;
    }

    /**
     * 检测sd卡是否存在
     */
    public static boolean isExitsSdcard() {
        // True only when the external storage state string equals MEDIA_MOUNTED.
        return Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);
    }

    /**
     * 准备录音时
     */
    private void onPrepare() {
        // Without mounted storage, mReady stays false, so the release takes the early reset
        // branch.
        if (!isExitsSdcard()) {
            ToastUtils.showToast(getResources().getString(R.string.recorder_no_sdcard));
            return;
        }
        if (recorder==null) {
            return;
        }
             // Set before prepare(), because the prepared message is ignored unless this flag is
             // already true.
             mReady = true;
        int random = AppUtils.randomFourDigitNumber();
        long time = new Date().getTime();
        // The millisecond time plus a four-digit random number makes two recordings in the same
        // millisecond unlikely to share a name.
        recordPath = filePath + "a" + time + random + ".wav";
        recorder.setOutputFile(recordPath);
        recorder.prepare();

    }

    private int mTime;

    //录音完成后的回调
    private AudioFinishRecorderListener mListener;

    /**
     * Message codes handled by mHandler on the main thread; the tick thread and the recorder
     * callback post these instead of touching views.
     */
    private static final int MSG_AUDIO_PREPARED = 0x110;
    private static final int MSG_CURRENT_TIME = 0x111;
    private static final int MSG_TOO_SHORT = 0x112;
    private static final int MSG_COUNT_DOWN_DONE = 0x113;

    /**
     * Returns the button to idle; reached on every release and after the 60 s auto-finish.
     */
    private void reset() {
        if (recorder != null) {
            // Called even when no recording started, so the recorder is always in its reset state
            // before the next press.
            recorder.reset();
        }
        isRecordering = false;
        mReady = false;
        mTime = 0;
        changeState(STATE_NORMAL);
    }

    /**
     * 当前手指是否想要取消
     */
    private boolean wantToCancel(int x, int y) {
        // A finger left or right of the button cancels at once; vertically it gets the
        // DISTANCE_Y_CANCEL margin, e.g. height 100 allows y from -50 to 150.
        if (x < 0 || x > getWidth()) {
            return true;
        }
        if (y < (-DISTANCE_Y_CANCEL) || y > (getHeight() + DISTANCE_Y_CANCEL)) {
            return true;
        }
        return false;
    }

    /**
     * Runs on the main thread, so view and dialog calls made from messages posted by the tick
     * thread are allowed.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case MSG_AUDIO_PREPARED://录音准备完毕
                    // A release before the recorder was prepared has already reset the button.
                    if (!mReady) {
                        break;
                    }
                    Logger.logLong(TAG, "MSG_AUDIO_PREPARED");
                    recordHintDialog.show();
                    recordHintDialog.moveUpToCancel();
                    setText("松开 结束");
                    // Recording starts only here, after the prepared callback, not on the press
                    // itself.
                    recorder.start();
                    isRecordering = true;
                    // A new tick thread starts for each recording; it stops when reset clears
                    // isRecordering.
                    new Thread(mUpdateCurTimeRunnable).start();
                    if (mListener!=null) {
                        mListener.recordPrepared();
                    }
                    Vibrator vibrator = (Vibrator)getContext().getSystemService(Context.VIBRATOR_SERVICE);
                    vibrator.vibrate(100);
                    break;
                case MSG_CURRENT_TIME:
                    // Shows a countdown only in the last 10 s: at mTime 51000 the remaining time
                    // is 9000, so the text reads 9 seconds.
                    if ((mMaxTime - mTime) < restTime) {
                        int time=(mMaxTime - mTime) / 1000;
                        recordHintDialog.updateCurTime("剩余 " + time+" 秒");
                    }
                    break;
                case MSG_TOO_SHORT:
                    if (recordHintDialog != null && recordHintDialog.isShowing()) {
                        recordHintDialog.dismiss();
                    }
                    ToastUtils.showToast(getResources().getString(R.string.recorder_time_too_short));
                    break;
                case MSG_COUNT_DOWN_DONE:
                    // Auto-finish at the limit: the listener gets mTime / 1000, which is 60 here,
                    // even though the finger is still down.
                    setText("按住 说话");
                    recordHintDialog.dismiss();
                    recorder.reset();
                    if (mListener!=null) {
                        mListener.onFinish(mTime / 1000, recordPath);
                    }
                    reset();
                    break;
                default:
                    break;
            }
        };
    };

    /**
     * 最大录音时长(毫秒)
     */
    private int mMaxTime = 1000 * 60;

    /**
     * 剩余最小时间(毫秒)
     */
    private int restTime = 1000 * 10;

    boolean isShowPermission = true;
    /**
     * The permission request is asynchronous and does not block this touch; the action switch
     * below runs whatever the outcome.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        int x = (int) event.getX();
        int y = (int) event.getY();

        // Asks only once unless the request is denied, which sets the flag again so the next touch
        // asks again.
        if (isShowPermission) {
            isShowPermission = false;
            if (Build.VERSION.SDK_INT >= 23) {
                PermissionX.init((FragmentActivity) context)
                        .permissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                        .explainReasonBeforeRequest()
                        .onExplainRequestReason((scope, deniedList, beforeRequest) -> {
                            scope.showRequestReasonDialog(new PermissionDialog(getContext(), "权限申请", AppInfo.getAppName(getContext()) + "需要使用录音和储存权限，以正常使用语音、音视频通话等功能", "确定", deniedList));
                        })
                        .onForwardToSettings((scope, deniedList) -> {
                            scope.showForwardToSettingsDialog(new PermissionDialog(getContext(), "提示", "需要使用录音和储存权限，以正常使用语音、音视频通话等功能。\n\n请在设置-应用-" + AppInfo.getAppName(getContext()) + "权限中开启相关权限", "去设置", deniedList));
                        })
                        .request((allGranted, grantedList, deniedList) -> {
                            if (allGranted) {
                                // A recorder that failed before permission was granted is replaced
                                // with one built from the same configuration.
                                if (recorder.getState() == ExtAudioRecorder.State.ERROR) {
                                    recorder = new ExtAudioRecorder(configuration);
                                }
                            } else {
                                ToastUtils.showToast("请给于录音和储存权限，才能正常使用功能");
                                isShowPermission=true;
                            }
                        });
            }
        }
        switch (action) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A release before any preparation, such as a press with no storage, only resets.
                if (!mReady) {
                    reset();
                    return super.onTouchEvent(event);
                }
                // Anything under 900 ms counts as too short; since mTime grows in 100 ms steps, at
                // least nine ticks are needed.
                if (!isRecordering || mTime < 900) {
                    mHandler.sendEmptyMessage(MSG_TOO_SHORT);
                } else {
                    if (mCurState == STATE_RECORDERING) {
                        recordHintDialog.dismiss();
                        // Stops the recorder and leaves the file at recordPath; the duration
                        // passed on is truncated to whole seconds, e.g. 2700 ms becomes 2.
                        recorder.reset();
                        if (mListener!=null) {
                            mListener.onFinish(mTime / 1000, recordPath);
                        }
                    } else if (mCurState == STATE_WANT_TO_CALCEL) {
                        recordHintDialog.dismiss();
                        // The cancel branch discards the clip and does not call the listener.
                        recorder.discardRecording();
                        setText("按住 说话");
                        setBackgroundResource(R.drawable.recorder_normal);
                    }
                }
                reset();
                break;
            case MotionEvent.ACTION_DOWN:
                // Prepares first, then changes state, so the button shows the release-to-finish
                // text while the recorder is still getting ready.
                onPrepare();
                changeState(STATE_RECORDERING);
                break;
            case MotionEvent.ACTION_MOVE:
                // Moves before recording has actually started do not change the state.
                if (isRecordering) {
                    if (wantToCancel(x, y)) {
                        changeState(STATE_WANT_TO_CALCEL);
                    } else {
                        changeState(STATE_RECORDERING);
                    }
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    private Runnable mUpdateCurTimeRunnable = new Runnable() {
        @Override
        public void run() {
            // mTime is written here and read on the main thread for the countdown and the final
            // duration.
            while (isRecordering) {
                try {
                    Thread.sleep(100);
                    mTime+=100;
                    mHandler.sendEmptyMessage(MSG_CURRENT_TIME);
                    // An exact match works because mMaxTime is a multiple of 100, so the message
                    // is sent once, at 60000.
                    if (mTime == mMaxTime) {
                        mHandler.sendEmptyMessage(MSG_COUNT_DOWN_DONE);
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    @Override
    public void recordPrepared() {
        // May be called off the main thread, so it only posts a message and does not start
        // recording itself.
        mHandler.sendEmptyMessage(MSG_AUDIO_PREPARED);
    }

    @Override
    public void recordFailed(FailRecorder recorder) {
        /*录制失败回调*/
    }

    /**
     * Callback to the button's owner: recordPrepared fires once recording begins, and onFinish
     * gives whole seconds plus the WAV path.
     */
    public interface AudioFinishRecorderListener {
        void recordPrepared();

        void onFinish(int time, String filePath);
    }

    /**
     * One listener at a time; a null listener is allowed because every call checks for null first.
     */
    public void setAudioFinishRecorderListener(AudioFinishRecorderListener listener) {
        this.mListener = listener;
    }

}
