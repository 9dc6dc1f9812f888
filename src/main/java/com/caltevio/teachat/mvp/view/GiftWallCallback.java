/*
 * View callback for the user's gift wall: it receives the loaded GiftWallBean, plus a BaseBean
 * outcome for an action on the wall.
 */
package com.caltevio.teachat.mvp.view;

import com.caltevio.teachat.base.BaseResponse;
import com.caltevio.teachat.base.BaseView;
import com.caltevio.teachat.bean.BaseBean;
import com.caltevio.teachat.bean.GiftWallBean;

/**
 * 我的礼物墙View回调
 */
public interface GiftWallCallback extends BaseView {

    void onGiftWallLoaded(BaseResponse<GiftWallBean> response);

    void onGiftWallActionDone(BaseResponse<BaseBean> response);

}
