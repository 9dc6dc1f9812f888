/*
 * Offers a bottom sheet where the user picks an image from the camera or the album, or cancels. A
 * tap on either source records the matching choose type, starts PictureHelper with a fresh
 * MyResultCallback carrying that type and the listener set at that moment, and dismisses the sheet
 * at once. The picked LocalMedia list later reaches the listener through the callback. The sheet
 * view, including a four-column grid filled by SystemAvaterAdapter, is built once and cached in
 * the dialog field.
 */
package com.caltevio.teachat.view.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.caltevio.teachat.common.adapter.SystemAvaterAdapter;
import com.caltevio.teachat.util.PictureHelper;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.caltevio.teachat.R;

import java.util.ArrayList;
import java.util.List;

public class PictureChooseDialog extends BottomSheetDialogFragment implements View.OnClickListener {
    public static final int CHOOSE_TYPE_PICTURE = 1;  //相册
    public static final int CHOOSE_TYPE_CAMERA = 2;  //相机
    private BottomSheetDialog dialog;
    private int chooseType;
    /**
     * item点击监听事件
     */
    private OnItemClickListener onItemClickListener;

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_camera) {
            chooseType = CHOOSE_TYPE_CAMERA;
            // MyResultCallback copies the listener now, so setOnItemClickListener must be called
            // before the tap for this pick to be reported.
            PictureHelper.openCamera2(getActivity(), PictureMimeType.ofImage(), 1, 1, false, true, 1, 1, null, new MyResultCallback(chooseType, onItemClickListener));//拍照
            dismiss();
        } else if (id == R.id.tv_album) {
            chooseType = CHOOSE_TYPE_PICTURE;
            PictureHelper.openGallery2(getActivity(), PictureMimeType.ofImage(), 1, 1, false, true, 1, 1, null, new MyResultCallback(chooseType, onItemClickListener));//相册选取
            dismiss();
        } else if (id == R.id.tv_cancel) {
            dismiss();
        }
    }

    /**
     * Being a static nested class, it keeps no reference to the dismissed fragment, only the type
     * and listener it was given. The result is dropped when no listener was set, and a cancelled
     * pick reports nothing.
     */
    private static class MyResultCallback implements OnResultCallbackListener<LocalMedia> {
        private OnItemClickListener onItemClickListener;
        private int type;

        public MyResultCallback(int type, OnItemClickListener onItemClickListener) {
            this.onItemClickListener = onItemClickListener;
            this.type = type;
        }

        @Override
        public void onResult(List<LocalMedia> result) {
            if (onItemClickListener != null) {
                onItemClickListener.onGetPictureUrl(type, result);
            }
        }

        @Override
        public void onCancel() {

        }
    }


    private void initView(View view) {
        view.findViewById(R.id.tv_camera).setOnClickListener(this);
        view.findViewById(R.id.tv_album).setOnClickListener(this);
        view.findViewById(R.id.tv_cancel).setOnClickListener(this);
        RecyclerView rv = view.findViewById(R.id.rv);
        rv.setLayoutManager(new GridLayoutManager(getContext(), 4));
        BaseQuickAdapter<String, BaseViewHolder> adapter = new SystemAvaterAdapter(getContext());
        rv.setAdapter(adapter);
        // Four empty entries give the adapter four cells, exactly one row of the four-column grid.
        List<String> list = new ArrayList<>();
        list.add("");
        list.add("");
        list.add("");
        list.add("");
        adapter.setNewInstance(list);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Only the first call builds the sheet; later calls return the same dialog with its views
        // and click listeners already bound.
        if (dialog == null) {
            // The style has to be set before super.onCreateDialog, which creates the dialog with
            // it.
            setStyle(DialogFragment.STYLE_NORMAL, R.style.BottomSheetFullDialog);
            dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
            View view = View.inflate(getContext(), R.layout.item_choose_avater, null);
            initView(view);
            dialog.setContentView(view);
            // design_bottom_sheet is the Material container that hosts the content; clearing its
            // background lets the inflated layout's own shape show.
            View design_bottom_sheet = dialog.getDelegate().findViewById(R.id.design_bottom_sheet);
            design_bottom_sheet.setBackgroundColor(getContext().getResources().getColor(R.color.transparent));
            setCancelable(true);
        }
        return dialog;
    }

    /**
     * item设置点击监听事件
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * 点击监听事件，获取选择/拍照回来的图片地址
     */
    public interface OnItemClickListener {
        void onGetPictureUrl(int chooseType, List<LocalMedia> photoUrl);
    }

}
