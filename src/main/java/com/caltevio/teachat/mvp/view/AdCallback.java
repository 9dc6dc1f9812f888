/*
 * View callback that receives the ad list as a BaseResponse wrapping a List of AdBean.
 */
package com.caltevio.teachat.mvp.view;

import com.caltevio.teachat.base.BaseResponse;
import com.caltevio.teachat.base.BaseView;
import com.caltevio.teachat.bean.AdBean;

import java.util.List;

/**
 * 广告
 */
public interface AdCallback extends BaseView {

    void onAdsLoaded(BaseResponse<List<AdBean>> response);

}
