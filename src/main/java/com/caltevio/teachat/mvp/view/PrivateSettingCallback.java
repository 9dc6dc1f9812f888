/*
 * View callback for privacy settings: loading delivers a PrivateSettingBean, while saving reports
 * only a BaseBean outcome and not the saved settings.
 */
package com.caltevio.teachat.mvp.view;

import com.caltevio.teachat.base.BaseResponse;
import com.caltevio.teachat.base.BaseView;
import com.caltevio.teachat.bean.BaseBean;
import com.caltevio.teachat.bean.PrivateSettingBean;

/**
 * 隐私设置
 */
public interface PrivateSettingCallback extends BaseView {

    void onPrivateSettingLoaded(BaseResponse<PrivateSettingBean> response);

    void onPrivateSettingSaved(BaseResponse<BaseBean> response);

}
