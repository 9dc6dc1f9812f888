/*
 * Pages gifts for a banner. Each banner page receives one inner list of gifts and shows it in a
 * five-column grid backed by a new GiftItemAdapter. The constructor also flattens all pages, in
 * page order, into the items list. A tap on a grid cell goes to the single
 * OnGiftItemClickListener, if one is set, together with the cell's index inside its own page.
 */
package com.caltevio.teachat.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.caltevio.teachat.R;
import com.caltevio.teachat.bean.GiftBean;
import com.youth.banner.adapter.BannerAdapter;

import java.util.ArrayList;
import java.util.List;

public class GiftAdapter extends BannerAdapter<List<GiftBean.ResultBean>, GiftAdapter.GiftHolder> {

    private final int itemSize;
    private final Context context;
    /**
     * Flattened list of all pages, filled once in the constructor; gifts added to a page list
     * later do not appear here.
     */
    private final List<GiftBean.ResultBean> items = new ArrayList<>();
    private OnGiftItemClickListener listener;

    public GiftAdapter(Context context, List<List<GiftBean.ResultBean>> datas, int itemSize) {
        super(datas);
        this.context = context;
        this.itemSize = itemSize;
        items.clear();
        // Walks the pages in order and then the gifts within each page, so items keeps their
        // display order; for example, pages of 10 and 3 gifts give 13 entries.
        for (int i = 0; i < datas.size(); i++) {
            List<GiftBean.ResultBean> datas1 = datas.get(i);
            for (int j = 0; j < datas1.size(); j++) {
                items.add(datas1.get(j));
            }
        }
    }

    @Override
    public void onBindView(GiftHolder holder, List<GiftBean.ResultBean> data, int position, int size) {
        // A new grid manager and item adapter are built on every bind, so a recycled page never
        // shows the previous page's gifts; the column count stays at five whatever the itemSize.
        holder.recyclerView.setLayoutManager(new GridLayoutManager(holder.itemView.getContext(), 5));
        // Passing false puts the coin icon to the right of the price.
        GiftItemAdapter itemAdapter = new GiftItemAdapter(context, itemSize,false);
        holder.recyclerView.setAdapter(itemAdapter);
        itemAdapter.setNewInstance(data);
        itemAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The position is an index into the current page's list, not into items, so the
                // sixth gift on any page is reported as 5.
                GiftBean.ResultBean resultBean = itemAdapter.getData().get(position);
                // With no listener set, taps are ignored.
                if (listener != null) {
                    listener.onGfitItemClick(resultBean, position);
                }
            }
        });
    }

    public void setOnGiftItemClickListener(OnGiftItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public GiftHolder onCreateHolder(ViewGroup parent, int viewType) {
        return new GiftHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_banner_gift, parent, false));
    }

    public interface OnGiftItemClickListener {
        /**
         * Receives the tapped gift and its index within its page.
         */
        void onGfitItemClick(GiftBean.ResultBean item, int position);
    }

    public class GiftHolder extends RecyclerView.ViewHolder {

        public RecyclerView recyclerView;

        public GiftHolder(@NonNull View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.rv);
        }
    }
}
