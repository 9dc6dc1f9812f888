/*
 * View callback that receives the points data as a BaseResponse wrapping a single PointsBean.
 */
package com.caltevio.teachat.mvp.view;

import com.caltevio.teachat.base.BaseResponse;
import com.caltevio.teachat.base.BaseView;
import com.caltevio.teachat.bean.PointsBean;

/**
 * 积分View层
 */
public interface PointsCallback extends BaseView {

    void onPointsLoaded(BaseResponse<PointsBean> response);

}
