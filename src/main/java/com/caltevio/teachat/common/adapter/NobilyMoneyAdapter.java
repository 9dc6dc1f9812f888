/*
 * Shows one rank price option per row. Each row holds the title, the price formatted by
 * AppUtils.formatDecimal after a yuan sign, and the memo text placed in the expiry field. The
 * adapter keeps no state beyond its layout id.
 */
package com.caltevio.teachat.common.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.caltevio.teachat.R;
import com.caltevio.teachat.util.AppUtils;
import com.caltevio.teachat.bean.NobilityBean;

public class NobilyMoneyAdapter extends BaseQuickAdapter<NobilityBean.UserRankPriceBean, BaseViewHolder> {

    public NobilyMoneyAdapter() {
        super(R.layout.item_nobily_money);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, NobilityBean.UserRankPriceBean bean) {
        holder.setText(R.id.tv_rank_title, bean.getTitle())
                .setText(R.id.tv_price, "¥" + AppUtils.formatDecimal(bean.getMoney()))
                .setText(R.id.tv_expiry_val, bean.getMemo());
    }
}
