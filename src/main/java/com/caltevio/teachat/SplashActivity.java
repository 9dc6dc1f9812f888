/*
 * Decides where the app goes on cold start. initViews drops a duplicate launcher start, then
 * either shows the privacy-consent dialog or waits one second and routes on the stored login
 * state. With no stored user id it opens OAuth. If a sex value other than "保密" is stored it asks
 * the presenter for data and waits for onUserTokenLoaded to log into the chat client and open
 * MainActivity. Otherwise it opens CompleteInformationActivity. The consent choice is kept in
 * AppSettings, so the dialog only appears while the agreement flag is false.
 */
package com.caltevio.teachat;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.caltevio.teachat.mvp.presenter.UserInfoPresenter;
import com.caltevio.teachat.mvp.view.UserInfoCallback;
import com.caltevio.teachat.prefs.AppSettings;
import com.caltevio.teachat.util.ActivityStack;
import com.caltevio.teachat.util.AppInfo;
import com.caltevio.teachat.util.Logger;
import com.caltevio.teachat.helper.text.SpanBuilder;
import com.caltevio.teachat.util.ToastUtils;
import com.caltevio.teachat.helper.text.UrlClickSpan;
import com.caltevio.teachat.base.BaseActivity;
import com.caltevio.teachat.base.BaseResponse;
import com.caltevio.teachat.bean.BaseBean;
import com.caltevio.teachat.bean.UserInfoBean;
import com.caltevio.teachat.ui.login.CompleteInformationActivity;
import com.caltevio.teachat.ui.login.OAuthActivity;
import com.caltevio.teachat.view.dialog.CustomDialog;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import io.agora.rtm.ErrorInfo;
import io.agora.rtm.ResultCallback;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;

import java.util.concurrent.TimeUnit;

public class SplashActivity extends BaseActivity implements UserInfoCallback {

    /**
     * Created first in initViews, before any early return, so the timer's onComplete can call it.
     */
    private UserInfoPresenter presenter;
    /**
     * Holds the privacy dialog so the exit dialog's "退出应用" button can close it as well.
     */
    private CustomDialog dialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected String getTitleText() {
        return null;
    }

    @Override
    protected void beforeCreate() {
        super.beforeCreate();
        // Done in beforeCreate so the window is already full screen when the splash layout is set.
        SplashActivity.this.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    protected int getTitleBarBackground() {
        return 0;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        presenter = new UserInfoPresenter(this);
        // 从桌面图标重复启动时，直接结束本页面
        if (!this.isTaskRoot() && getIntent() != null) {
            Intent intent = getIntent();
            String action = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
                finish();
                return;
            }
        }
        // Until the user agrees, the delayed jump is never started; agreeing in the dialog goes
        // straight to goToOAuth instead.
        if (!AppSettings.isAgreeProtocol()) {
            showPrivacyDialog();
            return;
        }
        startDelayedJump();
    }

