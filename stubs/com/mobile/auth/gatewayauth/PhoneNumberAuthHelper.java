// Stand-in for the carrier one-key sign-in SDK (not served here): no carrier page is shown. When
// the system property "teachat.carrier.phone" holds the device's number, getLoginToken reports the
// page as shown ("600001") and then a token for that number ("600000", token "carrier:" + phone);
// without it there is no SIM to sign in with and it fails with "600007", so the app falls back to
// its phone login. Results go to the TokenResultListener as TokenRet JSON, on the main looper.
package com.mobile.auth.gatewayauth;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.mobile.auth.gatewayauth.model.TokenRet;

import java.util.LinkedHashMap;
import java.util.Map;

public class PhoneNumberAuthHelper {
    /** The system property holding the phone number of the carrier SIM, when there is one. */
    public static final String PHONE_PROPERTY = "teachat.carrier.phone";
    public static final int SERVICE_TYPE_LOGIN = 2;

    private static PhoneNumberAuthHelper instance;

    private TokenResultListener tokenResultListener;
    private String authSDKInfo;
    private AuthUIConfig authUIConfig;
    private AuthUIControlClickListener uiClickListener;
    private final Map<String, AuthRegisterViewConfig> registerViewConfigs = new LinkedHashMap<>();
    private boolean loginPageShown;

    private PhoneNumberAuthHelper() {
    }

    /** The one helper of the process, now answering to the given listener. */
    public static synchronized PhoneNumberAuthHelper getInstance(Context context, TokenResultListener listener) {
        if (instance == null) {
            instance = new PhoneNumberAuthHelper();
        }
        instance.tokenResultListener = listener;
        return instance;
    }

    public void setAuthSDKInfo(String info) {
        authSDKInfo = info;
    }

    /** Reports "600024" when a carrier number is present, else fails with "600007". */
    public void checkEnvAvailable(int type) {
        if (carrierPhone() != null) {
            succeed(TokenRet.CODE_ENV_AVAILABLE, "终端支持认证", null);
        } else {
            fail(TokenRet.CODE_NO_SIM, "未检测到sim卡");
        }
    }

    public void getLoginToken(Context context, int timeout) {
        String phone = carrierPhone();
        if (phone == null) {
            fail(TokenRet.CODE_NO_SIM, "未检测到sim卡");
            return;
        }
        loginPageShown = true;
        // The library's sign-in page waits for the user to tap its login button before it sends
        // "600000"; here the token for the property's number follows the page-shown result at
        // once, with no page and no user action.
        succeed(TokenRet.CODE_PAGE_SHOWN, "唤起授权页成功", null);
        succeed(TokenRet.CODE_TOKEN_SUCCESS, "获取token成功", "carrier:" + phone);
    }

    public void quitLoginPage() {
        // The library closes its sign-in page here; this stub has no page, so this only clears the
        // flag.
        loginPageShown = false;
    }

    public void setAuthUIConfig(AuthUIConfig config) {
        authUIConfig = config;
    }

    public void setUIClickListener(AuthUIControlClickListener listener) {
        uiClickListener = listener;
    }

    public void addAuthRegistViewConfig(String id, AuthRegisterViewConfig config) {
        registerViewConfigs.put(id, config);
    }

    public void removeAuthRegisterViewConfig() {
        registerViewConfigs.clear();
    }

    /** The stand-in takes no views from XML, so there are none to remove. */
    public void removeAuthRegisterXmlConfig() {
    }

    private static String carrierPhone() {
        String phone = System.getProperty(PHONE_PROPERTY);
        return phone == null || phone.trim().isEmpty() ? null : phone.trim();
    }

    private void succeed(String code, String msg, String token) {
        TokenResultListener listener = tokenResultListener;
        String ret = new TokenRet(code, msg, token).toJsonString();
        post(() -> listener.onTokenSuccess(ret));
    }

    private void fail(String code, String msg) {
        TokenResultListener listener = tokenResultListener;
        String ret = new TokenRet(code, msg, null).toJsonString();
        post(() -> listener.onTokenFailed(ret));
    }

    private static void post(Runnable runnable) {
        Looper main = Looper.getMainLooper();
        if (main == null) {
            runnable.run();
        } else {
            new Handler(main).post(runnable);
        }
    }
}
