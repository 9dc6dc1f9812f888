/*
 * View callback for following: follow, unfollow and status update each have their own method,
 * although all three carry a BaseBean outcome.
 */
package com.caltevio.teachat.mvp.view;

import com.caltevio.teachat.base.BaseResponse;
import com.caltevio.teachat.base.BaseView;
import com.caltevio.teachat.bean.BaseBean;

/**
 * 关注相关的View层回调
 */
public interface FollowCallback extends BaseView {
    void onFollowed(BaseResponse<BaseBean> response);

    void onUnfollowed(BaseResponse<BaseBean> response);

    void onFollowStatusUpdated(BaseResponse<BaseBean> response);
}
