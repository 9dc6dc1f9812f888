/*
 * Callbacks a screen implements so BaseObserver can report special response codes, the end of
 * loading, and network, data or unknown errors.
 */
package com.caltevio.teachat.base;

import com.caltevio.teachat.bean.RedPacketBean;

public interface BaseView {

    void CoinsNoEnough(String msg);

    void DisableSendMsg(String msg);

    void NoCallPermissions(String msg);

    void ShowRedPacket(RedPacketBean redPacketBean);

    void showDataException(String msg);

    void showLoadingComplete();

    void showNetworkException();

    void showUnknownException();

}
