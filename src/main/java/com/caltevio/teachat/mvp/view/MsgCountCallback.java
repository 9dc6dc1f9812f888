/*
 * View callback that receives message counts as a BaseResponse wrapping a MsgCountBean.
 */
package com.caltevio.teachat.mvp.view;

import com.caltevio.teachat.base.BaseResponse;
import com.caltevio.teachat.base.BaseView;
import com.caltevio.teachat.bean.MsgCountBean;

/**
 * 消息计数View层
 */
public interface MsgCountCallback extends BaseView {

    void onMsgCountLoaded(BaseResponse<MsgCountBean> response);

}
