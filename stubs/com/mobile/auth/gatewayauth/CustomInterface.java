// Stand-in for the carrier one-key sign-in SDK (not served here): a click on a view the app adds
// to the sign-in page. The stand-in shows no page.
package com.mobile.auth.gatewayauth;

import android.content.Context;

public interface CustomInterface {
    void onClick(Context context);
}
