/*
 * Binds comment records into rows of a load-more list, setting the author's name, avatar, relative
 * post time, VIP and tag visibility, and the comment text. A comment with no parent user is shown
 * as plain text. A reply is rendered as a styled span that starts with the reply marker and a
 * tappable mention of the parent author. Avatar taps are not handled here; they go to the
 * adapter's child-click listener.
 */
package com.caltevio.teachat.common.adapter;

import android.content.Context;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.caltevio.teachat.R;
import com.caltevio.teachat.network.UrlUtils;
import com.caltevio.teachat.util.ImageLoader;
import com.caltevio.teachat.util.TimeUtils;
import com.caltevio.teachat.helper.text.SpanBuilder;
import com.caltevio.teachat.helper.text.UserLinkSpan;
import com.caltevio.teachat.bean.CommentListBean;

/**
 * 评论适配器
 */

public class CommentAdapter extends BaseQuickAdapter<CommentListBean, BaseViewHolder> implements LoadMoreModule {

    /**
     * Used for image loading, span building and colour lookup in every bind.
     */
    private final Context context;

    public CommentAdapter(Context context) {
        super(R.layout.item_comment_list);
        this.context = context;
        // Registers the avatar for child clicks, so a tap on it reaches whatever
        // OnItemChildClickListener the owner sets.
        addChildClickViewIds(R.id.iv_user);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, CommentListBean item) {
        // addTime is parsed with the pattern yyyy-MM-dd HH:mm:ss and shown relative to now. The
        // tag view is hidden when the label is empty, but its text is not set in this method.
        holder.setText(R.id.tv_user_name,item.getNickName())
                .setText(R.id.tv_time, TimeUtils.timeAgo(TimeUtils.parseToMillis("yyyy-MM-dd HH:mm:ss",item.getAddTime())))
                .setVisible(R.id.iv_vip,item.isOne())
                .setGone(R.id.tv_tag,TextUtils.isEmpty(item.getLable()))
                .setGone(R.id.tv_content,TextUtils.isEmpty(item.getContent()));
        ImageLoader.loadImageOrGif(context, UrlUtils.toFullUrl(item.getHeadPicurl()),(ImageView) holder.getView(R.id.iv_user));
        TextView content = holder.getView(R.id.tv_content);
        // A parent user id of 0 marks a top-level comment, whose content is set unstyled.
        if (item.getParentUserId() == 0) {
            content.setText(item.getContent());
        } else {
            // LinkMovementMethod lets the clickable span in the reply text receive taps.
            content.setMovementMethod(new LinkMovementMethod());
            // The mention is made clickable with a UserLinkSpan that carries the parent user's id,
            // and the chain ends with the 666666 colour applied after the content.
            Spanned span = SpanBuilder.create(context, "回复")
                    .append("@" + item.getParentNickName())
                    .clickable(new UserLinkSpan(context, item.getParentUserId()))
                    .append(item.getContent())
                    .foregroundColorTo(context.getResources().getColor(R.color.color_666666))
                    .build();
            content.setText(span);
        }
    }
}
