/*
 * View callback for reporting: GetJubaoType receives the report types as plain strings, and
 * AddReport receives the BaseBean outcome.
 */
package com.caltevio.teachat.mvp.view;

import com.caltevio.teachat.base.BaseResponse;
import com.caltevio.teachat.base.BaseView;
import com.caltevio.teachat.bean.BaseBean;

import java.util.List;

/**
 * 举报
 */
public interface ReportTypeCallback extends BaseView {
    void GetJubaoType(BaseResponse<List<String>> Response);

    void AddReport(BaseResponse<BaseBean> Response);
}
