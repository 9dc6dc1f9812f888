/*
 * View callback for actions on another chat user: block changes, reports, ChatUserInfoBean lookups
 * and generic actions.
 */
package com.caltevio.teachat.mvp.view;

import com.caltevio.teachat.base.BaseResponse;
import com.caltevio.teachat.base.BaseView;
import com.caltevio.teachat.bean.BaseBean;
import com.caltevio.teachat.bean.ChatUserInfoBean;

/**
 * 聊天用户View层
 */
public interface ChatUserCallback extends BaseView {

    /**
     * Declared with a raw BaseResponse, so this signature does not fix the payload type.
     */
    void onUserBlockChanged(BaseResponse response);

    void onUserReported(BaseResponse<BaseBean> response);

    void onChatUserInfoLoaded(BaseResponse<ChatUserInfoBean> response);

    void onUserActionDone(BaseResponse<BaseBean> response);

}
