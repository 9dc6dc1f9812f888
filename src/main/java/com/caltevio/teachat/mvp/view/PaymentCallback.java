/*
 * View callback for payments: payment records arrive as one PaymentRecordBean and recharge data as
 * a RechargeBean, each through its own method.
 */
package com.caltevio.teachat.mvp.view;

import com.caltevio.teachat.base.BaseResponse;
import com.caltevio.teachat.base.BaseView;
import com.caltevio.teachat.bean.PaymentRecordBean;
import com.caltevio.teachat.bean.RechargeBean;

/**
 * 支付View回调
 */
public interface PaymentCallback extends BaseView {

    void onPaymentRecordsLoaded(BaseResponse<PaymentRecordBean> response);

    void onRechargeLoaded(BaseResponse<RechargeBean> response);

}
