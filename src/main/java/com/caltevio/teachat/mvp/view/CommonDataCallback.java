package com.caltevio.teachat.mvp.view;

import com.caltevio.teachat.base.BaseResponse;
import com.caltevio.teachat.base.BaseView;
import com.caltevio.teachat.bean.CommonDataBean;

/**
 * 常用数据View回调
 */
public interface CommonDataCallback extends BaseView {

    /**
     * 常用数据查询
     */
    void onCommonDataLoaded(BaseResponse<CommonDataBean> response);


}
