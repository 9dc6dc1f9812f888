/*
 * Binds MeBean menu entries into rows, each with a title and an icon whose URL is passed through
 * UrlUtils.toFullUrl before loading.
 */
package com.caltevio.teachat.common.adapter;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.caltevio.teachat.R;
import com.caltevio.teachat.bean.MeBean;
import com.caltevio.teachat.network.UrlUtils;
import com.caltevio.teachat.util.ImageLoader;

//我的菜单
public class MeMenuAdapter extends BaseQuickAdapter<MeBean.MenuBean, BaseViewHolder> {

    private final Context context;

    public MeMenuAdapter(Context context) {
        super(R.layout.item_me_menu);
        this.context = context;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, MeBean.MenuBean item) {
        holder.setText(R.id.tv_title, item.getTitle());
        ImageView iv_menu = holder.getView(R.id.iv_menu);
        // This uses loadImageOriginalSize, whereas the other adapters here load their pictures
        // with loadImageOrGif.
        ImageLoader.loadImageOriginalSize(context, UrlUtils.toFullUrl(item.getPicurl()), iv_menu);
    }
}
