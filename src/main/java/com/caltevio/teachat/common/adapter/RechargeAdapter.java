/*
 * Shows recharge options as square tiles, with three tile widths filling the screen width minus
 * 92dp. Each tile shows the coins, the subtitle and the price. A selection mark and a highlighted
 * background follow isSel, and a lightning view appears only on the first items.
 */
package com.caltevio.teachat.common.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.caltevio.teachat.R;
import com.caltevio.teachat.util.AppUtils;
import com.caltevio.teachat.bean.RechargeBean;
import com.caltevio.teachat.view.LightningView;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;

public class RechargeAdapter extends BaseQuickAdapter<RechargeBean.ResultListBean, BaseViewHolder> {

    private final Context context;

    private final int itemSize;

    public RechargeAdapter(Context context) {
        super(R.layout.item_recharge);
        this.context = context;
        // Tile side = (screen width − 92dp) / 3 with integer division. On a 1080px screen at
        // density 3, that is (1080 − 276) / 3 = 268px.
        itemSize = (QMUIDisplayHelper.getScreenWidth(context) - QMUIDisplayHelper.dp2px(context, 92)) / 3;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, RechargeBean.ResultListBean bean) {
        holder.setText(R.id.tv_coins, AppUtils.formatDecimal(bean.getCoins()))
                .setText(R.id.tv_recharge_sub_title, bean.getSubTitle().replace("\\n", "\n"))
                .setGone(R.id.iv_select, !bean.isSel())
                .setVisible(R.id.first_lightning_view, holder.getLayoutPosition() <= 3)
                .setBackgroundResource(R.id.root, bean.isSel() ? R.drawable.shape_oval_fe2b3f : R.drawable.shape_oval_f5);
        holder.setText(R.id.tv_price, "¥" + AppUtils.formatDecimal(bean.getMoney()));
        View rootView = holder.getView(R.id.root);
        ViewGroup.LayoutParams params = rootView.getLayoutParams();
        params.width = params.height = itemSize;
        LightningView lightningView = holder.getView(R.id.first_lightning_view);
        // Only position 0 runs the animation. Every other position stops it, so a recycled holder
        // does not keep animating.
        if (holder.getLayoutPosition() == 0) {
            lightningView.setAutoRun(true);
            lightningView.startAnimation();
        } else {
            lightningView.setAutoRun(false);
            lightningView.stopAnimation();
        }
    }
}
