/*
 * View callback that delivers the account balance as a boxed Double inside a BaseResponse.
 */
package com.caltevio.teachat.mvp.view;

import com.caltevio.teachat.base.BaseResponse;
import com.caltevio.teachat.base.BaseView;

/**
 * 获取账户余额
 */
public interface BalanceCallback extends BaseView {

    void onBalanceLoaded(BaseResponse<Double> response);

}
