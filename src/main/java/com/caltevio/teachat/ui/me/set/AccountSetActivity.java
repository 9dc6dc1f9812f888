/*
 * Shows the stored phone number and handles account deletion. A tap on the delete row opens a
 * two-choice confirm dialog. Confirming shows the loading dialog and calls the presenter.
 * onActionDone handles the result: on success it logs the chat client out and clears stored
 * settings. When the logout answers, either way, it opens the login screen and finishes every
 * tracked activity.
 */
package com.caltevio.teachat.ui.me.set;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.caltevio.teachat.MyApplication;
import com.caltevio.teachat.R;
import com.caltevio.teachat.base.BaseActivity;
import com.caltevio.teachat.base.BaseResponse;
import com.caltevio.teachat.bean.BaseBean;
import com.caltevio.teachat.mvp.presenter.BaseInfoPresenter;
import com.caltevio.teachat.mvp.view.ActionCallback;
import com.caltevio.teachat.prefs.AppSettings;
import com.caltevio.teachat.ui.login.OAuthActivity;
import com.caltevio.teachat.util.ActivityStack;
import com.caltevio.teachat.util.DialogManager;
import com.caltevio.teachat.util.Logger;
import com.caltevio.teachat.util.ToastUtils;

import io.agora.rtm.ErrorInfo;
import io.agora.rtm.ResultCallback;

/**
 * 账户设置: the bound phone number and deleting the account, after which the user is signed out.
 */
public class AccountSetActivity extends BaseActivity implements View.OnClickListener, ActionCallback {

    private BaseInfoPresenter accountPresenter;

    public static Intent newIntent(Context context) {
        return new Intent(context, AccountSetActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_account_set;
    }

    @Override
    protected int getTitleBarBackground() {
        return R.color.background;
    }

    @Override
    protected String getTitleText() {
        return "账户设置";
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        accountPresenter = new BaseInfoPresenter(this);
        String phone = AppSettings.getPhone();
        ((TextView) findViewById(R.id.tv_bind_phone)).setText(TextUtils.isEmpty(phone) ? "未绑定" : phone);
        findViewById(R.id.layout_delete_account).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_delete_account://注销账号
                // Nothing happens until the user confirms, and cancelling does nothing.
                DialogManager.newInstance().showTwoChoiceDialog(this, "注销账号",
                        "注销后账号的资料、动态和聊天记录都将被删除且无法恢复，确定要注销吗？",
                        "注销", getString(R.string.positive_text), new DialogManager.ConfirmListener() {
                    @Override
                    public void sure() {
                        loadingDialog.show();
                        accountPresenter.loadBaseInfo();
                    }

                    @Override
                    public void cancle() {

                    }
                });
                break;
        }
    }

    /**
     * Once the account is deleted the user is signed out as on logout: the chat client logs out,
     * the stored profile is cleared and the login screen replaces every screen.
     */
    @Override
    public void onActionDone(BaseResponse<BaseBean> response) {
        // Any nonzero code keeps the user signed in and only shows the server's message.
        if (response.getCode() != 0) {
            ToastUtils.showToast(response.getMsg());
            return;
        }
        ToastUtils.showToast("账号已注销");
        // The login screen is opened from both callbacks, so a failed chat logout still signs the
        // user out locally.
        MyApplication.getInstance().getRtmManager().getClient().logout(new ResultCallback<Void>() {
            @Override
            public void onSuccess(Void responseInfo) {
                Logger.logLong("聊天服务器", "退出成功");
                goToLogin();
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                Logger.logLong("聊天服务器", "退出失败");
                goToLogin();
            }
        });
        // Runs right after the logout request is made, without waiting for its reply, so stored
        // settings are cleared whether the logout succeeds or fails.
        AppSettings.resetDefaults();
    }

    private void goToLogin() {
        startActivity(OAuthActivity.createIntent(this));
        overridePendingTransition(R.anim.activity_anim_no_change, R.anim.out_to_right);
        // Closes every screen ActivityStack tracks, this one included.
        ActivityStack.getInstance().finishAll();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (accountPresenter != null) {
            accountPresenter.dispose();
        }
    }
}
