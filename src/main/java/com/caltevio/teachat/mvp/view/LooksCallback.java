/*
 * View callback that receives who-viewed-me data as a single LooksBean rather than a list.
 */
package com.caltevio.teachat.mvp.view;

import com.caltevio.teachat.base.BaseResponse;
import com.caltevio.teachat.base.BaseView;
import com.caltevio.teachat.bean.LooksBean;

/**
 * 谁看过我View层回调
 */
public interface LooksCallback extends BaseView {
    void onLooksLoaded(BaseResponse<LooksBean> response);
}
