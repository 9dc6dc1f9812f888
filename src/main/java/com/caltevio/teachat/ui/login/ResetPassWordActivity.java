/*
 * Sets a new password for a phone number, then either signs the user in or closes the flow.
 * initViews reads the phone and loginType extras, builds the presenter and registers this screen
 * with ActivityStack. onClick checks the two password fields and sends the phone and password
 * through fetchUser. onUserLoaded handles that reply: with loginType 3 it only closes the stacked
 * screens; otherwise it saves the user into AppSettings and either opens the profile-completion
 * screen or calls uploadImage. onUserTokenLoaded logs into the RTM client with the returned token
 * and the saved user id, then opens MainActivity.
 */
package com.caltevio.teachat.ui.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.caltevio.teachat.MainActivity;
import com.caltevio.teachat.MyApplication;
import com.caltevio.teachat.R;
import com.caltevio.teachat.mvp.presenter.UserInfoPresenter;
import com.caltevio.teachat.mvp.view.UserInfoCallback;
import com.caltevio.teachat.prefs.AppSettings;
import com.caltevio.teachat.util.ActivityStack;
import com.caltevio.teachat.util.Logger;
import com.caltevio.teachat.util.ToastUtils;
import com.caltevio.teachat.base.BaseActivity;
import com.caltevio.teachat.base.BaseResponse;
import com.caltevio.teachat.bean.BaseBean;
import com.caltevio.teachat.bean.UserInfoBean;

import io.agora.rtm.ErrorInfo;
import io.agora.rtm.ResultCallback;

/**
 * 重置密码
 */
public class ResetPassWordActivity extends BaseActivity implements View.OnClickListener, UserInfoCallback {

    private TextView submitButton;
    private EditText newPasswordInput;
    private EditText confirmPasswordInput;
    /**
     * Created in initViews; every user request goes through it, and its replies come back through
     * the UserInfoCallback methods of this class.
     */
    private UserInfoPresenter resetPresenter;
    private String phone;
    /**
     * Read from the intent extra and 0 when the extra is absent; the value 3 changes both the
     * button label and the success branch of onUserLoaded.
     */
    private int loginType;

    /**
     * @param loginType 如果loginType=3 为找回密码
     */
    public static Intent newIntent(Context context, String phone, int loginType) {
        // initViews reads both extras back by these same keys, so the keys must match in both
        // places.
        Intent intent = new Intent(context, ResetPassWordActivity.class);
        intent.putExtra("phone", phone);
        intent.putExtra("loginType", loginType);
        return intent;
    }

    @Override
    public void onUserInfoLoaded(BaseResponse<UserInfoBean> response) {

    }

    @Override
    public void onUserTokenLoaded(BaseResponse<String> response) {
        // Only code 0 counts as success; any other code shows the server message and goes no
        // further.
        if (response.getCode() == 0) {
            String token = response.getData();
            Logger.logLong("\u767b\u5f55\u804a\u5929\u670d\u52a1\u5668", "token:" + token);
            // The RTM login name is the user id read from AppSettings, so onUserLoaded must
            // already have stored it; appending "" turns the int into a String.
            MyApplication.getInstance().getRtmManager().getClient()
                    .login(token, AppSettings.getUserId() + "", new ResultCallback<Void>() {
                @Override
                public void onSuccess(Void responseInfo) {
                    Logger.logLong("\u767b\u5f55\u804a\u5929\u670d\u52a1\u5668", "\u767b\u5f55\u6210\u529f");
                    // The main screen is started first, and then every screen registered in
                    // ActivityStack is closed, this one included.
                    startActivity(MainActivity.newIntent(ResetPassWordActivity.this, 0));
                    ActivityStack.getInstance().finishAll();
                }

                @Override
                public void onFailure(ErrorInfo errorMsg) {
                    Logger.logLong("\u767b\u5f55\u804a\u5929\u670d\u52a1\u5668", "\u767b\u5f55\u5931\u8d25\uff1a" + errorMsg.toString());
                    ToastUtils.showToast(errorMsg.getErrorDescription());
                }
            });
        } else {
            ToastUtils.showToast(response.getMsg());
        }
    }

    @Override
    public void onUserActionDone(BaseResponse<BaseBean> response) {

    }

    @Override
    public void onUserSaved(BaseResponse<BaseBean> response) {

    }

