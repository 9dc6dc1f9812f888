/*
 * View callback that receives a BaseBean directly, with no BaseResponse wrapper around it.
 */
package com.caltevio.teachat.mvp.view;

import com.caltevio.teachat.base.BaseView;
import com.caltevio.teachat.bean.BaseBean;

/**
 * 直接返回BaseBean的View层回调
 */
public interface BeanCallback extends BaseView {

    void onBeanResult(BaseBean response);

}
