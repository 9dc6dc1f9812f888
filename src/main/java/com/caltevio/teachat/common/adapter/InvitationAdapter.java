/*
 * Binds each InvitationListBean into a row showing username, memo, time and avatar. The memo view
 * is hidden when the memo is null or empty.
 */
package com.caltevio.teachat.common.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.caltevio.teachat.R;
import com.caltevio.teachat.bean.InvitationListBean;
import com.caltevio.teachat.network.UrlUtils;
import com.caltevio.teachat.util.ImageLoader;
import com.caltevio.teachat.util.TimeUtils;

public class InvitationAdapter extends BaseQuickAdapter<InvitationListBean, BaseViewHolder> implements LoadMoreModule {
    private final Context context;

    public InvitationAdapter(Context context) {
        super(R.layout.item_invitation);
        this.context = context;

    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, InvitationListBean itemBean) {
        // Both the memo text and its visibility come from getMemo, so an empty memo gives a
        // hidden, blank view instead of stale text. The add time is passed as milliseconds into a
        // pattern with a line break, so the date sits above the time.
        helper.setText(R.id.tv_name, itemBean.getUsername())
                .setText(R.id.tv_exchange, TextUtils.isEmpty(itemBean.getMemo()) ? "" : itemBean.getMemo())
                .setGone(R.id.tv_exchange, TextUtils.isEmpty(itemBean.getMemo()))
                .setText(R.id.tv_time, TimeUtils.formatMillisLocale("yyyy-MM-dd\nHH:mm:ss", itemBean.getAddtime()));
        ImageView iv_head = helper.getView(R.id.iv_head);
        ImageLoader.loadImageOrGif(context, UrlUtils.toFullUrl(itemBean.getHeadpicurl()), iv_head);
    }
}
