/*
 * View callback for gifts: GetGift receives a GiftBean, and GetGiftColumn receives the gift
 * columns as a List of IdTitleBean.
 */
package com.caltevio.teachat.mvp.view;

import com.caltevio.teachat.base.BaseResponse;
import com.caltevio.teachat.base.BaseView;
import com.caltevio.teachat.base.IdTitleBean;
import com.caltevio.teachat.bean.GiftBean;

import java.util.List;

/**
 * 礼物View回调
 */
public interface GiftCallback extends BaseView {

    void GetGift(BaseResponse<GiftBean> response);

    void GetGiftColumn(BaseResponse<List<IdTitleBean>> response);

}
