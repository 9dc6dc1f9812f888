/*
 * View callback for the current user: profile data arrives as a MeBean or a UserBean. onMeUpdated,
 * onMeDone and onMeActionDone each deliver only a BaseBean outcome, so the method name is the only
 * thing that tells these results apart.
 */
package com.caltevio.teachat.mvp.view;

import com.caltevio.teachat.base.BaseResponse;
import com.caltevio.teachat.base.BaseView;
import com.caltevio.teachat.bean.BaseBean;
import com.caltevio.teachat.bean.MeBean;
import com.caltevio.teachat.bean.UserBean;

/**
 * 我相关的View层
 */
public interface MeCallback extends BaseView {
    void onMeLoaded(BaseResponse<MeBean> response);

    void onMeUpdated(BaseResponse<BaseBean> response);

    void onMeDone(BaseResponse<BaseBean> response);

    void onMeActionDone(BaseResponse<BaseBean> response);

    void onUserDetailLoaded(BaseResponse<UserBean> response);
}
