/*
 * View callback that receives the about-us query result as a BaseResponse wrapping an AboutUsBean.
 */
package com.caltevio.teachat.mvp.view;

import com.caltevio.teachat.base.BaseResponse;
import com.caltevio.teachat.base.BaseView;
import com.caltevio.teachat.bean.AboutUsBean;

/**
 * 关于我们
 */
public interface AboutUsCallback extends BaseView {

    void onAboutUsLoaded(BaseResponse<AboutUsBean> response);

}
