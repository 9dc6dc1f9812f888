/*
 * Shows blacklisted users as rows with a nickname, the time each was added and an avatar loaded
 * from the full URL that UrlUtils.toFullUrl builds. Implementing LoadMoreModule turns on the
 * library's load-more support, so further pages can be appended to the list.
 */
package com.caltevio.teachat.common.adapter;

import android.content.Context;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.caltevio.teachat.R;
import com.caltevio.teachat.network.UrlUtils;
import com.caltevio.teachat.util.ImageLoader;
import com.caltevio.teachat.bean.BlackListBean;

public class BlackListAdapter extends BaseQuickAdapter<BlackListBean, BaseViewHolder> implements LoadMoreModule {
  /**
   * Passed to ImageLoader for each avatar load and kept for the adapter's lifetime.
   */
  private final Context context;

  public BlackListAdapter(Context context) {
    super(R.layout.item_blacklist);
    this.context = context;
  }

  @Override
  protected void convert(@NonNull BaseViewHolder helper, BlackListBean item) {
    // The add time follows a fixed Chinese label meaning blacklist time and is concatenated as is,
    // so a null time prints as "null".
    helper.setText(R.id.item_blick_list_nickname_tv, item.getNickName())
        .setText(R.id.item_blick_list_add_time_tv, "拉黑时间：" + item.getAddTime());
    ImageLoader.loadImageOrGif(context, UrlUtils.toFullUrl(item.getHeadPicurl()),
        helper.getView(R.id.item_blick_list_head_iv));
  }
}
