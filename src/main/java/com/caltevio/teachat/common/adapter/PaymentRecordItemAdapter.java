/*
 * Binds one account log entry: its time, its description, the balance after the change and the
 * signed amount. Type 1 shows the amount with a minus sign in color_5. Any other type shows a plus
 * sign in bg_red.
 */
package com.caltevio.teachat.common.adapter;

import android.content.Context;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.caltevio.teachat.R;
import com.caltevio.teachat.util.AppUtils;
import com.caltevio.teachat.bean.PaymentRecordBean;

public class PaymentRecordItemAdapter extends BaseQuickAdapter<PaymentRecordBean.AccountlogBean, BaseViewHolder> {

    private final Context context;

    public PaymentRecordItemAdapter(Context context) {
        super(R.layout.item_payment_record_item);
        this.context = context;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, PaymentRecordBean.AccountlogBean bean) {
        holder.setText(R.id.tv_time, bean.getAddtime())
                .setText(R.id.tv_title, bean.getChangeDesc())
                .setText(R.id.tv_balance, "余额:" + AppUtils.formatDecimal(bean.getAfterMoney()) + bean.getUnit())
                .setText(R.id.tv_coins, (bean.getType() == 1 ? "-" : "+")
                        + AppUtils.formatDecimal(bean.getPayPoints()) + bean.getUnit());
        holder.setTextColor(R.id.tv_coins, context.getResources()
                .getColor(bean.getType() == 1 ? R.color.color_5 : R.color.bg_red));
    }
}
