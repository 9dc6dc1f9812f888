/*
 * View callback that receives chat search hits as a BaseResponse wrapping a List of
 * ChatSearchBean.
 */
package com.caltevio.teachat.mvp.view;

import com.caltevio.teachat.base.BaseResponse;
import com.caltevio.teachat.base.BaseView;
import com.caltevio.teachat.bean.ChatSearchBean;

import java.util.List;

/**
 * 聊天会话搜索View层回调
 */
public interface ChatSearchCallback extends BaseView {
    void onSearchResults(BaseResponse<List<ChatSearchBean>> response);
}
