/*
 * Lists payment records grouped under a time. Each row shows that time and hosts a nested
 * RecyclerView listing the group's account log entries through PaymentRecordItemAdapter.
 * LoadMoreModule enables BaseQuickAdapter's load-more support, so further groups can be appended.
 */
package com.caltevio.teachat.common.adapter;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.caltevio.teachat.R;
import com.caltevio.teachat.bean.PaymentRecordBean;

public class PaymentRecordAdapter extends BaseQuickAdapter<PaymentRecordBean, BaseViewHolder> implements LoadMoreModule {

    private final Context context;

    public PaymentRecordAdapter(Context context) {
        super(R.layout.item_payment_record);
        this.context = context;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, PaymentRecordBean bean) {
        holder.setText(R.id.tv_time, bean.getTime());

        RecyclerView recyclerView = holder.getView(R.id.recycler_view);
        // A fresh layout manager and inner adapter are created on every bind, so a recycled row
        // shows only the current group's entries.
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        BaseQuickAdapter<PaymentRecordBean.AccountlogBean, BaseViewHolder> adapter = new PaymentRecordItemAdapter(context);
        // setNewInstance makes the group's accountlog list the inner adapter's data.
        adapter.setNewInstance(bean.getAccountlog());
        recyclerView.setAdapter(adapter);
    }
}
