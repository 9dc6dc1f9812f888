/*
 * View callback in which saving yields a String payload, while onStringActionDone yields only a
 * BaseBean outcome.
 */
package com.caltevio.teachat.mvp.view;

import com.caltevio.teachat.base.BaseResponse;
import com.caltevio.teachat.base.BaseView;
import com.caltevio.teachat.bean.BaseBean;

/**
 * 只需要String动作View层回调
 */
public interface StringActionCallback extends BaseView {

    void onStringSaved(BaseResponse<String> bean);

    void onStringActionDone(BaseResponse<BaseBean> bean);

}
