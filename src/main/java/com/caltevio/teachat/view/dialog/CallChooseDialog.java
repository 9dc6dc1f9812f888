/*
 * Offers a bottom sheet with video call, voice call and cancel options. The two call options
 * report the choice through OnItemClickListener and then dismiss, while cancel only dismisses. The
 * view and its click handlers are built once in onCreateDialog, and the dialog is cached for later
 * calls.
 */
package com.caltevio.teachat.view.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.caltevio.teachat.R;

public class CallChooseDialog extends BottomSheetDialogFragment implements View.OnClickListener {

    private BottomSheetDialog dialog;

    private void initView(View view) {

        view.findViewById(R.id.tv_video_call).setOnClickListener(this);
        view.findViewById(R.id.tv_voice_call).setOnClickListener(this);
        view.findViewById(R.id.tv_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The listener may be absent; in that case the sheet still closes.
        if (id == R.id.tv_video_call) {
            if (onItemClickListener != null) {
                onItemClickListener.videoCall();
            }
            dismiss();
        } else if (id == R.id.tv_voice_call) {
            if (onItemClickListener != null) {
                onItemClickListener.voiceCall();
            }
            dismiss();
        } else if (id == R.id.tv_cancel) {
            dismiss();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        if (dialog == null) {
            // The style is set before super.onCreateDialog so that the dialog it creates uses the
            // call theme.
            setStyle(BottomSheetDialogFragment.STYLE_NORMAL, R.style.CallDialogTheme);
            dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
            View view = View.inflate(getContext(), R.layout.fence_call_option_panel, null);
            initView(view);
            dialog.setContentView(view);
            // Clears the sheet container's background so that only the inflated layout's
            // background shows.
            @SuppressLint("RestrictedApi") View parent = dialog.getDelegate().findViewById(R.id.design_bottom_sheet);
            parent.setBackgroundColor(getContext().getResources().getColor(R.color.transparent));
            setCancelable(true);
        }
        return dialog;
    }

    /**
     * Set before showing to receive the choice; if it is null, a selection just closes the sheet.
     */
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {

        void videoCall();

        void voiceCall();

    }

}
