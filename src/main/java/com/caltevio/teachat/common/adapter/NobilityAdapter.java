/*
 * Binds the privilege rows of a nobility rank: the title, the subtitle and an icon loaded from a
 * full URL. The isIsContain flag drives both the icon's look and the text colors. Privileges not
 * included get a grey icon and color_9 text. Included ones get color_2 and color_4 text and an
 * unfiltered icon.
 */
package com.caltevio.teachat.common.adapter;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.caltevio.teachat.R;
import com.caltevio.teachat.network.UrlUtils;
import com.caltevio.teachat.util.ImageLoader;
import com.caltevio.teachat.bean.NobilityBean;

public class NobilityAdapter extends BaseQuickAdapter<NobilityBean.JurisdictionBean, BaseViewHolder> {

    private final Context context;

    public NobilityAdapter(Context context) {
        super(R.layout.item_nobility);
        this.context = context;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, NobilityBean.JurisdictionBean bean) {
        holder.setText(R.id.tv_title, bean.getTitle())
                .setText(R.id.tv_sub_title, bean.getSubTitle());
        ImageView imageView = holder.getView(R.id.iv_cover);
        ImageLoader.loadImageOrGif(context, UrlUtils.toFullUrl(bean.getIcon()), imageView);
        // The filter is set for excluded items and cleared for included ones, so a recycled view
        // shows the right state.
        if (!bean.isIsContain()) {
            // Grey out privileges the rank does not include
            ColorMatrix matrix = new ColorMatrix();
            // Saturation 0 maps each pixel to a grey value, so the icon keeps its shape but loses
            // its color.
            matrix.setSaturation(0);
            imageView.setColorFilter(new ColorMatrixColorFilter(matrix));
        } else {
            imageView.clearColorFilter();
        }
        // Like the filter, both text colors are set in every bind so a recycled row never keeps
        // the other state's colors.
        holder.setTextColor(R.id.tv_title, context.getResources().getColor(bean.isIsContain() ? R.color.color_2 : R.color.color_9));
        holder.setTextColor(R.id.tv_sub_title, context.getResources().getColor(bean.isIsContain() ? R.color.color_4 : R.color.color_9));
    }
}
