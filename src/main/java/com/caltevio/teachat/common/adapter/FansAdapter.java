/*
 * Binds each FansBean to an item_fans row showing the nickname, the avatar and a badge that gives
 * sex and age. The adapter implements LoadMoreModule, which the BaseQuickAdapter library uses to
 * attach paged loading to the list. The context given to the constructor is kept and used on every
 * bind for image loading and for colour and drawable lookups.
 */
package com.caltevio.teachat.common.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.caltevio.teachat.R;
import com.caltevio.teachat.bean.FansBean;
import com.caltevio.teachat.network.UrlUtils;
import com.caltevio.teachat.util.ImageLoader;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public class FansAdapter extends BaseQuickAdapter<FansBean, BaseViewHolder> implements LoadMoreModule {

    /**
     * Held for the adapter's whole lifetime and read on every bind, so it must stay valid while
     * the list is on screen.
     */
    private final Context context;

    public FansAdapter(Context context) {
        super(R.layout.item_fans);
        this.context = context;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, FansBean item) {
        holder.setText(R.id.tv_name, item.getNickName());

        ImageView header = holder.getView(R.id.iv_header);

        // The stored head picture path is turned into a full URL before loading, and the loader
        // accepts both still images and GIFs.
        ImageLoader.loadImageOrGif(context, UrlUtils.toFullUrl(item.getHeadPicurl()), header);
        QMUIRoundButton btn_sex = holder.getView(R.id.btn_sex);
        String sex = item.getSex();
        // A null sex is switched as an empty string, since a string switch dereferences its value;
        // any value other than the two literals hides the badge.
        switch (sex == null ? "" : sex) {
            case "男":
                btn_sex.setVisibility(View.VISIBLE);
                btn_sex.setBackgroundColor(context.getResources().getColor(R.color.blue));
                // Concatenating with an empty string makes the age a String whatever its type, so
                // setText receives text.
                btn_sex.setText("" + item.getAge());
                btn_sex.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.mipmap.icon_xb_n), null, null, null);
                break;
            case "女":
                btn_sex.setVisibility(View.VISIBLE);
                btn_sex.setBackgroundColor(context.getResources().getColor(R.color.userFemale));
                btn_sex.setText("" + item.getAge());
                btn_sex.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.mipmap.icon_xb_w), null, null, null);
                break;
            default:
                // Rows are recycled, so the badge is hidden explicitly here; otherwise a badge
                // shown for an earlier item would stay visible.
                btn_sex.setVisibility(View.GONE);
                break;
        }
    }
}
