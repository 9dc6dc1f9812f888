package com.caltevio.teachat.pay;

/**
 * Receives payment outcomes sent by LifecycleDispatcher.
 */
public interface LifecycleListener {

    /**
     * PayManager sends this for Alipay status "6001" (cancelled by the user).
     */
    void onPayFailed();

    /**
     * PayManager sends this for Alipay status "9000".
     */
    void onPaySuccess();

    /**
     * PayManager sends this for any other Alipay status.
     */
    void onPayError();

}
