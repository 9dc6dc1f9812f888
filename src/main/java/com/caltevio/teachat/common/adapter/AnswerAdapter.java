/*
 * Shows AnswerBean entries as rows whose text view holds the answer content. The whole list can be
 * switched between clickable and non-clickable with one call.
 */
package com.caltevio.teachat.common.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.caltevio.teachat.R;
import com.caltevio.teachat.bean.AnswerBean;

public class AnswerAdapter extends BaseQuickAdapter<AnswerBean, BaseViewHolder> {
  /**
   * Shared by every row and read on each bind, so a change shows only once rows are rebound.
   */
  private boolean clickable=true;
  public AnswerAdapter() {
    super(R.layout.item_answer_view);
  }

  @Override
  protected void convert(@NonNull BaseViewHolder helper, AnswerBean item) {
    TextView textView = helper.getView(R.id.answer_time);
    textView.setClickable(clickable);
    textView.setBackgroundResource(clickable ? R.drawable.touch_bg : R.drawable.touch_c_bg);
    textView.setText(TextUtils.isEmpty(item.getContent()) ? "" : item.getContent());
  }

  public void setClickable(boolean clickable) {
    this.clickable = clickable;
    // Rebinds all rows so each picks up the new clickable state and its matching background.
    notifyDataSetChanged();
  }
}
