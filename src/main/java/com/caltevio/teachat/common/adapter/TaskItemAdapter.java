/*
 * Draws one task row: its title, memo, an icon loaded from the task's picture path, and a coin
 * label whose text, color and trailing arrow depend on whether the task is complete.
 */
package com.caltevio.teachat.common.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.caltevio.teachat.R;
import com.caltevio.teachat.network.UrlUtils;
import com.caltevio.teachat.util.ImageLoader;
import com.caltevio.teachat.bean.TaskBean;

public class TaskItemAdapter extends BaseQuickAdapter<TaskBean.Task, BaseViewHolder> {

    private final Context context;

    public TaskItemAdapter(Context context) {
        super(R.layout.item_task_item);
        this.context = context;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, TaskBean.Task item) {
        // The coin label is hidden when the task gives zero coins; otherwise a complete task shows
        // 已完成 (completed) in grey and an open task shows its coin memo in blue.
        helper.setText(R.id.tvTitle, item.getTitle())
                .setText(R.id.tvMemo, item.getMemo())
                .setText(R.id.tvCoins, item.isComplete() ? "已完成" : item.getCoinsMemo())
                .setTextColor(R.id.tvCoins, context.getResources().getColor(item.isComplete() ? R.color.color_ff999999 : R.color.color_ff3299f2))
                .setGone(R.id.tvCoins, item.getCoins() == 0);

        // The stored picture path is expanded to a full URL before it goes to the image loader.
        ImageLoader.loadImageOrGif(context, UrlUtils.toFullUrl(item.getPicurl()), (ImageView) helper.getView(R.id.ivIcon));
        TextView text = helper.getView(R.id.tvCoins);
        text.setText(item.isComplete() ? "已完成" : item.getCoinsMemo());
        text.setTextColor(context.getResources().getColor(item.isComplete() ? R.color.color_ff999999 :  R.color.color_ff3299f2));
        Drawable drawable = context.getResources().getDrawable(R.drawable.icon_task_go);
        // The arrow goes in the end (right) slot only for unfinished tasks; passing null for a
        // complete task clears any arrow left by a recycled row.
        text.setCompoundDrawablesWithIntrinsicBounds(null,null,item.isComplete() ? null : drawable,null);
    }
}
