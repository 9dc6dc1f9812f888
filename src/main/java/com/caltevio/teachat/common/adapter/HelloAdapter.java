/*
 * Binds each HelloBean to an item_hello cell showing the nickname, the city, a selection tick and
 * a square avatar. The avatar side is one third of the screen width left after 148dp, worked out
 * once in the constructor.
 */
package com.caltevio.teachat.common.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.caltevio.teachat.R;
import com.caltevio.teachat.bean.HelloBean;
import com.caltevio.teachat.network.UrlUtils;
import com.caltevio.teachat.util.ImageLoader;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;

public class HelloAdapter extends BaseQuickAdapter<HelloBean, BaseViewHolder> {

    private final Context context;
    private final int itemWidth;

    public HelloAdapter(Context context) {
        super(R.layout.item_hello);
        this.context = context;
        // Worked out once at construction. For example, a 1080 px screen where 148dp is 444 px
        // gives (1080 - 444) / 3 = 212 px, and integer division drops any remainder.
        itemWidth = (QMUIDisplayHelper.getScreenWidth(context) - QMUIDisplayHelper.dp2px(context, 148)) / 3;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, HelloBean item) {

        holder.setText(R.id.tv_name, item.getNickName())
                .setText(R.id.tv_city, item.getCity())
                .setImageResource(R.id.iv_sel, item.isSel() ? R.mipmap.icon_sel : R.mipmap.icon_unsel);

        ImageView header = holder.getView(R.id.iv_header);
        ViewGroup.LayoutParams layoutParams = header.getLayoutParams();
        // Width and height get the same value, which keeps the avatar square.
        layoutParams.width = layoutParams.height = itemWidth;

        ImageLoader.loadImageOrGif(context, UrlUtils.toFullUrl(item.getHeadPicurl()), header);
    }
}
