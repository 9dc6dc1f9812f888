/*
 * Shows each visitor as a rounded image, where every list item is only a picture path string.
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

public class VisitorAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private final Context context;

    public VisitorAdapter(Context context) {
        super(R.layout.item_visitor);
        this.context = context;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, String item) {
        // The path is expanded to a full URL, and 20 is passed to the loader as the rounding value
        // for the corners.
        ImageLoader.loadRoundedImage(context, UrlUtils.toFullUrl(item), (ImageView) helper.getView(R.id.iv_visitor_avater), 20);
    }
}
