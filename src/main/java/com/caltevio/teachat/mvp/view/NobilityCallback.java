/*
 * View callback that receives nobility information as a BaseResponse wrapping a List of
 * NobilityBean.
 */
package com.caltevio.teachat.mvp.view;

import com.caltevio.teachat.base.BaseResponse;
import com.caltevio.teachat.base.BaseView;
import com.caltevio.teachat.bean.NobilityBean;

import java.util.List;

/**
 * 贵族信息View层回调
 */
public interface NobilityCallback extends BaseView {

    void onNobilityLoaded(BaseResponse<List<NobilityBean>> response);

}
