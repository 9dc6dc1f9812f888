/*
 * Contract a listener implements to hear share success, errors and completion.
 */
package com.caltevio.teachat.helper.share;

public interface ShareListener {
    void onSuccess2(String data);

    void onError(String msg);

    void onComplete();
}
