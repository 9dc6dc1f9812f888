/*
 * Bottom sheet offering message-list actions (search, delete all messages and clear unread counts)
 * plus a cancel row. onCreateDialog builds the sheet once, and initView points every row at
 * onClick. onClick calls the matching OnItemClickListener method when a listener is set and then
 * always dismisses; the sheet does no work of its own.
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

public class MessageOptionDialog extends BottomSheetDialogFragment implements View.OnClickListener{

    private BottomSheetDialog dialog;
    private OnItemClickListener onItemClickListener;

    private int chooseType;

    private void initView(View contentView){
        contentView.findViewById(R.id.tv_search).setOnClickListener(this);
        contentView.findViewById(R.id.tv_delete_all).setOnClickListener(this);
        contentView.findViewById(R.id.tv_clear_unread).setOnClickListener(this);
        contentView.findViewById(R.id.tv_sheet_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each action row notifies the listener before dismissing, while the cancel row only
        // dismisses.
        switch (v.getId()){
            case R.id.tv_search:
                if(onItemClickListener != null){
                    onItemClickListener.onSearch();
                }
                dismiss();
                break;
            case R.id.tv_delete_all:
                if(onItemClickListener != null){
                    onItemClickListener.onDeleteAllMsg();
                }
                dismiss();
                break;
            case R.id.tv_clear_unread:
                if(onItemClickListener != null){
                    onItemClickListener.onClearAllUnread();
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
        // Built on the first call only and reused, so the content view is inflated and set up once
        // per fragment. setStyle comes before super.onCreateDialog so the theme takes effect.
        if(dialog == null){
            setStyle(STYLE_NORMAL, R.style.Theme_Design_Light_BottomSheetDialog);
            dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
            View contentLayout = View.inflate(getContext(), R.layout.dialog_message_option, null);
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
     * None of these callbacks takes arguments, so the caller decides what each action applies to.
     */
    public  interface OnItemClickListener{
        void onSearch();
        void onDeleteAllMsg();
        void onClearAllUnread();
    }

    public void setOnItemClickListener(OnItemClickListener listener){
        this.onItemClickListener = listener;
    }
}
