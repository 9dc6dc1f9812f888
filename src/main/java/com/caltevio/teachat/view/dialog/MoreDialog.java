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
 * Bottom sheet with send-to-friend, download-picture, share and report actions plus a cancel row.
 */
public class MoreDialog extends BottomSheetDialogFragment implements View.OnClickListener{

    private BottomSheetDialog dialog;
    private OnItemClickListener onItemClickListener;

    private int chooseType;

    private void initView(View contentView){
        contentView.findViewById(2131297286).setOnClickListener(this);
        contentView.findViewById(2131297401).setOnClickListener(this);
        contentView.findViewById(2131297407).setOnClickListener(this);
        contentView.findViewById(2131297399).setOnClickListener(this);
        contentView.findViewById(2131297281).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Every action calls the listener when one is set and then dismisses, so the listener
            // runs while the sheet is still attached.
            case 2131297286:
                if(onItemClickListener != null){
                    onItemClickListener.onSendToFriend();
                }
                dismiss();
                break;
            case 2131297401:
                if(onItemClickListener != null){
                    onItemClickListener.onDownLoadPicture();
                }
                dismiss();
                break;
            case 2131297407:
                if(onItemClickListener != null){
                    onItemClickListener.onShare();
                }
                dismiss();
                break;
            case 2131297399:
                if(onItemClickListener != null){
                    onItemClickListener.onReport();
                }
                dismiss();
                break;
            // Cancel closes the sheet without telling the listener.
            case 2131297281:
                dismiss();
                break;
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The dialog is created once; later requests return the same instance with the same
        // listeners.
        if(dialog == null){
            // The style has to be set before super.onCreateDialog builds the dialog.
            setStyle(STYLE_NORMAL, 2131886315);
            dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
            View contentLayout = View.inflate(getContext(), 2131492985, null);
            //初始化view
            initView(contentLayout);
            dialog.setContentView(contentLayout);

            // Background applied to the sheet container itself.
            View view = dialog.getDelegate().findViewById(R.id.design_bottom_sheet);
            view.setBackgroundColor(getContext().getResources().getColor(2131100034));
            setCancelable(true);
        }
        return dialog;
    }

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
