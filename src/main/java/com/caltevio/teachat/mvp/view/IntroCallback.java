/*
 * View callback that receives the self-introduction example as a BaseResponse wrapping an
 * ExampleIntroductBean.
 */
package com.caltevio.teachat.mvp.view;

import com.caltevio.teachat.base.BaseResponse;
import com.caltevio.teachat.base.BaseView;
import com.caltevio.teachat.bean.ExampleIntroductBean;

/**
 * 自我介绍示例View层
 */
public interface IntroCallback extends BaseView {

    void onIntroLoaded(BaseResponse<ExampleIntroductBean> response);

}
