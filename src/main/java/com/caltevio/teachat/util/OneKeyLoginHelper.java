/*
 * Builds the carrier's one-key sign-in with PhoneNumberAuthHelper in a single call: it fetches the
 * helper with the listener, styles the page, and only then requests the token.
 */
package com.caltevio.teachat.util;

import android.app.Activity;

import com.caltevio.teachat.view.loginUi.FullPortConfig;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.TokenResultListener;

/**
 * Starts the carrier's one-key sign-in: the full-screen portrait page of FullPortConfig, whose
 * result (the token, or a failure code) goes to the listener.
 */
public class OneKeyLoginHelper {
    /**
     * How long the sign-in page may take to get the token, in milliseconds.
     */
    private static final int TOKEN_TIMEOUT = 5000;

    private OneKeyLoginHelper() {
    }

    public static PhoneNumberAuthHelper createAuthHelper(Activity activity, TokenResultListener listener) {
        PhoneNumberAuthHelper authHelper = PhoneNumberAuthHelper.getInstance(activity, listener);
        // The page has to be configured before getLoginToken, which opens it. The helper is
        // returned so the caller keeps using the same instance.
        new FullPortConfig(activity, authHelper).configAuthPage();
        authHelper.getLoginToken(activity, TOKEN_TIMEOUT);
        return authHelper;
    }
}
