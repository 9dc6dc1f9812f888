/*
 * View callback that receives the occupation list as a BaseResponse wrapping a List of JobBean.
 */
package com.caltevio.teachat.mvp.view;

import com.caltevio.teachat.base.BaseResponse;
import com.caltevio.teachat.base.BaseView;
import com.caltevio.teachat.bean.JobBean;

import java.util.List;

/**
 * 职业View层
 */
public interface JobCallback extends BaseView {

    void onJobsLoaded(BaseResponse<List<JobBean>> response);

}
