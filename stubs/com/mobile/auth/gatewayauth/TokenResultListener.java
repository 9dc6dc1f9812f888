// Stand-in for the carrier one-key sign-in SDK (not served here): receives each result of the
// helper as a TokenRet JSON string.
package com.mobile.auth.gatewayauth;

public interface TokenResultListener {
    void onTokenSuccess(String ret);

    void onTokenFailed(String ret);
}
