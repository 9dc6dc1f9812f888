/*
 * View callback that receives a query result as a bare String inside a BaseResponse.
 */
package com.caltevio.teachat.mvp.view;

import com.caltevio.teachat.base.BaseResponse;
import com.caltevio.teachat.base.BaseView;

/**
 * 查询String数据
 */
public interface StringLoadCallback extends BaseView {

    void onStringLoaded(BaseResponse<String> response);

}
