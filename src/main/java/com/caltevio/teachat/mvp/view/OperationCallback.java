/*
 * View callback for one operation whose outcome arrives as a BaseBean inside a BaseResponse.
 */
package com.caltevio.teachat.mvp.view;

import com.caltevio.teachat.base.BaseResponse;
import com.caltevio.teachat.base.BaseView;
import com.caltevio.teachat.bean.BaseBean;

/**
 * 操作动作View层
 */
public interface OperationCallback extends BaseView {

    void onOperationDone(BaseResponse<BaseBean> response);

}
