/*
 * Shows stock phrases, one per row, putting each bean's content into the row layout's single text
 * view, with no click handling or other state.
 */
package com.caltevio.teachat.common.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.caltevio.teachat.R;
import com.caltevio.teachat.bean.CommonLanguageBean;

public class CommonLanguageAdapter extends BaseQuickAdapter<CommonLanguageBean, BaseViewHolder> {
    public CommonLanguageAdapter() {
        super(R.layout.item_common_language);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, CommonLanguageBean commonLanguageBean) {
        // Only the content is bound; no other field of the bean is read.
        baseViewHolder.setText(R.id.tv_content,commonLanguageBean.getContent());
    }
}
