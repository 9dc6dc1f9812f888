/*
 * View callback for a simple action whose outcome arrives as a BaseBean inside a BaseResponse.
 */
package com.caltevio.teachat.mvp.view;

import com.caltevio.teachat.base.BaseResponse;
import com.caltevio.teachat.base.BaseView;
import com.caltevio.teachat.bean.BaseBean;

/**
 * 简单操作执行View层
 */
public interface SimpleActionCallback extends BaseView {

    void onSimpleActionDone(BaseResponse<BaseBean> response);

}
