/*
 * Binds notifications about posts, showing who acted, when, their avatar and a thumbnail of the
 * post concerned. The record's type decides the text area. Type 1 shows the content as plain text,
 * and type 2 shows a reply span naming the parent author. Type 3 hides the text but keeps its
 * space, and shows the praise icon instead.
 */
package com.caltevio.teachat.common.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.caltevio.teachat.R;
import com.caltevio.teachat.network.UrlUtils;
import com.caltevio.teachat.util.ImageLoader;
import com.caltevio.teachat.helper.text.SpanBuilder;
import com.caltevio.teachat.bean.DynamicNotifyBean;

/**
 * 信息廊
 */
public class DynamicNotifyAdapter extends BaseQuickAdapter<DynamicNotifyBean, BaseViewHolder> implements LoadMoreModule {
    private final Context context;

    public DynamicNotifyAdapter(Context context) {
        super(R.layout.item_dynamic_notify);
        this.context = context;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, DynamicNotifyBean item) {
        // addtime is shown as received, without the relative formatting that the comment and feed
        // lists apply.
        helper.setText(R.id.tv_user_name, item.getNickaName()).setText(R.id.tv_time, item.getAddtime());
        ImageLoader.loadImageOrGif(context, UrlUtils.toFullUrl(item.getHeadPicurl()), (ImageView) helper.getView(R.id.iv_user));
        // The post thumbnail is centre-cropped and shows a placeholder colour while loading.
        // DiskCacheStrategy.ALL keeps both the source and the transformed image on disk.
        RequestBuilder<Drawable> load = Glide.with(context).load(UrlUtils.toFullUrl(item.getDynamicPicurl())).centerCrop();
        load.placeholder(R.color.color_image_placeholder).diskCacheStrategy(DiskCacheStrategy.ALL).into((ImageView) helper.getView(R.id.iv_content));
        int type = item.getType();
        TextView tvContent = helper.getView(R.id.tv_content);
        ImageView ivContent = helper.getView(R.id.iv_praise);
        switch (type) {
            case 1:
                tvContent.setVisibility(View.VISIBLE);
                ivContent.setVisibility(View.GONE);
                // A null or empty content is shown as an empty string.
                tvContent.setText(TextUtils.isEmpty(item.getContent()) ? "" : item.getContent());
                break;
            case 2:
                tvContent.setVisibility(View.VISIBLE);
                ivContent.setVisibility(View.GONE);
                // The text reads 回复@name: followed by the content. Two foreground colours are
                // applied: the picture library's blue after the mention and 666666 after the
                // content. Unlike comment replies, no clickable span is added.
                Spanned span = SpanBuilder.create(context, "回复")
                        .append("@" + item.getParentNickName() + ":")
                        .foregroundColorTo(context.getResources().getColor(com.luck.picture.lib.R.color.picture_color_blue))
                        .append(item.getContent())
                        .foregroundColorTo(context.getResources().getColor(R.color.color_666666))
                        .build();
                tvContent.setText(span);
                break;
            case 3:
                ivContent.setVisibility(View.VISIBLE);
                // INVISIBLE rather than GONE keeps the text's space, so the row layout does not
                // shift.
                tvContent.setVisibility(View.INVISIBLE);
                break;
        }
    }
}
