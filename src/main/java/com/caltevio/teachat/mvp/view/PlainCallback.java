/*
 * View callback that takes raw BaseResponse values, so neither method fixes the payload type.
 */
package com.caltevio.teachat.mvp.view;

import com.caltevio.teachat.base.BaseResponse;
import com.caltevio.teachat.base.BaseView;

/**
 * 原始响应View层回调
 */
public interface PlainCallback extends BaseView {

    void onPlainLoaded(BaseResponse response);

    void onPlainActionDone(BaseResponse response);

}
