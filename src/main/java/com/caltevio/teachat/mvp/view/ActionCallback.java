/*
 * View callback for one action whose outcome arrives via onActionDone as a BaseResponse wrapping a
 * BaseBean.
 */
package com.caltevio.teachat.mvp.view;

import com.caltevio.teachat.base.BaseResponse;
import com.caltevio.teachat.base.BaseView;
import com.caltevio.teachat.bean.BaseBean;

/**
 * 执行动作View层回调
 */
public interface ActionCallback extends BaseView {

    void onActionDone(BaseResponse<BaseBean> response);

}
