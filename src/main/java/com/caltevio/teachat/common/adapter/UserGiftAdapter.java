/*
 * Lists a user's received gifts, each row showing the gift title, a count prefixed with x, and the
 * gift picture.
 */
package com.caltevio.teachat.common.adapter;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.caltevio.teachat.R;
import com.caltevio.teachat.network.UrlUtils;
import com.caltevio.teachat.util.ImageLoader;
import com.caltevio.teachat.bean.GiftBean;

public class UserGiftAdapter extends BaseQuickAdapter<GiftBean.ResultBean, BaseViewHolder> {

    private final Context context;
    private final int index;

    public UserGiftAdapter(Context context, int type) {
        super(R.layout.item_gift);
        this.context = context;
        this.index = type;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, GiftBean.ResultBean item) {
        helper.setText(R.id.tvTitle, item.getTitle())
                .setText(R.id.tvCount, "x" + item.getCount());

        ImageView view = helper.getView(R.id.dhAvatarImageView);
        // The picture path is expanded to a full URL before it is loaded into the row's image
        // view.
        ImageLoader.loadImageOrGif(context, UrlUtils.toFullUrl(item.getPicurl()), view);
    }
}
