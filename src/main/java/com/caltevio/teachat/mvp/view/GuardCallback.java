/*
 * View callback for guarding: it receives the loaded List of GuardListBean, plus a BaseBean
 * outcome for a guard action.
 */
package com.caltevio.teachat.mvp.view;

import com.caltevio.teachat.base.BaseResponse;
import com.caltevio.teachat.base.BaseView;
import com.caltevio.teachat.bean.BaseBean;
import com.caltevio.teachat.bean.GuardListBean;

import java.util.List;

/**
 * 守护相关View层
 */
public interface GuardCallback extends BaseView {

    void onGuardsLoaded(BaseResponse<List<GuardListBean>> response);
    void onGuardActionDone(BaseResponse<BaseBean> response);
}
