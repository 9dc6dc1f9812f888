/*
 * View callback for a chat screen, with a separate method for each request so an implementation
 * can tell results apart. It receives a token String, channel, conversation, message-list, topic
 * and top data, and shortcut lists. Actions, deletes, marks, reports and clears each report only a
 * BaseBean outcome.
 */
package com.caltevio.teachat.mvp.view;

import com.caltevio.teachat.base.BaseResponse;
import com.caltevio.teachat.base.BaseView;
import com.caltevio.teachat.bean.BaseBean;
import com.caltevio.teachat.bean.ChannelBean;
import com.caltevio.teachat.bean.ChatListBean;
import com.caltevio.teachat.bean.ChatShortCutBean;
import com.caltevio.teachat.bean.ChatTopBean;
import com.caltevio.teachat.bean.ConversationBean;
import com.caltevio.teachat.bean.MsgListBean;
import com.caltevio.teachat.bean.TopicBean;

import java.util.List;

/**
 * 聊天View层
 */
public interface ChatCallback extends BaseView {

    /**
     * The token arrives as a bare String payload rather than as a bean.
     */
    void onChatTokenLoaded(BaseResponse<String> response);

    void onChatActionDone(BaseResponse<BaseBean> response);

    /**
     * Takes the same List of ChatListBean element type that ChatListCallback.onChatsLoaded
     * receives.
     */
    void onChatListLoaded(BaseResponse<List<ChatListBean>> response);

    void onChatDeleted(BaseResponse<BaseBean> response);

    void onChannelLoaded(BaseResponse<ChannelBean> response);

    void onChatMarked(BaseResponse<BaseBean> response);

    void onConversationLoaded(BaseResponse<ConversationBean> response);

    void onMessagesLoaded(BaseResponse<MsgListBean> response);

    void onTopicLoaded(BaseResponse<TopicBean> response);

    void onChatTopLoaded(BaseResponse<ChatTopBean> response);

    void onShortcutsLoaded(BaseResponse<List<ChatShortCutBean>> response);

    void onChatReported(BaseResponse<BaseBean> response);

    void onChatCleared(BaseResponse<BaseBean> response);
}
