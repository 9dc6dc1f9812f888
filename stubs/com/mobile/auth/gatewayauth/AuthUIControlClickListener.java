// Stand-in for the carrier one-key sign-in SDK (not served here): clicks on the controls of the
// sign-in page, keyed by a code, with the control's state as JSON. The stand-in shows no page.
package com.mobile.auth.gatewayauth;

import android.content.Context;

public interface AuthUIControlClickListener {
    void onClick(String code, Context context, String jsonString);
}
