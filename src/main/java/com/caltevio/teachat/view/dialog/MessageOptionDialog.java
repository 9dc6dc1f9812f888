package com.caltevio.teachat.view.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.caltevio.teachat.R;

/**
 * Bottom sheet with search, delete-all and clear-unread actions plus a cancel row.
 */
public class MessageOptionDialog extends BottomSheetDialogFragment implements View.OnClickListener{

    private BottomSheetDialog dialog;
    private OnItemClickListener onItemClickListener;

    private int chooseType;

    private void initView(View contentView){
        contentView.findViewById(2131297403).setOnClickListener(this);
        contentView.findViewById(2131297304).setOnClickListener(this);
        contentView.findViewById(2131297290).setOnClickListener(this);
        contentView.findViewById(2131297281).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Each action tells the listener, if one is set, and then closes the sheet; cancel
            // only closes it.
            case 2131297403:
                if(onItemClickListener != null){
                    onItemClickListener.onSearch();
                }
                dismiss();
                break;
            case 2131297304:
                if(onItemClickListener != null){
                    onItemClickListener.onDeleteAllMsg();
                }
                dismiss();
                break;
            case 2131297290:
                if(onItemClickListener != null){
                    onItemClickListener.onClearAllUnread();
                }
                dismiss();
                break;
            case 2131297281:
                dismiss();
                break;
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Built once and reused if the framework asks for the dialog again.
        if(dialog == null){
            // Must come before super.onCreateDialog, which applies the style.
            setStyle(STYLE_NORMAL, 2131886315);
            dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
            View contentLayout = View.inflate(getContext(), 2131492984, null);
            //初始化view
            initView(contentLayout);
            dialog.setContentView(contentLayout);

            // The sheet container has its background set directly.
            View view = dialog.getDelegate().findViewById(R.id.design_bottom_sheet);
            view.setBackgroundColor(getContext().getResources().getColor(2131100034));
            setCancelable(true);
        }
        return dialog;
    }

    public  interface OnItemClickListener{
        void onSearch();
        void onDeleteAllMsg();
        void onClearAllUnread();
    }

    public void setOnItemClickListener(OnItemClickListener listener){
        this.onItemClickListener = listener;
    }
}
