/*
 * Shows each shortcut entry in the item_shortcut row by writing its content into one text view.
 */
package com.caltevio.teachat.common.adapter;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.caltevio.teachat.R;
import com.caltevio.teachat.bean.ChatShortCutBean;

public class ShortCutAdapter extends BaseQuickAdapter<ChatShortCutBean, BaseViewHolder> {

    public ShortCutAdapter() {
        super(R.layout.item_shortcut);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, ChatShortCutBean item) {
        // A null or empty content is shown as an empty string, so a recycled row never keeps the
        // previous entry's text.
        helper.setText(R.id.tvContent, TextUtils.isEmpty(item.getContent()) ? "" : item.getContent());
    }
}
