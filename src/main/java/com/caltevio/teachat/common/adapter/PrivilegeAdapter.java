/*
 * Shows one row per privilege with a title, an optional subtitle and a switch that mirrors isSel.
 * Each toggle is reported with the row's position and new state through the listener given to
 * setOnSwitchChangeListener.
 */
package com.caltevio.teachat.common.adapter;

import android.text.TextUtils;
import android.widget.CompoundButton;
import android.widget.Switch;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.caltevio.teachat.R;
import com.caltevio.teachat.bean.PrivilegeBean;

public class PrivilegeAdapter extends BaseQuickAdapter<PrivilegeBean, BaseViewHolder> {

    private OnSwitchChangeListener listener;

    public PrivilegeAdapter() {
        super(R.layout.item_privilege);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, PrivilegeBean bean) {
        holder.setText(R.id.tv_title, bean.getTitle())
                .setText(R.id.tv_privilege_sub_title, TextUtils.isEmpty(bean.getSubTitle()) ? "" : bean.getSubTitle());
        Switch swh = holder.getView(R.id.swh_select);
        swh.setChecked(bean.isSel());
        // The listener is replaced on every bind and reads the holder's current layout position
        // when it fires. The bean's isSel is not changed here, so the caller must update it.
        swh.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (listener != null) {
                    listener.onSwitchChanged(holder.getLayoutPosition(), isChecked);
                }
            }
        });
    }

    /**
     * The listener can be set or replaced at any time. Rows read it when a toggle fires, so a
     * change applies to already-bound rows too.
     */
    public void setOnSwitchChangeListener(OnSwitchChangeListener listener) {
        this.listener = listener;
    }

    public interface OnSwitchChangeListener {
        void onSwitchChanged(int position, boolean isChecked);
    }
}
