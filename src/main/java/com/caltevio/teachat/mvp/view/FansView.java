/*
 * Callback contract for a view receiving the fans list; its parameter type matches
 * ApiRepository.fetchFans.
 */
package com.caltevio.teachat.mvp.view;

import com.caltevio.teachat.base.BaseResponse;
import com.caltevio.teachat.base.BaseView;
import com.caltevio.teachat.bean.FansBean;

import java.util.List;

public interface FansView extends BaseView {
    void showFans(BaseResponse<List<FansBean>> response);
}
