/*
 * View callback with two result shapes: onStringResult carries a String payload, and onOpDone
 * carries a BaseBean outcome.
 */
package com.caltevio.teachat.mvp.view;

import com.caltevio.teachat.base.BaseResponse;
import com.caltevio.teachat.base.BaseView;
import com.caltevio.teachat.bean.BaseBean;

/**
 * String及BaseBean结果的View层回调
 */
public interface StringOpCallback extends BaseView {

    void onStringResult(BaseResponse<String> response);

    void onOpDone(BaseResponse<BaseBean> response);
}
