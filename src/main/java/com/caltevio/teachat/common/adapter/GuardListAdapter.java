/*
 * Binds each GuardListBean to a ranked row showing the rank number, the closeness score, the
 * nickname, the avatar and a badge for sex and age. The rank comes from the row's layout position
 * plus 2, so the first row of this list shows rank 2. Rows ranked 3 or better get a visible rank
 * image and white text.
 */
package com.caltevio.teachat.common.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.caltevio.teachat.R;
import com.caltevio.teachat.bean.GuardListBean;
import com.caltevio.teachat.network.UrlUtils;
import com.caltevio.teachat.util.AppUtils;
import com.caltevio.teachat.util.ImageLoader;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public class GuardListAdapter extends BaseQuickAdapter<GuardListBean, BaseViewHolder> {

    private final Context context;

    public GuardListAdapter(Context context) {
        super(R.layout.item_guard_list);
        this.context = context;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, GuardListBean item) {
        // Position 0 becomes rank 2 and position 8 becomes rank 10; from position 9 on, the rank
        // is over 10 and its text is left blank.
        int rank = holder.getLayoutPosition() + 2;
        holder.setText(R.id.tv_rank, rank > 10 ? "" : rank + "")
                .setText(R.id.tv_dist, AppUtils.formatDecimal(item.getClosescore()) + "℃\n亲密度")
                .setText(R.id.tv_nickname, item.getNickName());

        ImageView iv_header = holder.getView(R.id.iv_header);
        ImageLoader.loadImageOrGif(context, UrlUtils.toFullUrl(item.getHeadPicurl()), iv_header);
        TextView tv_rank = holder.getView(R.id.tv_rank);
        View iv_rank = holder.getView(R.id.iv_rank);

        // With the offset of 2, only ranks 2 and 3 reach this branch; both branches set the colour
        // and the visibility, so recycled rows are reset.
        if (rank <= 3) {
            iv_rank.setVisibility(View.VISIBLE);
            tv_rank.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            tv_rank.setTextColor(context.getResources().getColor(R.color.contentTextColor));
            iv_rank.setVisibility(View.GONE);
        }

        QMUIRoundButton btn_sex = holder.getView(R.id.btn_sex);
        int age = item.getAge();
        String sex = item.getSex();
        // A null or unknown sex hides the badge.
        switch (sex == null ? "" : sex) {
            case "男":
                btn_sex.setVisibility(View.VISIBLE);
                btn_sex.setBackgroundColor(context.getResources().getColor(R.color.blue));
                // Concatenating turns the int age into text; passing the int directly would make
                // setText treat it as a string resource id.
                btn_sex.setText(age + "");
                btn_sex.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.mipmap.icon_xb_n), null, null, null);
                break;
            case "女":
                btn_sex.setVisibility(View.VISIBLE);
                btn_sex.setBackgroundColor(context.getResources().getColor(R.color.userFemale));
                btn_sex.setText(age + "");
                btn_sex.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.mipmap.icon_xb_w), null, null, null);
                break;
            default:
                btn_sex.setVisibility(View.GONE);
                break;
        }
    }
}
