/*
 * Binds a list of ChatBean messages into chat rows, choosing one row layout per message type code
 * and showing either the current user's half of the row or the other party's. The constructor maps
 * type codes to layouts and registers which child views forward clicks and long clicks. convert
 * then fills each row. Picture, voice, video, question-and-answer and gift payloads are parsed
 * from the message content JSON with JsonUtils, and call rows get their wording from
 * buildStatusText. Taps on answers inside a question row reach the OnAnswerClickListener given to
 * setAnswerClickListener; while none is set they are dropped.
 */
package com.caltevio.teachat.common.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.caltevio.teachat.MyApplication;
import com.caltevio.teachat.R;
import com.caltevio.teachat.network.UrlUtils;
import com.caltevio.teachat.util.ImageLoader;
import com.caltevio.teachat.util.JsonUtils;
import com.caltevio.teachat.prefs.AppSettings;
import com.caltevio.teachat.bean.AnswerBean;
import com.caltevio.teachat.bean.ChatBean;
import com.caltevio.teachat.bean.ConversationBean;
import com.caltevio.teachat.bean.GiftBean;
import com.caltevio.teachat.bean.PictureBean;
import com.caltevio.teachat.bean.VoiceBean;
import com.caltevio.teachat.helper.text.SpanBuilder;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.tools.DateUtils;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天的消息列表适配器
 * 根据消息类型区分布局
 */
public class ChatAdapter extends BaseMultiItemQuickAdapter<ChatBean, BaseViewHolder> implements LoadMoreModule {

    /**
     * Used for loading images, converting dp to pixels, building spans and creating each nested
     * answer list's layout manager.
     */
    private final Context context;
    /**
     * Null until setAnswerClickListener is called; answer taps are checked against null and
     * ignored until then.
     */
    private OnAnswerClickListener answerClickListener;

    /**
     * super(null) starts the adapter with no rows; data is supplied later through the base
     * adapter. Types 5, 6 and 9 share the watch layout, so convert tells them apart by type code
     * rather than by layout.
     */
    public ChatAdapter(Context context) {
        super(null);
        this.context = context;
        addItemType(1, R.layout.item_chat_list_text);
        addItemType(2, R.layout.item_chat_list_picture);
        addItemType(3, R.layout.item_chat_list_voice);
        addItemType(4, R.layout.item_chat_list_video);
        addItemType(5, R.layout.item_chat_list_watch);
        addItemType(6, R.layout.item_chat_list_watch);
        addItemType(999, R.layout.item_chat_list_time);
        addItemType(7, R.layout.item_chat_list_withdraw);
        addItemType(9, R.layout.item_chat_list_watch);
        addItemType(10, R.layout.item_chat_list_conversion);
        addItemType(12,R.layout.item_chat_list_gift);
        // Both the self and other variants of each view are listed because a row hides one half,
        // so only the visible variant can be tapped.
        addChildClickViewIds(
                R.id.item_chat_user_head_other,
                R.id.item_chat_user_head_self,
                R.id.item_chat_pic_self,
                R.id.item_chat_pic_other,
                R.id.chatting_content_voice_seconds_left,
                R.id.chatting_content_voice_seconds_right,
                R.id.item_chat_video_other,
                R.id.item_chat_video_self,
                R.id.chat_avatar_left_gift_layout,
                R.id.chat_avatar_right_gift_layout,
                R.id.item_chat_failed);


        // Long clicks cover message bodies only; avatars and the failed marker are not registered
        // here.
        addChildLongClickViewIds(
                R.id.item_chat_text_self,
                R.id.item_chat_text_other,
                R.id.item_chat_pic_other,
                R.id.item_chat_pic_self,
                R.id.chatting_content_voice_seconds_left,
                R.id.chatting_content_voice_seconds_right,
                R.id.item_chat_video_other,
                R.id.item_chat_video_self,
                R.id.chat_avatar_left_gift_layout,
                R.id.chat_avatar_right_gift_layout
        );

    }


