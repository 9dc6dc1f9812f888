/*
 * One-key login: after a 200 ms delay the activity builds a PhoneNumberAuthHelper through
 * OneKeyLoginHelper, and a token from it is passed to UserInfoPresenter.fetchUserInfo.
 * onUserInfoLoaded stores the returned user in AppSettings and either opens
 * CompleteInformationActivity or continues with another presenter request. onUserTokenLoaded logs
 * the RTM chat client in before finishAuthLogin opens MainActivity and closes the auth page and
 * this activity. A failed token leads to the phone-number LoginActivity unless the failure code is
 * "700000", in which case the activity only closes.
 */
package com.caltevio.teachat.ui.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.caltevio.teachat.MainActivity;
import com.caltevio.teachat.MyApplication;
import com.caltevio.teachat.R;
import com.caltevio.teachat.mvp.presenter.BaseBeanPresenter;
import com.caltevio.teachat.mvp.presenter.UserInfoPresenter;
import com.caltevio.teachat.mvp.view.BeanCallback;
import com.caltevio.teachat.mvp.view.UserInfoCallback;
import com.caltevio.teachat.prefs.AppSettings;
import com.caltevio.teachat.util.Logger;
import com.caltevio.teachat.util.OneKeyLoginHelper;
import com.caltevio.teachat.util.ToastUtils;
import com.caltevio.teachat.base.BaseActivity;
import com.caltevio.teachat.base.BaseResponse;
import com.caltevio.teachat.bean.BaseBean;
import com.caltevio.teachat.bean.UserInfoBean;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.TokenResultListener;
import com.mobile.auth.gatewayauth.model.TokenRet;

import io.agora.rtm.ErrorInfo;
import io.agora.rtm.ResultCallback;
import io.agora.rtm.RtmClient;

/**
 * 一键登录
 */

public class OAuthActivity extends BaseActivity implements UserInfoCallback, BeanCallback {

    /**
     * Created in initAuthHelper and null until that delayed call runs, which is why
     * finishAuthLogin and onUserInfoLoaded check it before quitLoginPage.
     */
    private PhoneNumberAuthHelper authHelper;

    private BaseBeanPresenter profilePresenter;

    /**
     * Created in initAuthHelper rather than initViews, so it exists only after the 200 ms delay;
     * its calls come from the token listener and from onUserInfoLoaded.
     */
    private UserInfoPresenter authPresenter;

    public static Intent createIntent(Context context) {
        return new Intent(context, OAuthActivity.class);
    }

