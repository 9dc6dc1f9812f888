/*
 * Second login step for a phone number: depending on loginType the screen collects either an SMS
 * code or a password, sends it through UserInfoPresenter, and carries the replies through profile
 * storage, chat login and navigation. For code types 0, 2 and 3, a code request goes out when the
 * screen opens, and a successful reply starts countdownRunnable. That runnable ticks once a second
 * on the main-thread handler and keeps resending locked until 30 seconds pass. A typed code of six
 * or more characters submits itself, while a password is submitted from sendCodeButton, which
 * doubles as the login button when its text is "登录". onUserInfoUpdated saves the user to
 * AppSettings and either routes to CompleteInformationActivity or makes a further presenter
 * request, and onUserTokenLoaded logs into the RTM chat client and, on success, opens MainActivity
 * and calls ActivityStack.finishAll.
 */
package com.caltevio.teachat.ui.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.caltevio.teachat.MainActivity;
import com.caltevio.teachat.MyApplication;
import com.caltevio.teachat.R;
import com.caltevio.teachat.mvp.presenter.BaseBeanPresenter;
import com.caltevio.teachat.mvp.presenter.UserInfoPresenter;
import com.caltevio.teachat.mvp.view.BeanCallback;
import com.caltevio.teachat.mvp.view.UserInfoCallback;
import com.caltevio.teachat.prefs.AppSettings;
import com.caltevio.teachat.util.ActivityStack;
import com.caltevio.teachat.util.AudioPlayer;
import com.caltevio.teachat.util.ClipboardKeyboardUtils;
import com.caltevio.teachat.util.Logger;
import com.caltevio.teachat.util.ToastUtils;
import com.caltevio.teachat.base.BaseActivity;
import com.caltevio.teachat.base.BaseResponse;
import com.caltevio.teachat.bean.BaseBean;
import com.caltevio.teachat.bean.UserInfoBean;

import io.agora.rtm.ErrorInfo;
import io.agora.rtm.ResultCallback;
import io.agora.rtm.RtmClient;

/**
 * 登录第二步
 */

public class Login2Activity extends BaseActivity implements View.OnClickListener, UserInfoCallback, BeanCallback {


    private EditText codeInput;
    private TextView sendCodeButton;
    /**
     * Seconds left before a code may be resent. Each countdown tick decrements it first, so 30
     * shows as "29秒" on the first tick, and reaching 0 ends the countdown; onClick resets it to 30
     * before asking for a new code.
     */
    private int countdownSeconds = 30;
    /**
     * Bound to the main looper so countdownRunnable may change views; onDestroy removes pending
     * ticks from it.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Taken in initViews from the application's RTM manager; onUserTokenLoaded logs in with it.
     */
    private RtmClient rtmClient;
    private String phone;
    private int loginType;// 1：密码登录 0/2/3：验证码登录

    /**
     * Builds the Intent read in initViews under the keys "phone" and "loginType". LoginActivity
     * passes the type the server returned, and the tv_login link passes 2 to switch from password
     * to code login.
     */
    public static Intent createIntent(Context context, String phone, int regisLoginter) {
        Intent intent = new Intent(context, Login2Activity.class);
        intent.putExtra("phone", phone);
        intent.putExtra("loginType", regisLoginter);
        return intent;
    }

    /**
     * Created in initViews; after a user profile is stored, requestInfo is sent with the device
     * token from AppSettings.
     */
    private BaseBeanPresenter profilePresenter;

