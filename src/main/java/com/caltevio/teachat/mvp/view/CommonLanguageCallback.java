/*
 * View callback for quick phrases: it receives the loaded List of CommonLanguageBean, plus
 * BaseBean outcomes for saving and for updating a phrase.
 */
package com.caltevio.teachat.mvp.view;

import com.caltevio.teachat.base.BaseResponse;
import com.caltevio.teachat.base.BaseView;
import com.caltevio.teachat.bean.BaseBean;
import com.caltevio.teachat.bean.CommonLanguageBean;

import java.util.List;

/**
 * 常用语View回调
 */
public interface CommonLanguageCallback extends BaseView {
    void onLanguagesLoaded(BaseResponse<List<CommonLanguageBean>> response);
    void onLanguageSaved(BaseResponse<BaseBean> response);
    void onLanguageUpdated(BaseResponse<BaseBean> response);
}
