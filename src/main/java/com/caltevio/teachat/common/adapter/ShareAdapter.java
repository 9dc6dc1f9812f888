/*
 * Shows share targets as rows, each with a title and a local drawable image taken from its
 * ShareBean.
 */
package com.caltevio.teachat.common.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.caltevio.teachat.R;
import com.caltevio.teachat.bean.ShareBean;

public class ShareAdapter extends BaseQuickAdapter<ShareBean, BaseViewHolder> {

    public ShareAdapter() {
        super(R.layout.item_share);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, ShareBean bean) {
        holder.setText(R.id.tv_title, bean.getTitle())
                .setImageResource(R.id.iv_pic, bean.getImgRes());
    }
}
