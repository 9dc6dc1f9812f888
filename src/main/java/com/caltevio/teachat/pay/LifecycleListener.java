package com.caltevio.teachat.pay;

/**
 * Receives payment outcomes sent by LifecycleDispatcher.
 */
public interface LifecycleListener {

    void onStart();

    /**
     * PayManager sends this for Alipay status "9000".
     */
    void onPause2();

    void onStop();

}
