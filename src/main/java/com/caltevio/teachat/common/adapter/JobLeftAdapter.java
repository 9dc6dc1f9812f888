/*
 * Binds the left-hand list of job categories. Each row shows a title and a picture, with a white
 * background for the selected row and the main blue for the rest.
 */
package com.caltevio.teachat.common.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.caltevio.teachat.R;
import com.caltevio.teachat.bean.JobBean;
import com.caltevio.teachat.network.UrlUtils;
import com.caltevio.teachat.util.ImageLoader;

//职业左边
public class JobLeftAdapter extends BaseQuickAdapter<JobBean, BaseViewHolder> {

    private final Context context;

    public JobLeftAdapter(Context context) {
        super(R.layout.item_job_type);
        this.context = context;

    }

    @Override
    protected void convert(BaseViewHolder holder, JobBean item) {
        holder.setText(R.id.tv_title, item.getTitle());
        ImageLoader.loadImageOrGif(context, UrlUtils.toFullUrl(item.getPicurl()), (ImageView) holder.getView(R.id.iv_pic));
        // The selected row turns white, matching the white background JobRightAdapter gives every
        // one of its rows.
        holder.setBackgroundColor(R.id.container, context.getResources().getColor(item.isSel()?R.color.white:R.color.color_main_blue));
    }
}
