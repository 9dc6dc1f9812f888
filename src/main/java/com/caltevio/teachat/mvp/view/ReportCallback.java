/*
 * View callback for a submitted report, which receives its outcome as a BaseBean inside a
 * BaseResponse.
 */
package com.caltevio.teachat.mvp.view;

import com.caltevio.teachat.base.BaseResponse;
import com.caltevio.teachat.base.BaseView;
import com.caltevio.teachat.bean.BaseBean;

/**
 * 举报回调
 */
public interface ReportCallback extends BaseView {
    void onReportSubmitted(BaseResponse<BaseBean> response);
}
