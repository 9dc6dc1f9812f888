/*
 * Bottom sheet with actions on an item: send to a friend, save the picture, share and report, plus
 * cancel. initView points all five rows at onClick. Each action row calls its OnItemClickListener
 * method when a listener is set and then dismisses, while cancel only dismisses. onCreateDialog
 * creates and fills the sheet once and returns the same dialog on later calls.
 */
package com.caltevio.teachat.view.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.caltevio.teachat.R;

public class MoreDialog extends BottomSheetDialogFragment implements View.OnClickListener{

    private BottomSheetDialog dialog;
    private OnItemClickListener onItemClickListener;

    private int chooseType;

    private void initView(View contentView){
        contentView.findViewById(R.id.tv_send_friend).setOnClickListener(this);
        contentView.findViewById(R.id.tv_save_picture).setOnClickListener(this);
        contentView.findViewById(R.id.tv_share).setOnClickListener(this);
        contentView.findViewById(R.id.tv_report).setOnClickListener(this);
        contentView.findViewById(R.id.tv_sheet_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Every row dismisses even when no listener is set, so tapping any action always closes
        // the sheet.
        switch (v.getId()){
            case R.id.tv_send_friend:
                if(onItemClickListener != null){
                    onItemClickListener.onSendToFriend();
                }
                dismiss();
                break;
            case R.id.tv_save_picture:
                if(onItemClickListener != null){
                    onItemClickListener.onDownLoadPicture();
                }
                dismiss();
                break;
            case R.id.tv_share:
                if(onItemClickListener != null){
                    onItemClickListener.onShare();
                }
                dismiss();
                break;
            case R.id.tv_report:
                if(onItemClickListener != null){
                    onItemClickListener.onReport();
                }
                dismiss();
                break;
            case R.id.tv_sheet_cancel:
                dismiss();
                break;
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        if(dialog == null){
            // The theme is set before super.onCreateDialog so the created dialog uses it.
            setStyle(STYLE_NORMAL, R.style.Theme_Design_Light_BottomSheetDialog);
            dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
            View contentLayout = View.inflate(getContext(), R.layout.dialog_more, null);
            //初始化view
            initView(contentLayout);
            dialog.setContentView(contentLayout);

            // A transparent container background lets the inflated layout's own background show.
            View view = dialog.getDelegate().findViewById(R.id.design_bottom_sheet);
            view.setBackgroundColor(getContext().getResources().getColor(R.color.qmui_config_color_transparent));
            setCancelable(true);
        }
        return dialog;
    }

    /**
     * Callbacks run just before the sheet is dismissed. None receives arguments, so the caller
     * must already know which item the sheet was opened for.
     */
    public  interface OnItemClickListener{
       void onSendToFriend();
       void onDownLoadPicture();
       void onShare();
       void onReport();
    }

    public void setOnItemClickListener(OnItemClickListener listener){
        this.onItemClickListener = listener;
    }
}
