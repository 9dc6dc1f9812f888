// Stand-in for the carrier one-key sign-in SDK (not served here): the look of the sign-in page,
// set through its Builder. The stand-in shows no page, so the settings are only kept.
package com.mobile.auth.gatewayauth;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public class AuthUIConfig {
    private String appPrivacyOneName;
    private String appPrivacyOneUrl;
    private String appPrivacyTwoName;
    private String appPrivacyTwoUrl;
    private int privacyBaseColor;
    private int privacyLinkColor;
    private int privacyTextSize;
    private int privacyMargin;
    private boolean switchAccHidden;
    private boolean logBtnToastHidden;
    private int navTextSizeDp;
    private String navText;
    private Drawable navReturnImgDrawable;
    private boolean navReturnHidden;
    private int navColor;
    private int navTextColor;
    private int webNavColor;
    private Drawable webNavReturnImgDrawable;
    private int webNavTextColor;
    private int webNavTextSizeDp;
    private Drawable logoImgDrawable;
    private int logoWidth;
    private ImageView.ScaleType logoScaleType;
    private Drawable checkedImgDrawable;
    private Drawable uncheckedImgDrawable;
    private String sloganText;
    private int sloganTextSizeDp;
    private int numberColor;
    private int numberSizeDp;
    private boolean lightColor;
    private String vendorPrivacyPrefix;
    private String vendorPrivacySuffix;
    private String logBtnText;
    private Drawable logBtnBackgroundDrawable;
    private int logBtnMarginLeftAndRight;
    private int logBtnWidth;
    private int logBtnHeight;
    private int screenOrientation;
    private String authPageInAnim;
    private String activityOutAnimOnIn;
    private String activityInAnimOnOut;
    private String authPageOutAnim;

    public static class Builder {
        private final AuthUIConfig config = new AuthUIConfig();

        public Builder setAppPrivacyOne(String appPrivacyOneName, String appPrivacyOneUrl) {
            config.appPrivacyOneName = appPrivacyOneName;
            config.appPrivacyOneUrl = appPrivacyOneUrl;
            return this;
        }

        public Builder setAppPrivacyTwo(String appPrivacyTwoName, String appPrivacyTwoUrl) {
            config.appPrivacyTwoName = appPrivacyTwoName;
            config.appPrivacyTwoUrl = appPrivacyTwoUrl;
            return this;
        }

        public Builder setAppPrivacyColor(int privacyBaseColor, int privacyLinkColor) {
            config.privacyBaseColor = privacyBaseColor;
            config.privacyLinkColor = privacyLinkColor;
            return this;
        }

        public Builder setPrivacyTextSize(int privacyTextSize) {
            config.privacyTextSize = privacyTextSize;
            return this;
        }

        public Builder setPrivacyMargin(int privacyMargin) {
            config.privacyMargin = privacyMargin;
            return this;
        }

        public Builder setSwitchAccHidden(boolean switchAccHidden) {
            config.switchAccHidden = switchAccHidden;
            return this;
        }

        public Builder setLogBtnToastHidden(boolean logBtnToastHidden) {
            config.logBtnToastHidden = logBtnToastHidden;
            return this;
        }

        public Builder setNavTextSizeDp(int navTextSizeDp) {
            config.navTextSizeDp = navTextSizeDp;
            return this;
        }

        public Builder setNavText(String navText) {
            config.navText = navText;
            return this;
        }

        public Builder setNavReturnImgDrawable(Drawable navReturnImgDrawable) {
            config.navReturnImgDrawable = navReturnImgDrawable;
            return this;
        }

        public Builder setNavReturnHidden(boolean navReturnHidden) {
            config.navReturnHidden = navReturnHidden;
            return this;
        }

        public Builder setNavColor(int navColor) {
            config.navColor = navColor;
            return this;
        }

        public Builder setNavTextColor(int navTextColor) {
            config.navTextColor = navTextColor;
            return this;
        }

        public Builder setWebNavColor(int webNavColor) {
            config.webNavColor = webNavColor;
            return this;
        }

        public Builder setWebNavReturnImgDrawable(Drawable webNavReturnImgDrawable) {
            config.webNavReturnImgDrawable = webNavReturnImgDrawable;
            return this;
        }

        public Builder setWebNavTextColor(int webNavTextColor) {
            config.webNavTextColor = webNavTextColor;
            return this;
        }

        public Builder setWebNavTextSizeDp(int webNavTextSizeDp) {
            config.webNavTextSizeDp = webNavTextSizeDp;
            return this;
        }

        public Builder setLogoImgDrawable(Drawable logoImgDrawable) {
            config.logoImgDrawable = logoImgDrawable;
            return this;
        }

        public Builder setLogoWidth(int logoWidth) {
            config.logoWidth = logoWidth;
            return this;
        }

        public Builder setLogoScaleType(ImageView.ScaleType logoScaleType) {
            config.logoScaleType = logoScaleType;
            return this;
        }

        public Builder setCheckedImgDrawable(Drawable checkedImgDrawable) {
            config.checkedImgDrawable = checkedImgDrawable;
            return this;
        }

        public Builder setUncheckedImgDrawable(Drawable uncheckedImgDrawable) {
            config.uncheckedImgDrawable = uncheckedImgDrawable;
            return this;
        }

        public Builder setSloganText(String sloganText) {
            config.sloganText = sloganText;
            return this;
        }

        public Builder setSloganTextSizeDp(int sloganTextSizeDp) {
            config.sloganTextSizeDp = sloganTextSizeDp;
            return this;
        }

        public Builder setNumberColor(int numberColor) {
            config.numberColor = numberColor;
            return this;
        }

        public Builder setNumberSizeDp(int numberSizeDp) {
            config.numberSizeDp = numberSizeDp;
            return this;
        }

        public Builder setLightColor(boolean lightColor) {
            config.lightColor = lightColor;
            return this;
        }

        public Builder setVendorPrivacyPrefix(String vendorPrivacyPrefix) {
            config.vendorPrivacyPrefix = vendorPrivacyPrefix;
            return this;
        }

        public Builder setVendorPrivacySuffix(String vendorPrivacySuffix) {
            config.vendorPrivacySuffix = vendorPrivacySuffix;
            return this;
        }

        public Builder setLogBtnText(String logBtnText) {
            config.logBtnText = logBtnText;
            return this;
        }

        public Builder setLogBtnBackgroundDrawable(Drawable logBtnBackgroundDrawable) {
            config.logBtnBackgroundDrawable = logBtnBackgroundDrawable;
            return this;
        }

        public Builder setLogBtnMarginLeftAndRight(int logBtnMarginLeftAndRight) {
            config.logBtnMarginLeftAndRight = logBtnMarginLeftAndRight;
            return this;
        }

        public Builder setLogBtnWidth(int logBtnWidth) {
            config.logBtnWidth = logBtnWidth;
            return this;
        }

        public Builder setLogBtnHeight(int logBtnHeight) {
            config.logBtnHeight = logBtnHeight;
            return this;
        }

        public Builder setScreenOrientation(int screenOrientation) {
            config.screenOrientation = screenOrientation;
            return this;
        }

        public Builder setAuthPageActIn(String authPageInAnim, String activityOutAnimOnIn) {
            config.authPageInAnim = authPageInAnim;
            config.activityOutAnimOnIn = activityOutAnimOnIn;
            return this;
        }

        public Builder setAuthPageActOut(String activityInAnimOnOut, String authPageOutAnim) {
            config.activityInAnimOnOut = activityInAnimOnOut;
            config.authPageOutAnim = authPageOutAnim;
            return this;
        }

        public AuthUIConfig create() {
            return config;
        }
    }
}
