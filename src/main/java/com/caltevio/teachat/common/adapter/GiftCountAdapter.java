/*
 * Feeds a list widget with gift-count rows taken from a caller-supplied list of GiftCountBean.
 * getView reuses recycled rows through a holder kept in the view's tag. Each bind hides the number
 * and enlarges the title when the count is zero.
 */
package com.caltevio.teachat.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.caltevio.teachat.R;
import com.caltevio.teachat.bean.GiftCountBean;

import java.util.List;

public class GiftCountAdapter extends BaseAdapter {

    private Context context;

    /**
     * Held by reference and not copied, and getCount reads its size on every call, so the list
     * must not be null.
     */
    private final List<GiftCountBean> giftCounts;

    public GiftCountAdapter(Context context, List<GiftCountBean> data) {
        this.context = context;
        this.giftCounts = data;
    }

    @Override
    public int getCount() {
        return giftCounts.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GiftCountHolder holder;
        // A null convertView means there is no row to recycle. The row is inflated, both text
        // views are looked up once, and the holder is cached in the tag so later binds skip
        // findViewById.
        if (convertView == null) {
            holder = new GiftCountHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_gift_count, parent, false);
            holder.countView = convertView.findViewById(R.id.tv_count);
            holder.titleView = convertView.findViewById(R.id.tv_title);
            convertView.setTag(holder);
        } else {
            holder = (GiftCountHolder) convertView.getTag();
        }
        GiftCountBean bean = giftCounts.get(position);
        // A zero count hides the number and shows the title at 13sp. Any other count shows the
        // number and sets the title to 11sp. Both branches set both properties because the row may
        // be recycled from the other state.
        if (bean.getCount() == 0) {
            holder.countView.setVisibility(View.GONE);
            holder.titleView.setTextSize(13);
        } else {
            holder.countView.setVisibility(View.VISIBLE);
            holder.titleView.setTextSize(11);
        }
        // Concatenating with an empty string hands setText a CharSequence rather than a number.
        holder.countView.setText(bean.getCount() + "");
        holder.titleView.setText(bean.getTitle());
        return convertView;
    }

    static class GiftCountHolder {
        TextView countView;

        TextView titleView;
    }
}
