/*
 * Renders chat search results: each row shows a nickname, the message text when the stored content
 * is valid JSON for a ChatBean, and a head image. The first match of the current keyword in the
 * nickname and message text is colored gradient_start and the rest black. setKeyword stores the
 * keyword and rebinds every row. convert reads the keyword on each bind, so it has to be set
 * before rows are bound.
 */
package com.caltevio.teachat.common.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.caltevio.teachat.R;
import com.caltevio.teachat.network.UrlUtils;
import com.caltevio.teachat.util.ImageLoader;
import com.caltevio.teachat.util.JsonUtils;
import com.caltevio.teachat.helper.text.SpanBuilder;
import com.caltevio.teachat.bean.ChatBean;
import com.caltevio.teachat.bean.ChatSearchBean;

public class ChatSearchAdapter extends BaseQuickAdapter<ChatSearchBean, BaseViewHolder> {

    private final Context context;

    /**
     * Shared by every row; only setKeyword changes it, and that rebinds the whole list.
     */
    private String keyword;

    public ChatSearchAdapter(Context context) {
        super(R.layout.frg_chat_search_item);
        this.context = context;

    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, ChatSearchBean item) {

        TextView tvName = helper.getView(R.id.item_tx_name);

        String nickname = item.getNickname();
        SpannableStringBuilder nameBuilder;
        // Only the first occurrence is highlighted. Example: nickname "Alicia" with keyword "li"
        // gives " A" in black, "li" colored and "cia" in black. A match at the start becomes a
        // single leading space, and a match at the end gets a trailing space.
        boolean containsName = nickname.contains(keyword);
        if (containsName) {
            int keywordIndex = nickname.indexOf(keyword);
            String startKeyword = nickname.substring(0, keywordIndex);
            String endKeyword = nickname.substring(keywordIndex + keyword.length(), nickname.length());
            nameBuilder = SpanBuilder
                    .create(context, TextUtils.isEmpty(startKeyword) ? " " : " " + startKeyword)
                    .foregroundColorTo(context.getResources().getColor(R.color.black))
                    .append(keyword)
                    .foregroundColorTo(context.getResources().getColor(R.color.gradient_start))
                    .append(TextUtils.isEmpty(endKeyword) ? " " : endKeyword)
                    .foregroundColorTo(context.getResources().getColor(R.color.black))
                    .build();

        } else {
            // With no match the whole nickname is black after a leading space, and an empty
            // nickname shows as one space.
            nameBuilder = SpanBuilder
                    .create(context, TextUtils.isEmpty(nickname) ? " " : " " + nickname)
                    .foregroundColorTo(context.getResources().getColor(R.color.black))
                    .build();
        }

        tvName.setText(nameBuilder);

        TextView tvContent = helper.getView(R.id.item_tx_content);

        String content = item.getContent();
        // Content that is not valid JSON leaves tvContent empty.
        tvContent.setText("");
        // The content field holds a JSON-encoded ChatBean, and its message text is highlighted
        // exactly like the nickname.
        if (JsonUtils.isValidJson(content)) {
            ChatBean chatBean = JsonUtils.fromJson(content, ChatBean.class);
            String msgcontent = chatBean.getMsgcontent();
            SpannableStringBuilder contentBuilder;
            boolean containsContent = msgcontent.contains(keyword);
            if (containsContent) {
                int keywordIndex = msgcontent.indexOf(keyword);
                String startKeyword = msgcontent.substring(0, keywordIndex);
                String endKeyword = msgcontent.substring(keywordIndex + keyword.length(), msgcontent.length());
                contentBuilder = SpanBuilder
                        .create(context, TextUtils.isEmpty(startKeyword) ? " " : " " + startKeyword)
                        .foregroundColorTo(context.getResources().getColor(R.color.black))
                        .append(keyword)
                        .foregroundColorTo(context.getResources().getColor(R.color.gradient_start))
                        .append(TextUtils.isEmpty(endKeyword) ? " " : endKeyword)
                        .foregroundColorTo(context.getResources().getColor(R.color.black))
                        .build();
            } else {
                contentBuilder = SpanBuilder
                        .create(context, TextUtils.isEmpty(msgcontent) ? " " : " " + msgcontent)
                        .foregroundColorTo(context.getResources().getColor(R.color.black))
                        .build();
            }

            tvContent.setText(contentBuilder);



        }


        // The head image loads whether or not the content parsed.
        ImageLoader.loadImageOrGif(context, UrlUtils.toFullUrl(item.getHeadurl()),
                helper.getView(R.id.item_chat_head))   ;


    }


    /**
     * notifyDataSetChanged rebinds all rows so every highlight follows the new keyword.
     */
    public void setKeyword(String s) {

        keyword = s;

        notifyDataSetChanged();
    }
}