    /**
     * Starts MainActivity before finishing, and also quits the helper's login page when a helper
     * exists.
     */
    private void finishAuthLogin() {//完成一键登录操作
        startActivity(MainActivity.newIntent(this, 0));
        if (authHelper != null) {
            authHelper.quitLoginPage();
        }
        finish();
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        profilePresenter = new BaseBeanPresenter(this);
        // Helper setup waits 200 ms after initViews, and authPresenter is created in the same
        // call.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                initAuthHelper();
            }
        }, 200);

        // Applies the anim_in and anim_out transition when this activity opens.
        overridePendingTransition(R.anim.anim_in, R.anim.anim_out);
    }

    @Override
    public void onUserInfoLoaded(BaseResponse<UserInfoBean> response) {
        // Same storing steps as the second login step, except that a null or empty sex also counts
        // as a missing profile and leads to CompleteInformationActivity.
        if (response.getCode() == 0) {
            UserInfoBean data = response.getData();
            if (data != null) {
                UserInfoBean.UserBean data1 = data.getUser();
                int userId = data1.getUserId();

                AppSettings.setUserId(userId);

                AppSettings.setHeadUrl(TextUtils.isEmpty(data1.getHeadUrl()) ? "" : data1.getHeadUrl());
                AppSettings.setNickname(data1.getNickname());
                AppSettings.setSex(data1.getSex());

                if (TextUtils.isEmpty(data1.getSex()) || data1.getSex().equals("保密")) {
                    // 没填资料 先去补全资料
                    startActivity(CompleteInformationActivity.createIntent(this, userId, false));
                    if (authHelper != null) {
                        authHelper.quitLoginPage();
                    }
                    // The auth page and this activity close here, yet the device-token request
                    // below still runs.
                    finish();
                } else {
                    // Complete profiles continue through uploadImage with the id as a string and
                    // the fixed arguments "" and "0"; the activity stays open until the chat login
                    // finishes.
                    authPresenter.uploadImage(userId + "", "", "0");
                }

                profilePresenter.requestInfo(AppSettings.getDeviceToken());
            }
        } else {
            ToastUtils.showToast(response.getMsg());
        }
    }

    @Override
    public void onUserInfoUpdated(BaseResponse<UserInfoBean> response) {

    }

    @Override
    public void onBeanResult(BaseBean data) {

    }

    @Override
    public void onUserLoaded(BaseResponse<UserInfoBean.UserBean> response) {

    }

    @Override
    public void onUserActionDone(BaseResponse<BaseBean> response) {

    }

    @Override
    public void onUserCountLoaded(BaseResponse<Integer> response) {

    }

    @Override
    public void onUserSaved(BaseResponse<BaseBean> response) {

    }

    @Override
    public void onUserTokenLoaded(BaseResponse<String> response) {
        // Code 0 carries the RTM token; the client comes from the application's RTM manager, and
        // the user id is the one onUserInfoLoaded stored.
        if (response.getCode() == 0) {
            String token = response.getData();
            Logger.logLong("登录聊天服务器", "获取token成功");
            // 登录
            RtmClient client = MyApplication.getInstance().getRtmManager().getClient();
            client.login(token, AppSettings.getUserId() + "", new ResultCallback<Void>() {

                @Override
                public void onSuccess(Void responseInfo) {
                    Logger.logLong("登录聊天服务器", "登录成功");
                    finishAuthLogin();
                }

                @Override
                public void onFailure(ErrorInfo errorInfo) {
                    Logger.logLong("登录聊天服务器", "登录失败：" + errorInfo.toString());
                    // Error code 8 takes the same exit as success; any other code only shows its
                    // description and leaves the auth page open.
                    if (errorInfo.getErrorCode() == 8) {
                        finishAuthLogin();
                    } else {
                        ToastUtils.showToast(errorInfo.getErrorDescription());
                    }
                }
            });

        } else {
            ToastUtils.showToast(response.getMsg());
        }
    }

    /**
     * 初始化登陆
     */
    public void initAuthHelper() {
        //创建 MVP
        authPresenter = new UserInfoPresenter(this);
        // Each call replaces both authPresenter and authHelper; onNewIntent calls it again, so the
        // latest helper is the one that finishAuthLogin quits.
        authHelper = OneKeyLoginHelper.createAuthHelper(this, new TokenResultListener() {
            @Override
            public void onTokenFailed(String s) {
                Logger.logLong("一键登录", "失败:" + s);
                try {
                    // If the string cannot be parsed, the exception is caught below before finish,
                    // and the activity stays open.
                    TokenRet tokenRet = TokenRet.fromJson(s);
                    // Any failure code other than "700000" falls back to manual phone entry with
                    // type 0; with "700000" no screen is opened.
                    if (!"700000".equals(tokenRet.getCode())) {
                        startActivity(LoginActivity.createIntent(OAuthActivity.this, 0));//进入输入手机号界面
                    }
                    finish();//无论是否跳转都关闭当前页面
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onTokenSuccess(String s) {
                try {
                    TokenRet tokenRet = TokenRet.fromJson(s);
                    // Only two codes are acted on: "600001" is just logged, and "600000" passes
                    // the token to fetchUserInfo; any other success code is ignored.
                    if ("600001".equals(tokenRet.getCode())) {
                        Logger.logLong("一键登录", "唤起授权页成功：" + s);
                    }
                    if ("600000".equals(tokenRet.getCode())) {
                        Logger.logLong("一键登录", "获取token成功");

                        authPresenter.fetchUserInfo(tokenRet.getToken());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new Intent delivered to an existing instance rebuilds the helper after the same 200 ms
        // delay.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                initAuthHelper();
            }
        }, 200);
    }

    @Override
    protected int getTitleBarBackground() {
        return 0;
    }

    @Override
    protected String getTitleText() {
        return null;
    }

    @Override
    protected boolean shouldSetContentView() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_oauth;
    }
}
