/*
 * Callback contract for an invitation screen: one method takes the single InvitationBean response,
 * and two take invitation lists that share a type but arrive through separate callbacks.
 */
package com.caltevio.teachat.mvp.view;

import com.caltevio.teachat.base.BaseResponse;
import com.caltevio.teachat.base.BaseView;
import com.caltevio.teachat.bean.InvitationBean;
import com.caltevio.teachat.bean.InvitationListBean;

import java.util.List;

public interface InvitationView extends BaseView {
    void showInvitation(BaseResponse<InvitationBean> response);

    void showInvitationList(BaseResponse<List<InvitationListBean>> response);

    void showInvitationHistory(BaseResponse<List<InvitationListBean>> response);
}
