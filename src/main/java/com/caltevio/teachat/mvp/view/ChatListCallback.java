/*
 * View callback for the chat list screen: onChatsLoaded takes a List of ChatListBean, and the
 * read, mute, remove and general-action methods each take only a BaseBean outcome.
 */
package com.caltevio.teachat.mvp.view;

import com.caltevio.teachat.base.BaseResponse;
import com.caltevio.teachat.base.BaseView;
import com.caltevio.teachat.bean.BaseBean;
import com.caltevio.teachat.bean.ChatListBean;

import java.util.List;

/**
 * 聊天列表View层
 */
public interface ChatListCallback extends BaseView {

    void onChatListActionDone(BaseResponse<BaseBean> response);

    void onChatsLoaded(BaseResponse<List<ChatListBean>> response);

    void onChatRead(BaseResponse<BaseBean> response);

    void onChatMuted(BaseResponse<BaseBean> response);

    void onChatRemoved(BaseResponse<BaseBean> response);

}