    /**
     * Reads the sender, send status and content once, then each type branch shows one half of the
     * row by comparing fromId with AppSettings.getUserId(). For the user's own messages, send
     * status 0 shows item_chat_failed and hides the read marker. Any other send status hides the
     * failed marker and shows the read marker unless readstatus is 0.
     */
    @Override
    protected void convert(@NonNull BaseViewHolder helper, ChatBean item) {
        //设置当前Item行不会被复用
        helper.setIsRecyclable(false);

        int fromId = item.getFromuserid();
        int sendSuc = item.getSendstatus();
        String msgcontent = item.getMsgcontent();
        // The view type is the item type registered in the constructor; unregistered codes fall to
        // default and bind nothing.
        switch (helper.getItemViewType()) {
            case 1://文本消息
                helper.setGone(R.id.layout_chat_other_message, fromId != AppSettings.getUserId());
                helper.setGone(R.id.layout_chat_my_message, fromId == AppSettings.getUserId());


                // The sender's avatar goes into the head view of whichever half was just made
                // visible.
                ImageLoader.loadImageOrGif(context, UrlUtils.toFullUrl(item.getFromPicurl()),
                        helper.getView(fromId == AppSettings.getUserId() ? R.id.item_chat_user_head_self : R.id.item_chat_user_head_other));

                if (fromId == AppSettings.getUserId()) {
                    helper.setText(R.id.item_chat_text_self, item.getMsgcontent());

                    // Own messages only: a failed send hides the read marker, and a sent one shows
                    // it once readstatus is non-zero.
                    if (sendSuc == 0) {
                        helper.setGone(R.id.item_chat_failed, false);
                        helper.setGone(R.id.item_chat_status_self, true);
                    } else {
                        helper.setGone(R.id.item_chat_failed, true);
                        helper.setGone(R.id.item_chat_status_self, item.getReadstatus() == 0);
                    }
                } else {
                    helper.setText(R.id.item_chat_text_other, item.getMsgcontent());
                }

                break;

            case 2://图片消息

                helper.setGone(R.id.layout_chat_other_message, fromId != AppSettings.getUserId());
                helper.setGone(R.id.layout_chat_my_message, fromId == AppSettings.getUserId());


                ImageLoader.loadImageOrGif(context, UrlUtils.toFullUrl(item.getFromPicurl()),
                        helper.getView(fromId == AppSettings.getUserId() ? R.id.item_chat_user_head_self : R.id.item_chat_user_head_other));


                // The picture view is taken from the visible half so sizing and loading hit the
                // view that is shown.
                ImageView mImgImage = helper.getView(fromId == AppSettings.getUserId() ? R.id.item_chat_pic_self : R.id.item_chat_pic_other);

                if (msgcontent != null) {
                    // Width and height come from the payload rather than the loaded image, so the
                    // view is sized before the picture arrives.
                    PictureBean bean = JsonUtils.fromJson(msgcontent, PictureBean.class);
                    int width = bean.getWidth();
                    int height = bean.getHeight();

                    //动态设置图片的宽高：“宽>高”时，宽取最大值，高等比缩放；否则高取最大值，宽等比缩放
                    int maxPx = QMUIDisplayHelper.dp2px(context, 148);
                    if (width > height) {//宽>高
                        // Worked example: 800x600 with maxPx at 444px gives a height of
                        // 600*444/800 = 333px. Integer division rounds down, and a 0x0 picture
                        // is shown as a square in the else branch.
                        int newHeight = height * maxPx / width;
                        // The existing layout params object is changed in place, and only then is
                        // the picture loaded into the resized view.
                        ViewGroup.LayoutParams params = mImgImage.getLayoutParams();
                        params.height = newHeight;
                        params.width = maxPx;
                    } else {
                        // Example: a 300x600 picture at maxPx 444 gives a width of 300*444/600 =
                        // 222px. A zero height can only reach here with width at most zero, and it
                        // falls back to a maxPx square.
                        int newWidth = height == 0 ? maxPx : width * maxPx / height;
                        ViewGroup.LayoutParams params = mImgImage.getLayoutParams();
                        params.height = maxPx;
                        params.width = newWidth;
                    }
                    ImageLoader.loadImageOrGif(context, UrlUtils.toFullUrl(bean.getPicurl()), mImgImage);
                }

                if (fromId == AppSettings.getUserId()) {

                    if (sendSuc == 0) {
                        helper.setGone(R.id.item_chat_failed, false);
                        helper.setGone(R.id.item_chat_status_self, true);
                    } else {
                        helper.setGone(R.id.item_chat_failed, true);
                        helper.setGone(R.id.item_chat_status_self, item.getReadstatus() == 0);
                    }
                }

                break;

            case 10://问答消息

                helper.setGone(R.id.layout_chat_other_message, fromId != AppSettings.getUserId());
                helper.setGone(R.id.layout_chat_my_message, fromId == AppSettings.getUserId());


                ImageLoader.loadImageOrGif(context, UrlUtils.toFullUrl(item.getFromPicurl()),
                        helper.getView(fromId == AppSettings.getUserId() ? R.id.item_chat_user_head_self : R.id.item_chat_user_head_other));

                // Both answer lists start hidden; only the visible side's list is shown at the end
                // of parsing. An early return therefore leaves both hidden.
                helper.setGone(R.id.item_chat_convert_self, true);
                helper.setGone(R.id.item_chat_convert_other, true);

                RecyclerView rcConversation = helper.getView(fromId == AppSettings.getUserId() ? R.id.item_chat_convert_self : R.id.item_chat_convert_other);


                // A fresh layout manager and AnswerAdapter are created on every bind.
                rcConversation.setLayoutManager(new LinearLayoutManager(context));
                AnswerAdapter answerAdapter = new AnswerAdapter();
                rcConversation.setAdapter(answerAdapter);

                // Returning here also skips the status markers set at the end of this case.
                if (msgcontent == null) return;
                ConversationBean conversationBean = JsonUtils.fromJson(msgcontent, ConversationBean.class);
                if (conversationBean == null) return;
                int status = conversationBean.getStatus();
                String question = conversationBean.getProblem();


                // The answer field is itself a JSON string holding an array of AnswerBean.
                List<AnswerBean> answers = JsonUtils.fromJson(conversationBean.getAnswer(), new TypeToken<ArrayList<AnswerBean>>() {}.getType());

                answerAdapter.setNewInstance(answers);
                helper.setText(fromId == AppSettings.getUserId() ? R.id.item_chat_text_self : R.id.item_chat_text_other, question);
                rcConversation.setVisibility(View.VISIBLE);
                // The listener captures this row's holder and parsed bean, and reports the layout
                // position at the moment of the tap.
                answerAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                        AnswerBean answerBean = answerAdapter.getData().get(position);
                        if (answerClickListener != null) {
                            answerClickListener.onAnswerClick(helper.getLayoutPosition(), conversationBean, answerBean.getContent());
                        }


                    }
                });

                // Status 0 leaves answers tappable. Otherwise an empty reply keeps the list
                // visible but not clickable, and a reply hides the list and shows both parts, e.g.
                // question "Tea?" with reply "Green" gives "问:Tea?\n答:Green".
                if (status == 0) {
                    answerAdapter.setClickable(true);
                } else {
                    String reply = conversationBean.getReply();

                    if (TextUtils.isEmpty(reply)) {
                        answerAdapter.setClickable(false);
                    } else {

                        rcConversation.setVisibility(View.GONE);
                        helper.setText(fromId == AppSettings.getUserId() ? R.id.item_chat_text_self :
                                R.id.item_chat_text_other, "问:" + question + "\n答:" + (TextUtils.isEmpty(reply) ? "" : reply));
                    }

                }

                if (fromId == AppSettings.getUserId()) {
                    if (sendSuc == 0) {
                        helper.setGone(R.id.item_chat_failed, false);
                        helper.setGone(R.id.item_chat_status_self, true);
                    } else {
                        helper.setGone(R.id.item_chat_failed, true);
                        helper.setGone(R.id.item_chat_status_self, item.getReadstatus() == 0);
                    }
                }

                break;
            // The voice case differs from the others: only a failed send touches the status
            // markers, and a successful one leaves them unchanged.
            case 3://语音消息

                helper.setGone(R.id.layout_chat_other_message, fromId != AppSettings.getUserId());
                helper.setGone(R.id.layout_chat_my_message, fromId == AppSettings.getUserId());


                ImageLoader.loadImageOrGif(context, UrlUtils.toFullUrl(item.getFromPicurl()),
                        helper.getView(fromId == AppSettings.getUserId() ? R.id.item_chat_user_head_self : R.id.item_chat_user_head_other));

                TextView tvVoiceDuration = helper.getView(fromId == AppSettings.getUserId() ? R.id.item_chat_voice_duration_self :
                        R.id.item_chat_voice_duration_other);

                if (msgcontent != null) {
                    VoiceBean data = JsonUtils.fromJson(msgcontent, VoiceBean.class);
                    // The duration is followed by two apostrophes, e.g. 5 shows as 5''.
                    tvVoiceDuration.setText(data.getDuration() + "\''");
                }


                if (fromId == AppSettings.getUserId()) {
                    if (sendSuc == 0) {
                        helper.setGone(R.id.item_chat_failed, false);
                        helper.setGone(R.id.item_chat_status_self, true);
                    }

                }

                break;
            case 4://视频消息

                helper.setGone(R.id.layout_chat_other_message, fromId != AppSettings.getUserId());
                helper.setGone(R.id.layout_chat_my_message, fromId == AppSettings.getUserId());


                ImageLoader.loadImageOrGif(context, UrlUtils.toFullUrl(item.getFromPicurl()),
                        helper.getView(fromId == AppSettings.getUserId() ? R.id.item_chat_user_head_self : R.id.item_chat_user_head_other));


                ImageView mImgVideo = helper.getView(fromId == AppSettings.getUserId() ? R.id.item_chat_video_self : R.id.item_chat_video_other);
                // For video, the containing frame is sized instead of the cover image view.
                FrameLayout frameLayout = helper.getView(fromId == AppSettings.getUserId() ? R.id.frame_chat_video_self : R.id.frame_chat_video_other);

                if (msgcontent != null) {
                    PictureBean bean1 = JsonUtils.fromJson(msgcontent, PictureBean.class);
                    int width1 = bean1.getWidth();
                    int height1 = bean1.getHeight();

                    //动态设置视频封面容器的宽高：“宽>高”时，宽取最大值，高等比缩放；否则高取最大值，宽等比缩放
                    int maxPx1 = QMUIDisplayHelper.dp2px(context, 148);
                    ViewGroup.LayoutParams params = frameLayout.getLayoutParams();
                    if (width1 > height1) {//宽>高
                        // Worked example: 1920x1080 with maxPx1 at 444px gives a height of
                        // 1080*444/1920 = 249px. A zero height with zero width is shown as a
                        // square in the else branch.
                        int newHeight = height1 * maxPx1 / width1;
                        params.height = newHeight;
                        params.width = maxPx1;
                    } else {
                        // Example: a 720x1280 video at maxPx1 444 gives a width of 720*444/1280 =
                        // 249px after integer rounding down.
                        int newWidth = height1 == 0 ? maxPx1 : width1 * maxPx1 / height1;
                        params.height = maxPx1;
                        params.width = newWidth;
                    }

                    //取视频中的一帧作为封面
                    RequestOptions options = new RequestOptions()
                            .frame(1000000L)
                            .centerCrop();

                    // The frame option is in microseconds, so the cover is the frame one second
                    // in, center-cropped, and loaded through the application context.
                    Glide.with(MyApplication.getInstance())
                            .setDefaultRequestOptions(options)
                            .load(UrlUtils.toFullUrl(bean1.getPicurl()))
                            .into(mImgVideo);
                }

                if (fromId == AppSettings.getUserId()) {

                    if (sendSuc == 0) {
                        helper.setGone(R.id.item_chat_failed, false);
                        helper.setGone(R.id.item_chat_status_self, true);
                    } else {
                        helper.setGone(R.id.item_chat_failed, true);
                        helper.setGone(R.id.item_chat_status_self, item.getReadstatus() == 0);
                    }
                }

                break;

            case 6://视频通话
            case 5://语音通话


                helper.setGone(R.id.layout_chat_other_message, fromId != AppSettings.getUserId());
                helper.setGone(R.id.layout_chat_my_message, fromId == AppSettings.getUserId());


                // Call rows load getFromPicurl for the user's own rows but getToPicurl for the
                // other party's rows.
                ImageLoader.loadImageOrGif(context, UrlUtils.toFullUrl(fromId == AppSettings.getUserId() ? item.getFromPicurl() : item.getToPicurl()),
                        helper.getView(fromId == AppSettings.getUserId() ? R.id.watch_item_chat_user_head_self : R.id.watch_item_chat_user_head_other));
                // Types 5 and 6 share this branch and layout, and the item type picks the video or
                // phone icon for the visible side.
                if (item.getItemType() == 6) {

                    int resImgId = fromId == AppSettings.getUserId() ? R.drawable.icon_chat_message_self_vedio :
                            R.drawable.icon_chat_message_friend_vedio;
                    ImageLoader.loadResourceImage(context, resImgId,
                            helper.getView(fromId == AppSettings.getUserId() ? R.id.watch_item_chat_ic_self :
                                    R.id.watch_item_chat_ic_other));
                } else {

                    int resImgId = fromId == AppSettings.getUserId() ? R.drawable.icon_chat_message_self_phone :
                            R.drawable.icon_chat_message_friend_phone;
                    ImageLoader.loadResourceImage(context, resImgId,
                            helper.getView(fromId == AppSettings.getUserId() ? R.id.watch_item_chat_ic_self :
                                    R.id.watch_item_chat_ic_other));
                }

                // The visible side's text gets the call outcome built from the call status and its
                // length in seconds.
                helper.setText(fromId == AppSettings.getUserId() ? R.id.watch_item_chat_text_self : R.id.watch_item_chat_text_other,
                        buildStatusText(fromId, item.getStatus(), item.getSeconds()));

                break;
            case 7://撤回消息

                // Withdrawn messages show only a single line of text, chosen by whether the user
                // sent it.
                helper.setText(R.id.item_free_call_text, fromId == AppSettings.getUserId() ? "你撤回了一条消息" : "对方撤回了一条消息");
                break;
            case 999://时间

                // Time rows show the string from getTime as given, with no formatting here.
                helper.setText(R.id.item_chat_tx_time, item.getTime());

                break;
            case 12://文本内容消息


                helper.setGone(R.id.layout_chat_other_message, fromId != AppSettings.getUserId());
                helper.setGone(R.id.layout_chat_my_message, fromId == AppSettings.getUserId());


                ImageLoader.loadImageOrGif(context, UrlUtils.toFullUrl(item.getFromPicurl()),
                        helper.getView(fromId == AppSettings.getUserId() ? R.id.item_chat_user_head_self : R.id.item_chat_user_head_other));


                // Type 12 shows the raw content as text; null content also skips the status
                // markers.
                if (msgcontent != null) {

                    helper.setText(fromId == AppSettings.getUserId() ? R.id.item_chat_text_self : R.id.item_chat_text_other, msgcontent);
                    if (fromId == AppSettings.getUserId()) {
                        if (sendSuc == 0) {
                            helper.setGone(R.id.item_chat_failed, false);
                            helper.setGone(R.id.item_chat_status_self, true);
                        } else {
                            helper.setGone(R.id.item_chat_failed, true);
                            helper.setGone(R.id.item_chat_status_self, item.getReadstatus() == 0);
                        }
                    }

                }
                break;
            case 9://礼物消息


                helper.setGone(R.id.layout_chat_other_message, fromId != AppSettings.getUserId());
                helper.setGone(R.id.layout_chat_my_message, fromId == AppSettings.getUserId());


                // Gift rows reuse the watch layout but hide both call icons; the gift picture goes
                // into the watch avatar view instead.
                helper.setGone(R.id.watch_item_chat_ic_self, true).setGone(R.id.watch_item_chat_ic_other, true);


                // The read marker is set here from send status for either sender; the failure
                // block below only acts on the user's own failed sends.
                if (item.getSendstatus() !=0) {
                    helper.setGone(R.id.item_chat_status_self, item.getReadstatus()==0);
                }


                if (msgcontent != null) {

                    GiftBean.ResultBean giftBean = JsonUtils.fromJson(msgcontent, GiftBean.ResultBean.class);

                    if (giftBean != null) {

                        ImageLoader.loadImageOrGif(context, UrlUtils.toFullUrl(giftBean.getPicurl()),
                                helper.getView(fromId == AppSettings.getUserId() ? R.id.watch_item_chat_user_head_self : R.id.watch_item_chat_user_head_other));
                        // Builds "心动礼物" then a second line of title, "x" and count with
                        // absoluteSizeTo(10), e.g. title "Rose" with count 3 gives "Rosex3".
                        SpannableStringBuilder builder = SpanBuilder.create(context, "心动礼物")
                                .append("\n" + giftBean.getTitle() + "x" + giftBean.getCount())
                                .absoluteSizeTo(10)
                                .build();

                        helper.setText(fromId == AppSettings.getUserId() ? R.id.watch_item_chat_text_self :
                                R.id.watch_item_chat_text_other, builder);
                    }
                }

                if (fromId == AppSettings.getUserId()) {
                    if (sendSuc == 0) {
                        helper.setGone(R.id.item_chat_failed, false);
                        helper.setGone(R.id.item_chat_status_self, true);
                    }

                }


                break;
            default:
                break;
        }
    }


    /**
     * 根据通话状态生成展示文字
     */
    private String buildStatusText(int fromId, int status, int seconds) {

        // Unknown statuses return an empty string, so the row shows no call text.
        String statusText = "";
        switch (status) {
            case 0:
            case 1:
                statusText = "正在通话中";
                break;
            case 2:
                // Wording depends on whether the current user is the sender of the call record.
                statusText = fromId == AppSettings.getUserId() ? "对方已拒绝" : "已拒绝";
                break;
            case 3:
                // Seconds are converted to milliseconds for DateUtils, e.g. 75 seconds is passed
                // as 75000.
                statusText = "通话时长:" + DateUtils.formatDurationTime(seconds * 1000);
                break;
            case 4:
                statusText = fromId == AppSettings.getUserId() ? "已取消" : "对方已取消";
                break;
            case 5:
                // For status 5 the non-sender sees the same text as for status 4.
                statusText = fromId == AppSettings.getUserId() ? "对方无应答" : "对方已取消";
                break;
            default:
                break;
        }

        return statusText;
    }

    /**
     * Replaces any earlier listener; answer taps read this field when they happen, so later rows
     * use the newest one.
     */
    public void setAnswerClickListener(OnAnswerClickListener listener) {
        answerClickListener = listener;
    }

    /**
     * seq is the row's layout position at tap time, conversation is that row's parsed bean, and
     * answer is the tapped AnswerBean's content.
     */
    public interface OnAnswerClickListener {
        void onAnswerClick(int seq,ConversationBean conversation,String answer);
    }

}
