/*
 * Binds each AboutUsBean.AboutBean to an item_about_us row, writing only the item's title into
 * tv_item. The row layout is fixed by the constructor.
 */
package com.caltevio.teachat.common.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.caltevio.teachat.R;
import com.caltevio.teachat.bean.AboutUsBean;

public class AboutAdapter extends BaseQuickAdapter<AboutUsBean.AboutBean, BaseViewHolder> {
  public AboutAdapter() {
    super(R.layout.item_about_us);
  }

  @Override
  protected void convert(@NonNull BaseViewHolder helper, AboutUsBean.AboutBean item) {
    helper.setText(R.id.tv_item, item.getTitle());
  }
}
