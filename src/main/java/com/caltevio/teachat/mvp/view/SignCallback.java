/*
 * View callback for check-in: the current check-in info arrives as a SignBean, and checking in
 * reports a BaseBean outcome.
 */
package com.caltevio.teachat.mvp.view;

import com.caltevio.teachat.base.BaseResponse;
import com.caltevio.teachat.base.BaseView;
import com.caltevio.teachat.bean.BaseBean;
import com.caltevio.teachat.bean.SignBean;

/**
 * 签到相关的View层
 */
public interface SignCallback extends BaseView {

    void onSignInfoLoaded(BaseResponse<SignBean> response);

    void onSignDone(BaseResponse<BaseBean> response);

}
