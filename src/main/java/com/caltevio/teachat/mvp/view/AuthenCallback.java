/*
 * View callback for real-name verification: onAuthenSubmitted gets the submission outcome as a
 * BaseBean, and onAuthenResult gets the fetched AuthenBean.
 */
package com.caltevio.teachat.mvp.view;

import com.caltevio.teachat.base.BaseResponse;
import com.caltevio.teachat.base.BaseView;
import com.caltevio.teachat.bean.AuthenBean;
import com.caltevio.teachat.bean.BaseBean;

/**
 * 实名认证相关的View层
 */
public interface AuthenCallback extends BaseView {

    void onAuthenSubmitted(BaseResponse<BaseBean> response);

    void onAuthenResult(BaseResponse<AuthenBean> response);

}
