/*
 * Shows a vertical list of picture cards. Each card is the screen width minus 100dp wide, with
 * 38dp side margins, a rounded corner and a shadow. Each image is loaded scaled to that card
 * width.
 */
package com.caltevio.teachat.common.adapter;

import android.content.Context;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.caltevio.teachat.R;
import com.caltevio.teachat.network.UrlUtils;
import com.caltevio.teachat.util.ImageLoader;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.layout.QMUILinearLayout;

public class PictureAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private final Context context;

    private final int itemWidth;

    public PictureAdapter(Context context) {
        super(R.layout.item_pic);
        this.context = context;
        // Computed once at construction. On a 1080px screen at density 3, 100dp is 300px, so cards
        // are 780px wide.
        this.itemWidth = QMUIDisplayHelper.getScreenWidth(context) - QMUIDisplayHelper.dp2px(context, 100);
    }

    @Override
    protected void convert(BaseViewHolder holder, String path) {
        QMUILinearLayout linearLayout = holder.getView(R.id.root);
        // The arguments are a 1dp corner radius, a 16dp shadow elevation and a shadow alpha of
        // 0.53.
        linearLayout.setRadiusAndShadow(QMUIDisplayHelper.dp2px(context, 1), QMUIDisplayHelper.dp2px(getContext(), 16), 0.53f);
        // The cast holds because the item root is a direct child of a RecyclerView. Width and
        // margins are reapplied on every bind.
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) linearLayout.getLayoutParams();
        params.width = itemWidth;
        params.leftMargin = QMUIDisplayHelper.dp2px(context, 38);
        params.rightMargin = QMUIDisplayHelper.dp2px(context, 38);
        ImageView imageView = holder.getView(R.id.iv_pic);
        ImageLoader.loadImageFixedWidth(context, UrlUtils.toFullUrl(path), imageView, itemWidth);
    }
}
