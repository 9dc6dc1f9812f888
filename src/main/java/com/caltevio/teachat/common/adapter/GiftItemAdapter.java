/*
 * Binds one gift to an item_gift cell: the title, the coin price formatted by AppUtils, the
 * picture, the selection state and a coin icon beside the price. The picture is sized from the
 * itemSize given at construction. The drawableOnLeft flag decides which side of the price text
 * carries the icon.
 */
package com.caltevio.teachat.common.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.caltevio.teachat.R;
import com.caltevio.teachat.bean.GiftBean;
import com.caltevio.teachat.network.UrlUtils;
import com.caltevio.teachat.util.AppUtils;
import com.caltevio.teachat.util.ImageLoader;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;

public class GiftItemAdapter extends BaseQuickAdapter<GiftBean.ResultBean, BaseViewHolder> {

    private final Context context;
    /**
     * Cell size in pixels; the picture is drawn 10dp smaller on each axis, so an itemSize of 200
     * px on a screen where 10dp is 30 px gives a 170 by 170 picture.
     */
    private final int itemSize;
    private final boolean drawableOnLeft;

    public GiftItemAdapter(Context context, int itemSize, boolean drawableOnLeft) {
        super(R.layout.item_gift);
        this.context = context;
        this.itemSize = itemSize;
        this.drawableOnLeft = drawableOnLeft;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, GiftBean.ResultBean item) {
        holder.setText(R.id.tv_title, item.getTitle())
                .setText(R.id.tv_gold, AppUtils.formatDecimal(item.getCoins()));

        ImageView header = holder.getView(R.id.iv_gift);
        // Both sides take the same value, so the picture is always square.
        ViewGroup.LayoutParams params = header.getLayoutParams();
        params.height = itemSize - QMUIDisplayHelper.dp2px(context, 10);
        params.width = itemSize - QMUIDisplayHelper.dp2px(context, 10);

        ImageLoader.loadImageOrGif(context, UrlUtils.toFullUrl(item.getPicurl()), header);
        View container = holder.getView(R.id.container);
        ImageView selectIcon = holder.getView(R.id.iv_select);
        // Both the tick icon and the background are set in either case on every bind, so a
        // recycled cell never keeps an earlier item's selection look.
        selectIcon.setVisibility(item.isSel() ? View.VISIBLE : View.GONE);
        container.setBackgroundResource(item.isSel() ? R.drawable.shape_rounded_cccccc : R.drawable.shape_rounded_ffffff);

        TextView tv_gold = holder.getView(R.id.tv_gold);
        Drawable gold = context.getResources().getDrawable(R.mipmap.icon_img);
        // Exactly one of the left and right slots gets the coin drawable, and the other is cleared
        // to null.
        tv_gold.setCompoundDrawablesWithIntrinsicBounds(drawableOnLeft ? gold : null, null, drawableOnLeft ? null : gold, null);
    }
}
