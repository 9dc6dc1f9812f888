/*
 * A fixed 160dp square dialog shown during audio recording, with a mic image, a hint line and an
 * elapsed-time label. Callers switch the hint between the slide-up prompt and the
 * release-to-cancel state with moveUpToCancel and releaseToCancel, swap the mic drawable with
 * setImage, and push time text with updateCurTime. The time label stays hidden until the first
 * update while showing, and dismiss hides it again.
 */
package com.caltevio.teachat.view.audio;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caltevio.teachat.R;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;

public class RecordHintDialog extends Dialog {

    private TextView recordingHint;
    private ImageView micImage;
    private TextView tvTime;
    private LinearLayout lin_toast;
    private ImageView img_clean;


    public RecordHintDialog(Context context) {
        // A theme id of 0 makes Dialog use the context's default dialog theme.
        this(context, 0);
    }

    public RecordHintDialog(Context context, int themeResId) {
        super(context, themeResId);
        init();
    }

    private void init() {
        LayoutInflater mInflater = LayoutInflater.from(getContext());
        View view = mInflater.inflate(R.layout.dialog_voice_recorder, null, false);
        setContentView(view);
        // Touches outside the dialog do not close it, so it is closed only by code calling
        // dismiss.
        setCanceledOnTouchOutside(false);
        micImage = view.findViewById(R.id.img_mic);
        img_clean = view.findViewById(R.id.img_clean);
        lin_toast = view.findViewById(R.id.lin_toast);
        recordingHint = view.findViewById(R.id.tv_dialog_point);
        micImage.setImageResource(R.drawable.record_mic);
        tvTime = view.findViewById(R.id.tv_time);
        Window window = getWindow();
        WindowManager.LayoutParams wlp = window != null ? window.getAttributes() : null;
        wlp.gravity = Gravity.CENTER;
        // The 160dp size is converted to pixels for the screen density, e.g. 320px at a density of
        // 2.0.
        wlp.height = QMUIDisplayHelper.dp2px(getContext(), 160);
        wlp.width = QMUIDisplayHelper.dp2px(getContext(), 160);
        window.setAttributes(wlp);
    }

    @Override
    public void dismiss() {
        // Dismissing an already hidden dialog does nothing; hiding the time label here means the
        // next show starts without the previous recording's time.
        if (isShowing()) {
            tvTime.setVisibility(View.INVISIBLE);
            super.dismiss();
        }
    }

    /**
     * 显示上滑取消提示
     */
    public void moveUpToCancel() {

        // The prompt row and the cancel image are shown one at a time, and releaseToCancel
        // reverses both.
        lin_toast.setVisibility(View.VISIBLE);
        img_clean.setVisibility(View.GONE);
        recordingHint.setText(getContext().getResources().getString(R.string.move_up_to_cancel));
        recordingHint.setTextColor(getContext().getResources().getColor(R.color.tips_blue));
    }

    /**
     * 显示松开取消提示
     */
    public void releaseToCancel() {
        lin_toast.setVisibility(View.GONE);
        img_clean.setVisibility(View.VISIBLE);
        recordingHint.setText(getContext().getResources().getString(R.string.release_to_cancel));
        recordingHint.setTextColor(getContext().getResources().getColor(R.color.dialog));
    }

    /**
     * 设置麦克风图片
     */
    public void setImage(Drawable drawable) {
        micImage.setImageDrawable(drawable);
    }

    /**
     * @param time 要显示的时间
     */
    public void updateCurTime(String time) {
        // Updates that arrive while the dialog is not showing are dropped, so they cannot reveal
        // the time label after dismiss.
        if (isShowing()) {
            if (tvTime.getVisibility() == View.INVISIBLE) {
                tvTime.setVisibility(View.VISIBLE);
            }
            tvTime.setText(time);
        }
    }

}