    @Override
    public void onUserLoaded(BaseResponse<UserInfoBean.UserBean> userBean) {
        if (userBean.getCode() == 0) {
            // In the recovery case the returned user data is ignored: nothing is written to
            // AppSettings and no login follows.
            if (loginType == 3) {//密码找回成功
                ToastUtils.showToast(userBean.getMsg());
                ActivityStack.getInstance().finishAll();
                return;
            }
            UserInfoBean.UserBean bean = userBean.getData();
            // A successful reply without user data ends here silently, with no toast and no
            // navigation.
            if (bean == null) {
                return;
            }
            int userId = bean.getUserId();
            AppSettings.setUserId(userId);
            // A null or empty head URL is stored as "", so the stored value is never null.
            AppSettings.setHeadUrl(TextUtils.isEmpty(bean.getHeadUrl()) ? "" : bean.getHeadUrl());
            AppSettings.setNickname(bean.getNickname());
            AppSettings.setSex(bean.getSex());
            // This compares against the constant, so a null sex from the server takes the else
            // path. This value routes the user to the profile-completion screen.
            if ("\u4fdd\u5bc6".equals(bean.getSex())) {//未完善信息
                startActivity(CompleteInformationActivity.createIntent(this, userId, false));
                ActivityStack.getInstance().finishAll();
            } else {
                // The user id is passed as a String and the other two arguments are fixed; this
                // branch does not navigate anywhere by itself.
                resetPresenter.uploadImage(userId + "", "", "0");
            }
        } else {
            ToastUtils.showToast(userBean.getMsg());
        }
    }

    @Override
    public void onUserCountLoaded(BaseResponse<Integer> response) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_reset_pswd;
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
    protected int getTitleBarBackground() {
        return 0;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // When the extras are missing, loginType is 0 and phone is null; a null phone is still
        // passed on to fetchUser.
        loginType = getIntent().getIntExtra("loginType", 0);
        phone = getIntent().getStringExtra("phone");
        resetPresenter = new UserInfoPresenter(this);
        // Register with ActivityStack so finishAll can close this screen.
        ActivityStack.getInstance().addActivity(this);
        View line1 = findViewById(R.id.line1);
        View line2 = findViewById(R.id.line2);
        submitButton = findViewById(R.id.btnForgetPswd);
        // loginType 3 gets one fixed label and every other value gets the other.
        submitButton.setText(loginType == 3 ? "\u786e\u5b9a" : "\u767b\u5f55");
        submitButton.setOnClickListener(this);
        newPasswordInput = findViewById(R.id.et_reset_pswd);
        newPasswordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The text is trimmed, so input made only of spaces counts as empty and greys the
                // button and the first underline.
                String inputVal = s.toString().trim();
                if (!TextUtils.isEmpty(inputVal)) {
                    // The button colour follows whichever field changed last: filling the first
                    // field and then clearing the second leaves the button grey even though the
                    // first field still has text.
                    submitButton.setTextColor(getResources().getColor(R.color.purple_500));
                    line1.setBackgroundColor(getResources().getColor(R.color.purple_500));
                } else {
                    submitButton.setTextColor(getResources().getColor(R.color.hint_text_color));
                    line1.setBackgroundColor(getResources().getColor(R.color.divider));
                }
            }
        });
        confirmPasswordInput = findViewById(R.id.et_reset_pswd2);
        confirmPasswordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String inputVal = s.toString().trim();
                if (!TextUtils.isEmpty(inputVal)) {
                    submitButton.setTextColor(getResources().getColor(R.color.purple_500));
                    line2.setBackgroundColor(getResources().getColor(R.color.purple_500));
                } else {
                    submitButton.setTextColor(getResources().getColor(R.color.hint_text_color));
                    line2.setBackgroundColor(getResources().getColor(R.color.divider));
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.btnForgetPswd) {//重置密码
            // Both inputs are trimmed before the checks, so leading and trailing spaces are
            // dropped from the password that is sent.
            String pwd = newPasswordInput.getText().toString().trim();
            String pwd2 = confirmPasswordInput.getText().toString().trim();
            if (TextUtils.isEmpty(pwd)) {
                ToastUtils.showToast("\u8bf7\u586b\u5199\u65b0\u5bc6\u7801");
                return;
            }
            if (TextUtils.isEmpty(pwd2)) {
                ToastUtils.showToast("\u8bf7\u786e\u8ba4\u65b0\u5bc6\u7801");
                return;
            }
            // The checks run in order and stop at the first failure: empty new password, then
            // empty confirmation, then mismatch, each with its own toast.
            if (!pwd.equals(pwd2)) {
                ToastUtils.showToast("\u4e24\u6b21\u5bc6\u7801\u4e0d\u4e00\u81f4");
                return;
            }
            loadingDialog.show();
            // At this point pwd2 equals pwd, so sending either gives the same result.
            resetPresenter.fetchUser(phone, pwd2);
        }
    }

    @Override
    public void onUserInfoUpdated(BaseResponse<UserInfoBean> userBean) {

    }

}
