/*
 * Fills a list of avatar slots with one of two bundled animated drawables. The drawable is chosen
 * by row position alone, not by the string item.
 */
package com.caltevio.teachat.common.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.caltevio.teachat.R;
import com.caltevio.teachat.util.ImageLoader;

public class SystemAvaterAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private final Context context;

    public SystemAvaterAdapter(Context context) {
        super(R.layout.item_svga);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // Even layout positions (0, 2, 4…) get rider_gif and odd ones (1, 3…) get head_gif, so
        // neighbouring rows alternate.
        if (helper.getLayoutPosition() % 2 == 0) {
            ImageLoader.loadResourceImage(context, R.drawable.rider_gif, (ImageView) helper.getView(R.id.iv_svga));
        } else {
            ImageLoader.loadResourceImage(context, R.drawable.head_gif, (ImageView) helper.getView(R.id.iv_svga));
        }
    }
}
