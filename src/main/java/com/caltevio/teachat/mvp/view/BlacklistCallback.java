/*
 * View callback for the blacklist: one method receives the queried List of BlackListBean, and the
 * other receives only a BaseBean outcome after an update.
 */
package com.caltevio.teachat.mvp.view;

import com.caltevio.teachat.base.BaseResponse;
import com.caltevio.teachat.base.BaseView;
import com.caltevio.teachat.bean.BaseBean;
import com.caltevio.teachat.bean.BlackListBean;

import java.util.List;

/**
 * 黑名单相关的View层
 */
public interface BlacklistCallback extends BaseView {
    void onBlacklistLoaded(BaseResponse<List<BlackListBean>> response); //查询黑名单列表
    void onBlacklistUpdated(BaseResponse<BaseBean> response);           //更新黑名单
}