    /**
     * 隐私政策dialog
     */
    private void showPrivacyDialog() {
        // 提示框
        // 获取屏幕宽度
        int screenWidth = QMUIDisplayHelper.getScreenWidth(this);
        // The width is computed in pixels and converted back to dp because the builder takes dp.
        // For example, on a 1080 px screen at density 3, 60 dp is 180 px, giving 900 px, which is
        // 300 dp.
        int width = screenWidth - QMUIDisplayHelper.dp2px(this, 60);
        // cancelTouchout(false) keeps the dialog open when the user taps outside, so they must
        // press one of its two buttons.
        dialog = new CustomDialog.Builder(this)
                .view(R.layout.privacy_dialog_layout)
                .heightpx(ViewGroup.LayoutParams.WRAP_CONTENT)
                .widthdp(QMUIDisplayHelper.px2dp(this, width))
                .style(R.style.DialogTheme2)
                .cancelTouchout(false)
                .build();
        dialog.show();
        TextView tvHello = dialog.findViewById(R.id.tv_hello);
        tvHello.setText("欢迎使用" + AppInfo.getAppName(this));
        ((ImageView) dialog.findViewById(R.id.dialogcustom_close_modal_x)).setImageResource((R.drawable.quiz_share_layout));

        TextView tvText = dialog.findViewById(R.id.tv_text);
        tvText.setMovementMethod(new LinkMovementMethod());
        // Each clickable call attaches a UrlClickSpan to the text appended just before it;
        // setMovementMethod above is what makes those spans respond to taps.
        tvText.setText(SpanBuilder.create(this, "为了更好保障您的个人利益，我们依据最新监管要求更新了" + AppInfo.getAppName(this)).append(" 《隐私政策》 ").clickable(new UrlClickSpan(this, "https://policy.example/Detail.aspx?infoid=185")).append(" ，特向您说明如下：\n1、为了更好地向您提供注册认证，交易相关等基本服务，我们会根据实际需要收集必要的用户信息。\n" +
                "2、基于您的授权，我们可能会根据不同的功能获取您的不同权限，涉及位置、存储、相册等权限。您有权拒绝或取消授权。\n" +
                "3、未经您同意，我们不会从第三方处获取或向其提供您的信息。\n" +
                "4、您可以随时查询、更正或删除您的个人信息。我们也提供账号注销的渠道。\n" +
                "查看完整").append(" 《用户服务协议》 ").clickable(new UrlClickSpan(this, "https://policy.example/Detail.aspx?infoid=186")).append("和").append(" 《隐私政策》 ").clickable(new UrlClickSpan(this, "https://policy.example/Detail.aspx?infoid=185")).foregroundColorTo(getResources().getColor(R.color.color1)).build());
        QMUIRoundButton cancel = dialog.findViewById(R.id.cancel);
        cancel.setChangeAlphaWhenPress(true);
        // 取消按钮点击事件
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Refusing stores false and only opens the exit dialog on top; the privacy dialog
                // stays open underneath.
                AppSettings.setAgreeProtocol(false);
                showExitDialog();
            }
        });
        QMUIRoundButton ok = dialog.findViewById(R.id.ok);
        ok.setChangeAlphaWhenPress(true);
        // 确定按钮点击事件
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is closed before leaving, and the agreement is saved, so later
                // launches skip it and take the delayed jump.
                dialog.cancel();
                AppSettings.setAgreeProtocol(true);
                goToOAuth();
            }
        });
    }

    /**
     * 自定义退出dialog
     */
    private void showExitDialog() {
        // 提示框
        // 获取屏幕宽度
        int screenWidth = QMUIDisplayHelper.getScreenWidth(this);
        int width = screenWidth - QMUIDisplayHelper.dp2px(this, 100);
        // Reuses the privacy layout with a wider margin. Tapping outside closes only this dialog,
        // which leaves the privacy dialog open again.
        CustomDialog exitDialog = new CustomDialog.Builder(this)
                .view(R.layout.privacy_dialog_layout)
                .heightpx(ViewGroup.LayoutParams.WRAP_CONTENT)
                .widthdp(QMUIDisplayHelper.px2dp(this, width))
                .style(R.style.DialogTheme2)
                .cancelTouchout(true)
                .build();
        exitDialog.show();
        TextView tvHello = exitDialog.findViewById(R.id.tv_hello);
        tvHello.setVisibility(View.GONE);
        // The greeting and close icon belong to the privacy layout and are hidden here; the two
        // buttons are relabelled below.
        exitDialog.findViewById(R.id.dialogcustom_close_modal_x).setVisibility(View.GONE);
        TextView tvText = exitDialog.findViewById(R.id.tv_text);
        tvText.setText("很抱歉，若您不同意《隐私政策》，我们将无法正常为您服务。");
        QMUIRoundButton cancel = exitDialog.findViewById(R.id.cancel);
        cancel.setText("退出应用");
        cancel.setChangeAlphaWhenPress(true);
        // 取消按钮点击事件
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both dialogs are closed before exitApp so neither is left attached to the
                // window.
                if (dialog != null) {
                    dialog.cancel();
                }
                exitDialog.cancel();
                ActivityStack.getInstance().exitApp(getApplicationContext());
            }
        });
        QMUIRoundButton ok = exitDialog.findViewById(R.id.ok);
        ok.setText("再次阅读");
        ok.setChangeAlphaWhenPress(true);
        // 确定按钮点击事件
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // "再次阅读" only closes this dialog, which uncovers the privacy dialog still shown
                // beneath it.
                exitDialog.cancel();
            }
        });
    }

    /**
     * 延迟跳转
     */
    private void startDelayedJump() {
        // timer emits a single value after one second and then completes, so all routing happens
        // in onComplete and onNext is left empty.
        Observable.timer(1, TimeUnit.SECONDS)
                .subscribe(new Observer<Long>() {
                    Disposable disposable = null;

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(Long aLong) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.logLong("延迟登录", "onError：" + e.toString());
                    }

                    @Override
                    public void onComplete() {
                        // disposable is set in onSubscribe, which runs before onComplete.
                        disposable.dispose();
                        // A stored user id of 0 is treated as not logged in.
                        if (AppSettings.getUserId() == 0) {
                            goToOAuth();
                        } else if (!TextUtils.isEmpty(AppSettings.getSex()) && !AppSettings.getSex().equals("保密")) {
                            // This activity is not finished here; it stays open until the chat
                            // login in onUserTokenLoaded succeeds.
                            presenter.uploadImage(AppSettings.getUserId() + "", "", "0");
                        } else {
                            startActivity(CompleteInformationActivity.createIntent(SplashActivity.this, AppSettings.getUserId(), true));
                            finish();
                        }
                    }
                });
    }

    /**
     * Public so it can be reached from both the agreement button and the timer.
     */
    public void goToOAuth() {
        startActivity(OAuthActivity.createIntent(this));
        this.finish();
        // Called after finish so the custom animations replace the default transition.
        overridePendingTransition(R.anim.nomal_in, R.anim.nomal_out);
    }

    /**
     * The callbacks below are no-ops; onUserTokenLoaded is the only one that acts.
     */
    @Override
    public void onUserInfoLoaded(BaseResponse<UserInfoBean> response) {

    }

    @Override
    public void onUserCountLoaded(BaseResponse<Integer> response) {

    }

    @Override
    public void onUserSaved(BaseResponse<BaseBean> response) {

    }

    @Override
    public void onUserLoaded(BaseResponse<UserInfoBean.UserBean> response) {

    }

    @Override
    public void onUserInfoUpdated(BaseResponse<UserInfoBean> response) {

    }

    @Override
    public void onUserActionDone(BaseResponse<BaseBean> response) {

    }

    @Override
    public void onUserTokenLoaded(BaseResponse<String> response) {
        // Code 0 is taken as success; any other code only shows the server message, and the user
        // stays on the splash screen.
        if (response.getCode() == 0) {
            String token = response.getData();
            Logger.logLong("登录聊天服务器", "token:" + token);
            // The user id is sent as a string, matching the user id given to the presenter.
            MyApplication.getInstance().getRtmManager().getClient().login(token, AppSettings.getUserId() + "", new ResultCallback<Void>() {
                @Override
                public void onSuccess(Void responseInfo) {
                    Logger.logLong("登录聊天服务器", "登录成功");
                    startActivity(MainActivity.newIntent(SplashActivity.this, 0));
                    finish();
                }

                @Override
                public void onFailure(ErrorInfo errorInfo) {
                    Logger.logLong("登录聊天服务器", "登录失败：" + errorInfo.toString());
                    // Error code 8 is handled like success and opens MainActivity; any other
                    // failure only shows a toast and leaves this screen open.
                    if (errorInfo.getErrorCode() == 8) {
                        startActivity(MainActivity.newIntent(SplashActivity.this, 0));
                        finish();
                    } else {
                        ToastUtils.showToast(errorInfo.getErrorDescription());
                    }
                }
            });
        } else {
            ToastUtils.showToast(response.getMsg());
        }
    }

}
