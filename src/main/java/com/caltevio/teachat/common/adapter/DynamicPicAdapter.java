/*
 * Shows a list of image paths, turning each into a full URL and loading it into the row's picture
 * view through ImageLoader.loadImageOrGif.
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

/**
 * 动态图片适配器
 */
public class DynamicPicAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private final Context context;

    public DynamicPicAdapter(Context context) {
        super(R.layout.item_dynamic_picture_add);
        this.context = context;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, String item) {
        // The item itself is the path, and nothing else is bound to the row.
        ImageLoader.loadImageOrGif(context, UrlUtils.toFullUrl(item), (ImageView) helper.getView(R.id.iv_content));
    }
}
