/*
 * Binds conversation-list rows with these parts: the name, an optional address, a collect-price
 * tag shown only for friends, the time, a background chosen by the topping flag, the avatar, an
 * optional medal, an unread badge and a preview of the last message. The preview comes from
 * parsing the row's content string as JSON into a ChatBean and choosing text by its message type.
 * Type 10 parses a second JSON layer held in the message content.
 */
package com.caltevio.teachat.common.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.caltevio.teachat.R;
import com.caltevio.teachat.network.UrlUtils;
import com.caltevio.teachat.util.ImageLoader;
import com.caltevio.teachat.util.JsonUtils;
import com.caltevio.teachat.helper.text.SpanBuilder;
import com.caltevio.teachat.prefs.AppSettings;
import com.caltevio.teachat.bean.ChatBean;
import com.caltevio.teachat.bean.ChatListBean;
import com.caltevio.teachat.bean.ConversationBean;
import com.caltevio.teachat.view.tablayout.utils.UnreadMsgUtils;
import com.caltevio.teachat.view.tablayout.widget.MsgView;

public class MessageAdapter extends BaseQuickAdapter<ChatListBean, BaseViewHolder> {

    private final Context context;

    public MessageAdapter(Context context) {
        super(R.layout.item_message);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, ChatListBean bean) {
        // A blank address is set to an empty string and hidden. tv_collect_price is hidden unless
        // isIsfriend is true.
        holder.setText(R.id.tv_name, bean.getNickname())
                .setText(R.id.tv_address, TextUtils.isEmpty(bean.getAddress()) ? "" : bean.getAddress())
                .setGone(R.id.tv_address, TextUtils.isEmpty(bean.getAddress()))
                .setGone(R.id.tv_collect_price, !bean.isIsfriend())
                .setText(R.id.tv_time, bean.getNewtime());

        // Topping 0 selects bg_color_F5. Any non-zero value selects the alternate color from the
        // picture library's resources.
        holder.setBackgroundColor(R.id.root, context.getResources().getColor(bean.getTopping() == 0 ? R.color.bg_color_F5 : com.luck.picture.lib.R.color.picture_color_f0));

        ImageLoader.loadImageOrGif(context, UrlUtils.toFullUrl(bean.getHeadurl()), holder.getView(R.id.iv_user_head));

        String rankUrl = bean.getRankpicurl();
        // With no rank URL the medal view is hidden. Otherwise it is shown and loaded after the
        // path is expanded to a full URL.
        if (TextUtils.isEmpty(rankUrl)) {
            holder.setGone(R.id.iv_medal, true);
        } else {
            holder.setGone(R.id.iv_medal, false);
            ImageLoader.loadImageOrGif(context, UrlUtils.toFullUrl(rankUrl), holder.getView(R.id.iv_medal));
        }

        MsgView msgView = holder.getView(R.id.rtv_msg_num);
        // A zero count hides the badge. Otherwise the badge is shown and UnreadMsgUtils renders
        // the count into it.
        if (bean.getReadstatuscount() == 0) {
            msgView.setVisibility(View.GONE);
        } else {
            msgView.setVisibility(View.VISIBLE);
            UnreadMsgUtils.show(msgView, bean.getReadstatuscount());
        }

        TextView contentView = holder.getView(R.id.tv_last_content);
        // Cleared first so a recycled row never keeps the previous item's preview when a parse
        // below fails.
        contentView.setText("");
        String content = bean.getContent();
        if (!TextUtils.isEmpty(content)) {
            ChatBean chatBean = JsonUtils.fromJson(content, ChatBean.class);
            // The builder starts with a resend marker in bg_red when sendstatus is 0, or with an
            // empty string otherwise. Each builder-based case then appends its own text in
            // color_6. For example, sendstatus 0 with type 2 gives the resend marker followed by
            // the picture label.
            SpanBuilder.SpannableTextBuilder builder = SpanBuilder.create(context, bean.getSendstatus() == 0 ? "[重发]" : "")
                    .foregroundColorTo(context.getResources().getColor(R.color.bg_red));
            // If the JSON fails to parse, the text stays empty.
            if (chatBean != null) {
                // Types 1 and 12 show the message text itself, and types 2, 3, 4 and 9 show fixed
                // bracketed labels. These cases all go through the builder, so they keep the
                // resend prefix.
                switch (chatBean.getMessagetype()) {
                    case 1: //文本消息
                    case 12:
                        String chatContent = chatBean.getMsgcontent();
                        contentView.setText(builder.append(TextUtils.isEmpty(chatContent) ? "" : chatContent)
                                .foregroundColorTo(context.getResources().getColor(R.color.color_6)).build());
                        break;
                    case 2: //图片消息
                        contentView.setText(builder.append("[图片]")
                                .foregroundColorTo(context.getResources().getColor(R.color.color_6)).build());
                        break;
                    case 3: //语音消息
                        contentView.setText(builder.append("[语音]")
                                .foregroundColorTo(context.getResources().getColor(R.color.color_6)).build());
                        break;
                    case 4: //视频消息
                        contentView.setText(builder.append("[视频]")
                                .foregroundColorTo(context.getResources().getColor(R.color.color_6)).build());
                        break;
                    // Call types 5 and 6 and recall type 7 set plain text and bypass the builder,
                    // so they never show the resend prefix.
                    case 5: //语音通话消息
                        contentView.setText("[语音通话]");
                        break;
                    case 6: //视频通话消息
                        contentView.setText("[视频通话]");
                        break;
                    case 7: //撤回消息
                        // The self-recall wording is used when the sender id equals
                        // AppSettings.getUserId(). Otherwise the other-party wording is used.
                        contentView.setText(chatBean.getFromuserid() == AppSettings.getUserId()
                                ? "你撤回了一条消息" : "对方撤回了一条消息");
                        break;
                    case 9: //礼物消息
                        contentView.setText(builder.append("[礼物消息]")
                                .foregroundColorTo(context.getResources().getColor(R.color.color_6)).build());
                        break;
                    case 10: //会话消息
                        // For type 10 the message content is itself JSON, and only its problem
                        // field is shown. If that parse fails, the text stays empty.
                        ConversationBean conversationBean = JsonUtils.fromJson(chatBean.getMsgcontent(), ConversationBean.class);
                        if (conversationBean != null) {
                            String conversation = conversationBean.getProblem();
                            contentView.setText(builder.append(TextUtils.isEmpty(conversation) ? "" : conversation)
                                    .foregroundColorTo(context.getResources().getColor(R.color.color_6)).build());
                        }
                        break;
                    // Any unlisted type, such as 8 or 11, shows the generic other-message label.
                    default:
                        contentView.setText("[其他消息]");
                        break;
                }
            }
        } else {
            // Empty content leaves the preview blank.
            contentView.setText("");
        }
    }
}
