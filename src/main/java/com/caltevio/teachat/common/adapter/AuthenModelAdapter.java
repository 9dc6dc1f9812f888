/*
 * Lists UserBean.Authentication entries, each row showing the entry's name and an image. The image
 * comes from the entry's picture path after UrlUtils.toFullUrl turns it into a full URL.
 */
package com.caltevio.teachat.common.adapter;

import android.content.Context;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.caltevio.teachat.R;
import com.caltevio.teachat.network.UrlUtils;
import com.caltevio.teachat.util.ImageLoader;
import com.caltevio.teachat.bean.UserBean;

public class AuthenModelAdapter extends BaseQuickAdapter<UserBean.Authentication, BaseViewHolder> {
  /**
   * Passed to ImageLoader on every bind and held for as long as the adapter lives.
   */
  private final Context context;

  public AuthenModelAdapter(Context context) {
    super(R.layout.item_authen_model);
    this.context = context;
  }

  @Override
  protected void convert(@NonNull BaseViewHolder helper, UserBean.Authentication item) {
    helper.setText(R.id.service_name, item.getName());
    // The image view is fetched on every bind, so a recycled row requests the picture of its new
    // item.
    ImageLoader.loadImageOrGif(context, UrlUtils.toFullUrl(item.getPicurl()),
        helper.getView(R.id.circle_iv_auth));
  }
}