    /**
     * Carries this screen's login requests: the code request, the code or password check, and the
     * follow-up uploadImage call; its answers return through the UserInfoCallback methods below.
     */
    private UserInfoPresenter authPresenter;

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
        return false;//是否展示 标题栏
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login2;
    }

    @Override
    public void onUserInfoLoaded(BaseResponse<UserInfoBean> response) {

    }

    @Override
    public void onUserTokenLoaded(BaseResponse<String> response) {
        // Code 0 carries the chat token; the RTM login uses the user id held in AppSettings, such
        // as the one onUserInfoUpdated stores, turned into a string.
        if (response.getCode() == 0) {
            String token = response.getData();
            Logger.logLong("登录聊天服务器", "获取token成功");
            // 登录
            rtmClient.login(token, "" + AppSettings.getUserId(), new ResultCallback<Void>() {

                @Override
                public void onSuccess(Void responseInfo) {
                    Logger.logLong("登录聊天服务器", "登录成功");
                    // MainActivity is started before ActivityStack.finishAll, so the registered
                    // screens, both login steps among them, are closed behind the new main page.
                    startActivity(MainActivity.newIntent(Login2Activity.this, 0));
                    ActivityStack.getInstance().finishAll();
                }

                @Override
                public void onFailure(ErrorInfo errorInfo) {
                    Logger.logLong("登录聊天服务器", "登录失败：" + errorInfo.toString());
                    // A failed chat login leaves the user on this screen with only the RTM error
                    // description shown.
                    ToastUtils.showToast(errorInfo.getErrorDescription());
                }
            });

        } else {
            ToastUtils.showToast(response.getMsg());
        }
    }

    /**
     * Handles the reply to a code or password check. Code 0 with data stores id, avatar (null or
     * empty becomes ""), nickname and sex in AppSettings before any navigation, since the later
     * token login reads the id from there.
     */
    @Override
    public void onUserInfoUpdated(BaseResponse<UserInfoBean> response) {
        if (response.getCode() == 0) {
            UserInfoBean data = response.getData();
            if (data != null) {
                UserInfoBean.UserBean data1 = data.getUser();
                // The inner user object must be present; only the outer bean is null-checked.
                int userId = data1.getUserId();

                AppSettings.setUserId(userId);
                AppSettings.setHeadUrl(TextUtils.isEmpty(data1.getHeadUrl()) ? "" : data1.getHeadUrl());
                AppSettings.setNickname(data1.getNickname());
                AppSettings.setSex(data1.getSex());

                // Unlike OAuthActivity, an empty or null sex is not sent to the profile page.
                if ("保密".equals(data1.getSex())) {
                    // 没填资料 先去补全资料
                    startActivity(CompleteInformationActivity.createIntent(this, userId, false));
                    ActivityStack.getInstance().finishAll();// 结束Login 和 验证码页面
                } else {
                    // Any other sex value continues with uploadImage, passing the id as a string
                    // and the fixed arguments "" and "0"; this screen stays open for the later
                    // token reply.
                    authPresenter.uploadImage(userId + "", "", "0");
                }

                // Runs on both branches, even after the profile page was started and the stack
                // finished, so every successful reply with data also sends the device token.
                profilePresenter.requestInfo(AppSettings.getDeviceToken());
            }
        } else {
            ToastUtils.showToast(response.getMsg());
        }
    }

    @Override
    public void onBeanResult(BaseBean data) {

    }

    @Override
    public void onUserLoaded(BaseResponse<UserInfoBean.UserBean> response) {

    }

    /**
     * A successful code request starts the countdown at once; the first tick shows "29秒" and
     * disables resending.
     */
    @Override
    public void onUserActionDone(BaseResponse<BaseBean> response) {
        if (response.getCode() == 0) {
            handler.post(countdownRunnable);

        } else {
            ToastUtils.showToast(response.getMsg());
        }
    }

    @Override
    public void onUserCountLoaded(BaseResponse<Integer> response) {

    }

    @Override
    public void onUserSaved(BaseResponse<BaseBean> response) {
        if (response.getCode() == 0) {
            // Code 0 opens ResetPassWordActivity with the same phone and login type; this screen
            // is not finished, so going back returns here.
            startActivity(ResetPassWordActivity.newIntent(this, phone, loginType));
        } else {
            ToastUtils.showToast(response.getMsg());
        }
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Registered first so that a later finishAll also closes this screen.
        ActivityStack.getInstance().addActivity(this);
        profilePresenter = new BaseBeanPresenter(this);
        authPresenter = new UserInfoPresenter(this);
        //获取传递的数据
        phone = getIntent().getStringExtra("phone");
        // A missing extra defaults to 0, which the code below treats as code login.
        loginType = getIntent().getIntExtra("loginType", 0);

        codeInput = findViewById(R.id.et_code);
        sendCodeButton = findViewById(R.id.tv_send_code);
        sendCodeButton.setOnClickListener(this);
        View llBottomSubmit = findViewById(R.id.ll_bottom_submit);
        ImageView icon = findViewById(R.id.iv_icon);
        TextView title = findViewById(R.id.tv_title);
        TextView dec = findViewById(R.id.tv_dec);
        TextView login = findViewById(R.id.tv_login);
        login.setOnClickListener(this);

        // Values outside 0 to 3 keep the layout's own texts and icon and trigger no code request.
        switch (loginType) {
            // 验证码登录
            case 0:
            case 2:
            case 3:
                title.setText("输入验证码");
                dec.setText("验证码已发送至您的手机");
                codeInput.setHint("请输入验证码");
                // The send button starts empty in code mode; the countdown fills it once the code
                // request succeeds.
                sendCodeButton.setText("");
                icon.setImageResource(R.mipmap.login_icon_code);
                login.setVisibility(View.GONE);
                break;
            case 1:
                title.setText("输入密码");
                dec.setText("");
                codeInput.setHint("请填写密码");
                // In password mode this TextView is the login button, and onClick recognises it by
                // this exact text.
                sendCodeButton.setText("登录");
                login.setVisibility(View.VISIBLE);
                icon.setImageResource(R.mipmap.login_icon_password);
                break;
        }

        // 验证码输满6位自动提交
        codeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimmed, so text of spaces alone counts as empty.
                String code = s.toString().trim();
                if (!TextUtils.isEmpty(code)) {
                    if (loginType == 0 || loginType == 2 || loginType == 3) {
                        // Every edit that leaves six or more characters submits again; type 0 goes
                        // through fetchUserById and types 2 and 3 through updateInfo, both with
                        // the phone and the typed code.
                        if (code.length() >= 6) {
                            loadingDialog.show();
                            if (loginType == 0) {
                                authPresenter.fetchUserById(phone, code);
                            } else {
                                authPresenter.updateInfo(phone, code);
                            }

                        }
                    } else {
                        // Outside the code types, any non-empty text makes the login button
                        // clickable, while the empty branch below disables it only for type 1.
                        sendCodeButton.setClickable(true);
                    }

                    // The highlight colours follow only whether any text is present, not whether
                    // it is long enough to submit.
                    sendCodeButton.setTextColor(getResources().getColor(R.color.price));
                    llBottomSubmit.setBackgroundColor(getResources().getColor(R.color.price));
                } else {
                    if (loginType == 1) {
                        sendCodeButton.setClickable(false);
                    }
                    sendCodeButton.setTextColor(getResources().getColor(R.color.black_9b));
                    llBottomSubmit.setBackgroundColor(getResources().getColor(R.color.divide_line_fa));
                }
            }
        });

        ClipboardKeyboardUtils.toggleKeyboard(this);
        rtmClient = MyApplication.getInstance().getRtmManager().getClient();

        //验证码登录：获取验证码
        if (loginType == 0 || loginType == 2 || loginType == 3) {
            // Code modes request a code as soon as the screen opens, and onUserActionDone then
            // starts the countdown.
            loadingDialog.show();
            authPresenter.removeFriend(phone);//获取验证码
        }

        // Focus and keyboard wait 200 ms after setup; this Handler takes the current looper, which
        // during initViews is the main thread's.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                codeInput.requestFocus();
                ClipboardKeyboardUtils.showKeyboard(Login2Activity.this, codeInput);
            }
        }, 200);


    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_login:
                // Opens a new instance of this screen in type 2 so a password user can switch to
                // code login; the current instance stays underneath.
                startActivity(Login2Activity.createIntent(this, phone, 2));
                break;
            case R.id.tv_send_code:
                // The button's action is chosen by its current text: "重新发送" resends a code, "登录"
                // submits the password, and countdown text such as "12秒" does nothing.
                if (sendCodeButton.getText().equals("重新发送")) {
                    loadingDialog.show();
                    // Reset before the request, so the countdown restarts from 30 once
                    // onUserActionDone reports success.
                    countdownSeconds = 30;
                    authPresenter.removeFriend(phone);//重新获取验证码
                } else if (sendCodeButton.getText().equals("登录")) {//密码登录
                    String pwd = codeInput.getText().toString().trim();
                    if (TextUtils.isEmpty(pwd)) {
                        ToastUtils.showToast("请输入密码");
                        return;
                    }
                    loadingDialog.show();
                    authPresenter.fetchProfile(phone, pwd);
                }
                break;
        }
    }

    /**
     * Each run decrements first and then either schedules itself 1000 ms later or, at 0, restores
     * resending. It only advances while AudioPlayer.player is non-null; otherwise the tick is
     * dropped and no further run is scheduled.
     */
    public Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                if (AudioPlayer.player != null) {
                    countdownSeconds--;//更新倒计时
                    if (sendCodeButton != null) {
                        //更新发送按钮文字
                        if (countdownSeconds == 0) {
                            sendCodeButton.setText("重新发送");
                            sendCodeButton.setClickable(true);//可重新发送验证码
                            handler.removeCallbacks(countdownRunnable);//停止倒计时
                        } else {
                            sendCodeButton.setText(countdownSeconds + "秒");
                            // 不可重发验证码
                            sendCodeButton.setClickable(false);
                            handler.postDelayed(countdownRunnable, 1000);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            //避免内存泄漏
            handler.removeCallbacks(countdownRunnable);
        }

    }
}
