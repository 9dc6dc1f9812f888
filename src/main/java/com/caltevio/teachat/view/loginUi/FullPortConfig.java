/*
 * Sets up a full-screen portrait one-tap phone-number login page through the inherited auth
 * helper. configAuthPage does three things in order. It installs a listener that turns the
 * helper's UI events into a toast or a page exit. It clears earlier custom views and registers one
 * that opens LoginActivity. Finally, it builds the page's whole look and hands that to the helper.
 * The work uses the inherited mAuthHelper and mActivity, and calls nothing until configAuthPage
 * runs.
 */
package com.caltevio.teachat.view.loginUi;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.text.TextUtils;
import android.widget.ImageView;

import com.caltevio.teachat.R;
import com.caltevio.teachat.ui.login.LoginActivity;
import com.caltevio.teachat.util.ToastUtils;
import com.mobile.auth.gatewayauth.AuthRegisterViewConfig;
import com.mobile.auth.gatewayauth.AuthUIConfig;
import com.mobile.auth.gatewayauth.AuthUIControlClickListener;
import com.mobile.auth.gatewayauth.CustomInterface;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <h3>一键登录授权页配置（全屏竖屏样式）</h3>
 */
public class FullPortConfig extends BaseUIConfig {

    private final String TAG = "全屏竖屏样式";
    /**
     * Holds the Activity passed to the constructor, which is read here only for the login button
     * background.
     */
    private final Activity activity;

    public FullPortConfig(Activity activity, PhoneNumberAuthHelper authHelper) {
        super(activity, authHelper);
        this.activity = activity;
    }

    @Override
    public void configAuthPage() {
        // The listener gets an event code and an optional JSON string. It parses the string first,
        // so each case can read fields without a null check.
        mAuthHelper.setUIClickListener((code, context, jsonObj) -> {

            JSONObject jsonObject;
            try {
                // A null or empty payload and malformed JSON both fall back to an empty object.
                // That way the switch always runs, and optBoolean then returns false.
                jsonObject = !TextUtils.isEmpty(jsonObj) ? new JSONObject(jsonObj) : new JSONObject();
            } catch (JSONException e) {
                jsonObject = new JSONObject();
            }

            switch (code) {
                case "700002": {
                    // With no payload, isChecked reads as false, so this event shows the toast
                    // asking the user to agree to the terms.
                    boolean isChecked = jsonObject.optBoolean("isChecked");
                    if (!isChecked) {
                        ToastUtils.showToast("同意服务条款才可以登录");
                    }
                }
                break;

                // This case has no body and falls through, so both codes close the login page.
                case "700000":

                case "700001":

                    mAuthHelper.quitLoginPage();
                    break;
                // Any other event code is ignored.
                default:
                    break;
            }
        });

        // Any custom views registered earlier are cleared first, so the page ends up with only the
        // switch view added below.
        mAuthHelper.removeAuthRegisterXmlConfig();
        mAuthHelper.removeAuthRegisterViewConfig();
        // Tapping this view starts LoginActivity from the inherited mActivity, using the context
        // the helper passes to the callback.
        mAuthHelper.addAuthRegistViewConfig("switch_msg", new AuthRegisterViewConfig.Builder()
                .setView(initSwitchView(350))
                .setRootViewId(0)
                .setCustomInterface(context ->
                        mActivity.startActivity(LoginActivity.createIntent(context, 0))
                )
                .build());

        // Android 8.0 (API 26) uses orientation 3 instead of sensor portrait
        int screenOrientation;
        // The version check is an exact match, so only API 26 gets 3, and every other version,
        // older or newer, gets SENSOR_PORTRAIT.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            screenOrientation = 3;
        } else {
            screenOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
        }

        // The login button width is the screen width converted from pixels to dp; for example, a
        // 1080 px screen at density 3 gives 360. The same pair of animation names is used for the
        // page's entry and exit transitions.
        mAuthHelper.setAuthUIConfig(new AuthUIConfig.Builder()
                .setAppPrivacyOne("《服务协议》", "https://portal.example/Detail.aspx?infoid=186")
                .setAppPrivacyTwo("《隐私声明》", "https://portal.example/Detail.aspx?infoid=185")
                .setAppPrivacyColor(mActivity.getResources().getColor(R.color.gold),
                        mActivity.getResources().getColor(R.color.blue))
                .setPrivacyTextSize(11)
                .setPrivacyMargin(60)
                .setSwitchAccHidden(true)
                .setLogBtnToastHidden(true)
                .setNavTextSizeDp(18)
                .setNavText(" ")
                .setNavReturnImgDrawable(mActivity.getDrawable(R.drawable.ic_back_black_large_24dp))
                .setNavReturnHidden(true)
                .setNavColor(mActivity.getResources().getColor(R.color.white))
                .setNavTextColor(mActivity.getResources().getColor(R.color.black))
                .setWebNavColor(mActivity.getResources().getColor(R.color.white))
                .setWebNavReturnImgDrawable(mActivity.getDrawable(R.drawable.ic_back_black_large_24dp))
                .setWebNavTextColor(mActivity.getResources().getColor(R.color.black))
                .setLogoImgDrawable(mActivity.getDrawable(R.drawable.logo))
                .setLogoWidth(80)
                .setLogoScaleType(ImageView.ScaleType.FIT_CENTER)
                .setCheckedImgDrawable(mActivity.getDrawable(R.drawable.ic_radio_checked_24dp))
                .setUncheckedImgDrawable(mActivity.getDrawable(R.drawable.ic_radio_normal_24dp))
                .setSloganText("  ")
                .setSloganTextSizeDp(12)
                                .setNumberColor(mActivity.getResources().getColor(R.color.bai))
                                .setNumberSizeDp(20)
                                .setLightColor(true)
                                .setWebNavTextSizeDp(18)
                                .setVendorPrivacyPrefix("《")
                                .setVendorPrivacySuffix("》")
                                .setLogBtnText("手机号一键登录")
                                .setLogBtnBackgroundDrawable(activity.getDrawable(R.drawable.shape_no_button))
                                .setLogBtnMarginLeftAndRight(30)
                                .setLogBtnWidth(QMUIDisplayHelper.px2dp(mActivity, QMUIDisplayHelper.getScreenWidth(mActivity)))
                                .setLogBtnHeight(46)
                                .setScreenOrientation(screenOrientation)
                                .setAuthPageActIn("start_enter", "start_exit")
                                .setAuthPageActOut("start_enter", "start_exit")

                                .create()
        );
    }
}
