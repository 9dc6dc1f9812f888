/*
 * First login step: the user types a phone number, and the next button becomes clickable once the
 * trimmed text has at least six characters. A click asks UserInfoPresenter for the number's login
 * type, and onUserCountLoaded opens Login2Activity with the number and that type, which decides
 * between code and password entry there. The screen registers in ActivityStack so the second step
 * can close it after login.
 */
package com.caltevio.teachat.ui.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.caltevio.teachat.R;
import com.caltevio.teachat.mvp.presenter.UserInfoPresenter;
import com.caltevio.teachat.mvp.view.UserInfoCallback;
import com.caltevio.teachat.util.ActivityStack;
import com.caltevio.teachat.util.AppInfo;
import com.caltevio.teachat.util.ClipboardKeyboardUtils;
import com.caltevio.teachat.util.ToastUtils;
import com.caltevio.teachat.base.BaseActivity;
import com.caltevio.teachat.base.BaseResponse;
import com.caltevio.teachat.bean.BaseBean;
import com.caltevio.teachat.bean.UserInfoBean;
import com.caltevio.teachat.view.ClearEditText;

/**
 * 登录第一步：输入手机号
 */

public class LoginActivity extends BaseActivity implements View.OnClickListener, UserInfoCallback {

    private ClearEditText phoneInput;
    private TextView nextButton;
    /**
     * Used here only for fetchCount; of its callbacks, only onUserCountLoaded acts.
     */
    private UserInfoPresenter authPresenter;

    public static Intent createIntent(Context context, int loginType) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("type", loginType);
        return intent;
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
    protected boolean shouldShowTitleBar() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void onUserInfoLoaded(BaseResponse<UserInfoBean> response) {

    }

    @Override
    public void onUserTokenLoaded(BaseResponse<String> response) {

    }

    @Override
    public void onUserInfoUpdated(BaseResponse<UserInfoBean> response) {

    }

    @Override
    public void onUserActionDone(BaseResponse<BaseBean> response) {

    }

    @Override
    public void onUserCountLoaded(BaseResponse<Integer> response) {
        // Code 0 carries the login type that Login2Activity switches on (1 for password, 0, 2 or 3
        // for code). The number is read again from the input, so any edit made while waiting is
        // what gets passed on.
        if (response.getCode() == 0) {
            Integer loginType = response.getData();
            startActivity(Login2Activity.createIntent(this,phoneInput.getText().toString().trim(),loginType));
        } else {
            ToastUtils.showToast(response.getMsg());
        }
    }

    @Override
    public void onUserLoaded(BaseResponse<UserInfoBean.UserBean> response) {

    }

    @Override
    public void onUserSaved(BaseResponse<BaseBean> response) {

    }


    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Registered so that Login2Activity's call to ActivityStack.finishAll also closes this
        // screen after a successful login.
        ActivityStack.getInstance().addActivity(this);
        // 初始化 MVP
        authPresenter = new UserInfoPresenter(this);
        phoneInput = findViewById(R.id.et_phone);
        nextButton = findViewById(R.id.tv_next);
        // 让按钮状态变化
        View llBottomSubmit = findViewById(R.id.ll_bottom_submit);
        nextButton.setOnClickListener(this);
        // 长度不够下一步不可点
        phoneInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String phoneNumber = s.toString().trim();
                // Length is the only rule: "12345" keeps the button grey and unclickable, while
                // "123456" enables it; nothing else about the number is checked here.
                if (TextUtils.isEmpty(phoneNumber) || phoneNumber.length() < 6) {
                    nextButton.setTextColor(getResources().getColor(R.color.black_9b));
                    nextButton.setClickable(false);
                    llBottomSubmit.setBackgroundColor(getResources().getColor(R.color.divide_line_fa));
                } else {
                    nextButton.setTextColor(getResources().getColor(R.color.price));
                    nextButton.setClickable(true);

                    llBottomSubmit.setBackgroundColor(getResources().getColor(R.color.price));
                }
            }
        });


        TextView welcomeMessage = findViewById(R.id.tv_dec);
        String docAppName = AppInfo.getAppName(this);
        // The slogan is built from the app name returned by AppInfo.
        welcomeMessage.setText("快速脱单，就上" + docAppName);

        // Focus and keyboard wait 200 ms after setup.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                phoneInput.requestFocus();
                ClipboardKeyboardUtils.showKeyboard(LoginActivity.this,phoneInput);
            }
        },200);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_next:
                String phoneNumber = phoneInput.getText().toString().trim();
                // Still checks for empty text, since the watcher only runs once the text has
                // changed.
                if (TextUtils.isEmpty(phoneNumber)){
                    ToastUtils.showToast("请输入手机号");
                    return;
                }
                loadingDialog.show();
                // 查询该手机号的登录方式
                authPresenter.fetchCount(phoneNumber);

                break;
        }
    }
}
