/*
 * Draws one round button per BeautyBean, labelled with its position. Its colours show whether that
 * bean is selected.
 */
package com.caltevio.teachat.common.adapter;

import android.content.Context;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.caltevio.teachat.R;
import com.caltevio.teachat.bean.BeautyBean;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public class BeautyLevelAdapter extends BaseQuickAdapter<BeautyBean, BaseViewHolder> {
  private final Context context;

  public BeautyLevelAdapter(Context context) {
    super(R.layout.button_beauty_level);
    this.context = context;
  }

  @Override
  protected void convert(@NonNull BaseViewHolder helper, BeautyBean item) {
    // The label is the layout position, not bean data, so the first button reads 0 and the second
    // 1. Appending "" makes it a String, since an int argument would be taken as a string resource
    // id.
    helper.setText(R.id.beauty_option_btn, helper.getLayoutPosition() + "");
    QMUIRoundButton button = helper.getView(R.id.beauty_option_btn);
    // A selected item gets the grey_3 background with textIcon text, and an unselected one gets
    // dialog_bg with primary text.
    button.setBackgroundColor(context.getResources()
        .getColor(item.isSel() ? R.color.grey_3 : R.color.dialog_bg));
    button.setTextColor(context.getResources()
        .getColor(item.isSel() ? R.color.textIcon : R.color.primary));
  }
}
