/*
 * View callback for charge settings: onChargeSettingsLoaded carries a ChargeSetBean, while
 * onChargeActionDone and onChargeUpdated each carry only a BaseBean outcome.
 */
package com.caltevio.teachat.mvp.view;

import com.caltevio.teachat.base.BaseResponse;
import com.caltevio.teachat.base.BaseView;
import com.caltevio.teachat.bean.BaseBean;
import com.caltevio.teachat.bean.ChargeSetBean;

/**
 * 收费设置相关的View层
 */
public interface ChargeCallback extends BaseView {

    void onChargeActionDone(BaseResponse<BaseBean> response);

    void onChargeSettingsLoaded(BaseResponse<ChargeSetBean> response);

    void onChargeUpdated(BaseResponse<BaseBean> response);

}
