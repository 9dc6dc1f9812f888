/*
 * Presents a bottom sheet with two fixed share targets laid out in a two-column grid. A tap
 * dispatches on the tapped item's title and calls ShareHelper.shareWebpageWithImage with the same
 * fixed title, image, page address and description. The calls differ only in the integer argument,
 * 1 for the first target and 0 for the second. onCreateDialog builds the sheet once and obtains
 * its BottomSheetBehavior, which onStart then uses to open the sheet fully expanded.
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
import com.caltevio.teachat.network.UrlUtils;
import com.caltevio.teachat.helper.share.ShareHelper;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.caltevio.teachat.R;

import java.util.ArrayList;
import java.util.List;

public class ShareDialog extends BottomSheetDialogFragment {
    private BottomSheetDialog dialog;
    private BottomSheetBehavior mBehavior;

    private void initView(View view) {
        List<ShareBean> list = new ArrayList<>();
        list.add(new ShareBean(R.mipmap.common_ms_dynamic_share_pyq, "微信朋友圈"));
        list.add(new ShareBean(R.mipmap.common_ms_dynamic_share_wechat, "微信好友"));
        RecyclerView rv = view.findViewById(R.id.rv);
        rv.setLayoutManager(new GridLayoutManager(getContext(), 2));
        ShareAdapter shareAdapter = new ShareAdapter();
        shareAdapter.setNewInstance(list);
        rv.setAdapter(shareAdapter);

        shareAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {


                // The switch compares the titles added above, so each case label must match its
                // ShareBean title exactly; an unmatched title does nothing.
                String title = shareAdapter.getData().get(position).getTitle();

                switch (title) {
                    case "微信朋友圈":


                        // The image path goes through UrlUtils.toFullUrl before sharing, while the
                        // page address is passed unchanged.
                        ShareHelper.shareWebpageWithImage(getContext(), 1,
                                "想脱单，上真美",
                                UrlUtils.toFullUrl("product/3410519b1b70459dbb8aa0f417e5db43.png"),
                                "https://www.app.example",
                                "1亿单身男女都在真美");
                        break;
                    case "微信好友":

                        ShareHelper.shareWebpageWithImage(getContext(), 0,
                                "想脱单，上真美",
                                UrlUtils.toFullUrl("product/3410519b1b70459dbb8aa0f417e5db43.png"),
                                "https://www.app.example",
                                "1亿单身男女都在真美");


                        break;
                }

            }
        });
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        if (dialog == null) {
            setStyle(DialogFragment.STYLE_NORMAL, R.style.BottomSheetFullDialog);
            dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
            View view = View.inflate(getContext(), R.layout.view_share_panel, null);
            initView(view);
            // Full width but wrap-content height keeps the sheet only as tall as its grid.
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.setContentView(view, params);
            View design_bottom_sheet = dialog.getDelegate().findViewById(R.id.design_bottom_sheet);
            design_bottom_sheet.setBackgroundColor(getContext().getResources().getColor(R.color.transparent));
            setCancelable(true);

            // After setContentView the inflated view sits inside the bottom sheet container, so
            // its parent is the view that carries the BottomSheetBehavior.
            mBehavior = BottomSheetBehavior.from((View) view.getParent());
        }


        return dialog;
    }

    @Override
    public void onStart() {

        super.onStart();

        // mBehavior is set in onCreateDialog, which the DialogFragment lifecycle runs before
        // onStart. Expanding and skipping the collapsed state means the sheet opens at full
        // height, and a drag down hides it without stopping at the peek height.
        mBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        mBehavior.setSkipCollapsed(true);
    }
}
