/*
 * Binds each LooksUserBean into a visitor row. The row shows name, a summary line of address,
 * height and occupation, the visit time, a 心动 or 私聊 label, an age badge coloured by sex, and the
 * avatar. The icon view is registered for child clicks, so taps on it reach the base adapter's
 * child click listener.
 */
package com.caltevio.teachat.common.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.caltevio.teachat.R;
import com.caltevio.teachat.bean.LooksBean;
import com.caltevio.teachat.network.UrlUtils;
import com.caltevio.teachat.util.ImageLoader;
import com.caltevio.teachat.util.TimeUtils;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public class LooksAdapter extends BaseQuickAdapter<LooksBean.LooksUserBean, BaseViewHolder> implements LoadMoreModule {
    private final Context context;

    public LooksAdapter(Context context) {
        super(R.layout.item_looks);
        this.context = context;
        addChildClickViewIds(R.id.iv_icon);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, LooksBean.LooksUserBean itemBean) {
        // The summary is joined with " | " and drops the occupation part when it is empty, so
        // address X, height 170 and no occupation give "X | 170". The visit time is parsed from
        // its "yyyy-MM-dd HH:mm:ss" text and reprinted as "MM-dd HH:mm", which drops the year and
        // the seconds.
        helper.setText(R.id.tv_name, itemBean.getNickName())
                .setText(R.id.tv_des, itemBean.getAddress() + " | " + itemBean.getHeight() + (TextUtils.isEmpty(itemBean.getOccupationname()) ? "" : " | " + itemBean.getOccupationname()))
                .setText(R.id.tv_time, TimeUtils.formatMillisLocale("MM-dd HH:mm", TimeUtils.parseToMillis("yyyy-MM-dd HH:mm:ss", itemBean.getAddTime())))
                // A user beckoned already is offered the chat, which a tap on the icon opens.
                .setText(R.id.tv_chat, itemBean.getIsBeckoning() == 0 ? "心动" : "私聊");

        //年龄 性别
        QMUIRoundButton btn_sex = helper.getView(R.id.btn_sex);
        // The age is printed as plain text, so 23 shows as "23", with the sex icon drawn to its
        // left.
        int age = itemBean.getAge();
        // Same rule as the recommend card: only 男 or 女 shows the age badge, and a null sex hides it.
        switch (itemBean.getSex() == null ? "" : itemBean.getSex()) {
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

        ImageView iv_head = helper.getView(R.id.iv_head);
        ImageLoader.loadImageOrGif(context, UrlUtils.toFullUrl(itemBean.getHeadPicurl()), iv_head);
    }
}
