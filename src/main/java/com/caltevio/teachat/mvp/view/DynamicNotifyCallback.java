/*
 * View callback that receives post notifications as a BaseResponse wrapping a List of
 * DynamicNotifyBean.
 */
package com.caltevio.teachat.mvp.view;

import com.caltevio.teachat.base.BaseResponse;
import com.caltevio.teachat.base.BaseView;
import com.caltevio.teachat.bean.DynamicNotifyBean;

import java.util.List;

/**
 * 动态通知View层
 */
public interface DynamicNotifyCallback extends BaseView {

    void onNotifyLoaded(BaseResponse<List<DynamicNotifyBean>> response);

}
