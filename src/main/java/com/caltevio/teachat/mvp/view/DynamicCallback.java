/*
 * View callback for posts: a single DynamicBean or a list of them, comments as CommentListBean,
 * and BaseBean outcomes for posting, deleting, reporting, liking and a general action.
 */
package com.caltevio.teachat.mvp.view;

import com.caltevio.teachat.base.BaseResponse;
import com.caltevio.teachat.base.BaseView;
import com.caltevio.teachat.bean.BaseBean;
import com.caltevio.teachat.bean.CommentListBean;
import com.caltevio.teachat.bean.DynamicBean;

import java.util.List;

/**
 * 动态的View层回调
 */
public interface DynamicCallback extends BaseView {
    void onDynamicActionDone(BaseResponse<BaseBean> response);
    /**
     * Single-item variant; onDynamicsLoaded receives the list form of the same bean.
     */
    void onDynamicLoaded(BaseResponse<DynamicBean> response);

    void onDynamicsLoaded(BaseResponse<List<DynamicBean>> response);

    void onDynamicPosted(BaseResponse<BaseBean> response);

    void onDynamicDeleted(BaseResponse<BaseBean> response);

    void onDynamicReported(BaseResponse<BaseBean> response);

    void onDynamicLiked(BaseResponse<BaseBean> response);

    void onCommentsLoaded(BaseResponse<List<CommentListBean>> response);
}
