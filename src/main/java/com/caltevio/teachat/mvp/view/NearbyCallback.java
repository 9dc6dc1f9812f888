/*
 * View callback that receives nearby search results as a BaseResponse wrapping a List of
 * NearbyBean.
 */
package com.caltevio.teachat.mvp.view;

import com.caltevio.teachat.base.BaseResponse;
import com.caltevio.teachat.base.BaseView;
import com.caltevio.teachat.bean.NearbyBean;

import java.util.List;

/**
 * 附近查询View层回调
 */
public interface NearbyCallback extends BaseView {
    void onNearbyLoaded(BaseResponse<List<NearbyBean>> response);
}
