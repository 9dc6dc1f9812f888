/*
 * Binds each NearbyBean into a recommendation card. The card's container takes its height from
 * frameHeight and its corners are rounded by 5 dp. The card shows name, video price, address,
 * signature, avatar and an age badge whose colour and icon depend on the sex.
 */
package com.caltevio.teachat.common.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.caltevio.teachat.R;
import com.caltevio.teachat.bean.NearbyBean;
import com.caltevio.teachat.network.UrlUtils;
import com.caltevio.teachat.util.ImageLoader;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.layout.QMUIFrameLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public class HomeRecommendAdapter extends BaseQuickAdapter<NearbyBean, BaseViewHolder> implements LoadMoreModule {

    private Context context;
    /**
     * Height in pixels written into each card container's layout params on bind, so all cards
     * share one height.
     */
    private int frameHeight;

    /**
     * Being protected, this constructor can only be called from subclasses or from code in this
     * package.
     */
    protected HomeRecommendAdapter() {
        super(0);
    }

    @Override
    protected void convert(BaseViewHolder helper, NearbyBean item) {
        QMUIFrameLayout frameLayout = helper.getView(R.id.container);
        // The height goes straight into the container's existing layout params before the view is
        // laid out for this item.
        frameLayout.getLayoutParams().height = frameHeight;
        // 5 dp is converted to pixels using the context's display density.
        frameLayout.setRadius(QMUIDisplayHelper.dp2px(context, 5));
        // A null or empty address or signature is shown as an empty string.
        helper.setText(R.id.tv_name, item.getNickName())
                .setText(R.id.tv_minute, item.getVideoPrice())
                .setText(R.id.tv_des, TextUtils.isEmpty(item.getAddress()) ? "" : item.getAddress())
                .setText(R.id.tv_title, TextUtils.isEmpty(item.getSignature()) ? "" : item.getSignature());
        ImageView iv_head = helper.getView(R.id.iv_head);
        ImageLoader.loadImageOrGif(context, UrlUtils.toFullUrl(item.getHeadPicurl()), iv_head);

        //年龄 性别
        QMUIRoundButton btn_sex = helper.getView(R.id.btn_sex);
        // The age is shown as plain text in the badge, so 23 becomes "23", with the sex icon drawn
        // to its left.
        int age = item.getAge();
        // Only the exact strings 男 and 女 show the badge; anything else, null included,
        // hides it.
        switch (item.getSex() == null ? "" : item.getSex()) {
            case "男":
                btn_sex.setVisibility(View.VISIBLE);
                btn_sex.setBackgroundColor(context.getResources().getColor(R.color.male));
                btn_sex.setText(age + "");
                btn_sex.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.mipmap.icon_male), null, null, null);
                break;
            case "女":
                btn_sex.setVisibility(View.VISIBLE);
                btn_sex.setBackgroundColor(context.getResources().getColor(R.color.female));
                btn_sex.setText(age + "");
                btn_sex.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.mipmap.icon_female), null, null, null);
                break;
            default:
                btn_sex.setVisibility(View.GONE);
                break;
        }
    }
}
