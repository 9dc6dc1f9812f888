/*
 * Lists plain strings as menu rows, each followed by a divider line except the last.
 */
package com.caltevio.teachat.common.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.caltevio.teachat.R;

public class MenuAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public MenuAdapter() {
        super(R.layout.item_menu);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, String item) {
        holder.setText(R.id.tv_menu, item);
        // With three items, only position 2 hides its divider. The check runs at bind time against
        // the current list size.
        holder.setGone(R.id.tv_line, holder.getLayoutPosition() == getData().size() - 1);
    }
}
