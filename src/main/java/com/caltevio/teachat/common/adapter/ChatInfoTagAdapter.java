/*
 * Shows each tag string in its own text view, cycling that view's background through three shapes
 * by the row's position in the list.
 */
package com.caltevio.teachat.common.adapter;

import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.caltevio.teachat.R;

public class ChatInfoTagAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public ChatInfoTagAdapter() {
        super(R.layout.item_chat_info_tag_list);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, String item) {

        TextView textView = helper.getView(R.id.item_chat_list_info_center_tag_tv);
        textView.setText(item);

        // Example: layout position 4 gives 4 % 3 = 1, so it uses bg2; positions 0, 3 and 6 all use
        // bg1.
        int position = helper.getLayoutPosition() % 3;


        switch (position) {
            case 0:

                textView.setBackgroundResource(R.drawable.shape_chat_list_info_tag_bg1);
                break;

            case 1:

                textView.setBackgroundResource(R.drawable.shape_chat_list_info_tag_bg2);
                break;

            case 2:

                textView.setBackgroundResource(R.drawable.shape_chat_list_info_tag_bg3);
                break;
        }
    }
}
