/*
 * Shows a bottom sheet that shares caller-supplied content: a title, description, picture and page
 * address passed to the constructor. The four strings are written to the saved state in
 * onSaveInstanceState and read back in onCreate, so a sheet rebuilt after recreation still shares
 * the same content. A three-column grid offers two ShareHelper targets and a copy-to-clipboard
 * entry, chosen by the tapped item's title, and a separate cancel view dismisses the sheet. The
 * sheet is built once in onCreateDialog and opened fully expanded in onStart.
 */
package com.caltevio.teachat.view.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.caltevio.teachat.bean.ShareBean;
import com.caltevio.teachat.common.adapter.ShareAdapter;
import com.caltevio.teachat.util.ClipboardKeyboardUtils;
import com.caltevio.teachat.util.DialogManager;
import com.caltevio.teachat.helper.share.ShareHelper;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.caltevio.teachat.R;

import java.util.ArrayList;
import java.util.List;

public class ShareDialog2 extends BottomSheetDialogFragment {
    private BottomSheetDialog dialog;
    private BottomSheetBehavior mBehavior;
    private String shareTitle;
    private String shareDesc;
    private String sharePic;
    private String shareUrl;

    /**
     * The system rebuilds a shown sheet through this one, and onCreate takes the share content
     * back from the saved state.
     */
    public ShareDialog2() {
    }

    /**
     * Only the fields are filled here; nothing reaches the arguments bundle, so the saved-state
     * round trip below is what carries the content across recreation.
     */
    public ShareDialog2(String shareTitle, String shareDesc, String sharePic, String shareUrl) {
        this.shareTitle = shareTitle;
        this.sharePic = sharePic;
        this.shareUrl = shareUrl;
        this.shareDesc = shareDesc;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On first creation the state is null and the constructor's values stay; after recreation
        // Bundle.getString returns null for any key that was never saved.
        if (savedInstanceState != null) {
            shareTitle = savedInstanceState.getString("shareTitle");
            shareDesc = savedInstanceState.getString("shareDesc");
            sharePic = savedInstanceState.getString("sharePic");
            shareUrl = savedInstanceState.getString("shareUrl");
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // The keys must match the ones read in onCreate.
        outState.putString("shareTitle", shareTitle);
        outState.putString("shareDesc", shareDesc);
        outState.putString("sharePic", sharePic);
        outState.putString("shareUrl", shareUrl);
    }

    private void initView(View view) {

        view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        List<ShareBean> list = new ArrayList<>();
        list.add(new ShareBean(R.mipmap.share_wechat_moments, "朋友圈"));
        list.add(new ShareBean(R.mipmap.share_wechat, "微信"));
        list.add(new ShareBean(R.mipmap.share_link, "复制链接"));
        RecyclerView rv = view.findViewById(R.id.rv);
        rv.setLayoutManager(new GridLayoutManager(getContext(), 3));
        ShareAdapter shareAdapter = new ShareAdapter();
        shareAdapter.setNewInstance(list);
        rv.setAdapter(shareAdapter);

        shareAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {


                String title = shareAdapter.getData().get(position).getTitle();

                // Dispatch is on the item titles added above. The second argument is 0 for the
                // first case and 1 for the second, and every target receives the same four fields.
                switch (title) {
                    case "微信":

                        ShareHelper.shareWebpageWithImage(getContext(), 0,
                                shareTitle,
                                sharePic,
                                shareUrl,
                                shareDesc);
                        break;
                    case "朋友圈":

                        ShareHelper.shareWebpageWithImage(getContext(), 1,
                                shareTitle,
                                sharePic,
                                shareUrl,
                                shareDesc);
                        break;

                    case "复制链接":

                        // The copy entry puts only shareUrl on the clipboard, then shows a notice
                        // whose two listener callbacks are empty, so closing it has no further
                        // effect.
                        ClipboardKeyboardUtils.copyText(getContext(), shareUrl);

                        DialogManager.newInstance()
                                .showTwoChoiceDialog(getContext(), "温馨提示", "复制成功,赶紧发送给朋友下载赚钱吧！", "确定", "", new DialogManager.ConfirmListener() {
                                    @Override
                                    public void sure() {

                                    }

                                    @Override
                                    public void cancle() {

                                    }
                                });

                        break;
                }

            }
        });
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The sheet is built only on the first call; later calls reuse the same dialog and its
        // bound views.
        if (dialog == null) {
            setStyle(DialogFragment.STYLE_NORMAL, R.style.BottomSheetFullDialog);
            dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
            View view = View.inflate(getContext(), R.layout.view_share_panel2, null);
            initView(view);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.setContentView(view, params);
            View design_bottom_sheet = dialog.getDelegate().findViewById(R.id.design_bottom_sheet);
            design_bottom_sheet.setBackgroundColor(getContext().getResources().getColor(R.color.transparent));
            setCancelable(true);

            // The view's parent is the bottom sheet container once setContentView has run, so the
            // behavior can only be looked up after that call.
            mBehavior = BottomSheetBehavior.from((View) view.getParent());
        }


        return dialog;
    }

    @Override
    public void onStart() {

        super.onStart();

        // onCreateDialog runs before onStart in the DialogFragment lifecycle, so mBehavior is set
        // here. The sheet opens expanded and skips the collapsed state when dragged down.
        mBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        mBehavior.setSkipCollapsed(true);
    }
}
