/*
 * Binds a category's child job titles into the same row layout as the left list, with the picture
 * hidden and a white background on every row.
 */
package com.caltevio.teachat.common.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.caltevio.teachat.R;
import com.caltevio.teachat.bean.JobBean;

//职业右边
public class JobRightAdapter extends BaseQuickAdapter<JobBean.ChildrenBean, BaseViewHolder> {

    private final Context context;

    public JobRightAdapter(Context context) {
        super(R.layout.item_job_type);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, JobBean.ChildrenBean item) {
        holder.setText(R.id.tv_title, item.getTitle());
        // The shared item_job_type layout has a picture slot that this list never fills, so it is
        // taken out of layout.
        holder.setGone(R.id.iv_pic,true);
        holder.setBackgroundColor(R.id.container, context.getResources().getColor(R.color.white));
    }
}
