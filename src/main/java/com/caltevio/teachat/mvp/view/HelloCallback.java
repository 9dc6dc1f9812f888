/*
 * View callback for greetings: it receives the loaded List of HelloBean, and sending a greeting
 * reports only a BaseBean outcome.
 */
package com.caltevio.teachat.mvp.view;

import com.caltevio.teachat.base.BaseResponse;
import com.caltevio.teachat.base.BaseView;
import com.caltevio.teachat.bean.BaseBean;
import com.caltevio.teachat.bean.HelloBean;

import java.util.List;

/**
 * 打招呼View层
 */
public interface HelloCallback extends BaseView {
    void onHellosLoaded(BaseResponse<List<HelloBean>> response);

    void onHelloSent(BaseResponse<BaseBean> response);
}
