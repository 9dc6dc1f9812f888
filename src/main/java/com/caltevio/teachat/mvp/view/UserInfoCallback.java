/*
 * View callback for user information with seven result methods. Loading and updating both deliver
 * a full UserInfoBean, and onUserLoaded delivers the nested UserInfoBean.UserBean. The rest
 * deliver a token String, an Integer count, or BaseBean outcomes for actions and saves.
 */
package com.caltevio.teachat.mvp.view;

import com.caltevio.teachat.base.BaseResponse;
import com.caltevio.teachat.base.BaseView;
import com.caltevio.teachat.bean.BaseBean;
import com.caltevio.teachat.bean.UserInfoBean;

/**
 * 用户信息回调
 */
public interface UserInfoCallback extends BaseView {

    void onUserInfoLoaded(BaseResponse<UserInfoBean> response);
    void onUserTokenLoaded(BaseResponse<String> response);
    void onUserInfoUpdated(BaseResponse<UserInfoBean> response);
    void onUserActionDone(BaseResponse<BaseBean> response);
    void onUserCountLoaded(BaseResponse<Integer> response);
    void onUserLoaded(BaseResponse<UserInfoBean.UserBean> response);
    void onUserSaved(BaseResponse<BaseBean> response);

}
