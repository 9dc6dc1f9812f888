/*
 * Hosts the settings screen: rows that each open another screen, a cache row that shows and clears
 * stored data, and a logout button. initViews reads the cache size once and binds every row to
 * onClick. onClick either starts the matching activity or shows a two-choice dialog. Confirming
 * logout notifies the presenter, logs out of the RTM chat client and resets AppSettings. Once the
 * client answers, either way, it goes to the login screen and closes the tracked activities.
 */
package com.caltevio.teachat.ui.me.set;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.caltevio.teachat.MyApplication;
import com.caltevio.teachat.R;
import com.caltevio.teachat.mvp.view.BeanCallback;
import com.caltevio.teachat.mvp.presenter.BaseBeanPresenter;
import com.caltevio.teachat.util.ActivityStack;
import com.caltevio.teachat.util.CacheUtils;
import com.caltevio.teachat.util.DialogManager;
import com.caltevio.teachat.util.ImageLoader;
import com.caltevio.teachat.util.Logger;
import com.caltevio.teachat.util.ToastUtils;
import com.caltevio.teachat.prefs.AppSettings;
import com.caltevio.teachat.base.BaseActivity;
import com.caltevio.teachat.bean.BaseBean;
import com.caltevio.teachat.ui.login.OAuthActivity;
import com.caltevio.teachat.ui.me.black.BlackListActivity;

import io.agora.rtm.ErrorInfo;
import io.agora.rtm.ResultCallback;

public class SettingActivity extends BaseActivity implements View.OnClickListener, BeanCallback {

    /**
     * Results from userStore arrive here and are dropped, so the logout flow never waits on or
     * checks the server's reply.
     */
    @Override
    public void onBeanResult(BaseBean baseBean) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected int getTitleBarBackground() {
        return R.color.background;
    }

    @Override
    protected String getTitleText() {
        return "设置";
    }

    /**
     * Used only by logout, which calls requestInfo with an empty string; its reply comes back
     * through onBeanResult.
     */
    private BaseBeanPresenter userStore;

    /**
     * Kept as a field because the clear-cache dialog blanks it after clearing.
     */
    private TextView cacheSizeText;

    public static Intent createIntent(Context context){
        return new Intent(context,SettingActivity.class);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

        userStore = new BaseBeanPresenter(this);

        cacheSizeText = findViewById(R.id.tv_cache_size);
        // getCacheSize may throw; the error is only printed and the label keeps whatever the
        // layout set, so the screen still opens.
        try {
            String cachSize = CacheUtils.getCacheSize(this);
            cacheSizeText.setText(cachSize);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Every row and the exit button share this activity as listener, and onClick tells them
        // apart by view id, so a new row needs both a line here and a case there.
        findViewById(R.id.layout_charge_setting).setOnClickListener(this);
        findViewById(R.id.layout_account_set).setOnClickListener(this);
        findViewById(R.id.layout_black).setOnClickListener(this);
        findViewById(R.id.btn_exit).setOnClickListener(this);
        findViewById(R.id.layout_clear_cache).setOnClickListener(this);
        findViewById(R.id.layout_privilege).setOnClickListener(this);
        findViewById(R.id.layout_privacy).setOnClickListener(this);
        findViewById(R.id.layout_common_setting).setOnClickListener(this);
        findViewById(R.id.layout_new_msg_setting).setOnClickListener(this);
        findViewById(R.id.layout_about).setOnClickListener(this);
        findViewById(R.id.layout_beauty_setting).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.layout_common_setting://通用设置
                startActivity(CommonSettingActivity.newIntent(this));
                break;
            case R.id.layout_account_set: //账户设置
                startActivity(AccountSetActivity.newIntent(this));
                break;
            case R.id.layout_privilege://特权
                startActivity(PrivilegeActivity.newIntent(this));
                break;
            case R.id.layout_charge_setting: //充值设置
                startActivity(ChargeSetActivity.newIntent(this));
                break;
            case R.id.layout_new_msg_setting://新消息提醒
                startActivity(NewMsgSettingActivity.newIntent(this));
                break;
            case R.id.layout_about: //关于
                startActivity(AboutActivity.newIntent(this));
                break;
            case R.id.layout_black:
                startActivity(BlackListActivity.newIntent(this));
                break;
            case R.id.btn_exit://退出登录
                DialogManager.newInstance().showTwoChoiceDialog(this, getString(R.string.exit_tip), getResources().getString(R.string.exit_login_tip),
                        getString(R.string.exit_login_negative_text), getString(R.string.positive_text), new DialogManager.ConfirmListener() {
                    @Override
                    public void sure() {
                        userStore.requestInfo("");
                        // The chat logout is asynchronous; success and failure both lead to the
                        // login screen, so a failed server logout never leaves the user on this
                        // page.
                        MyApplication.getInstance().getRtmManager().getClient().logout(new ResultCallback<Void>() {
                            @Override
                            public void onSuccess(Void responseInfo) {
                                Logger.logLong("聊天服务器","退出成功");
                                goToLogin();
                            }

                            @Override
                            public void onFailure(ErrorInfo errorInfo) {
                                Logger.logLong("聊天服务器","退出失败");
                                goToLogin();
                            }
                        });
                        // Runs right after the logout request is issued, not inside its callbacks,
                        // so local settings reset without waiting for the chat server's answer.
                        AppSettings.resetDefaults();
                    }

                    @Override
                    public void cancle() {

                    }
                });
                break;
            case R.id.layout_clear_cache://清除缓存
                DialogManager.newInstance().showTwoChoiceDialog(this, getString(R.string.clear_cache_text_tip), getString(R.string.clear_cache_text),
                        getString(R.string.clear), getString(R.string.positive_text), new DialogManager.ConfirmListener() {
                    @Override
                    public void sure() {
                        // Clears the app cache plus the image loader's disk and memory caches; the
                        // label is then set to an empty string rather than to a recomputed size.
                        CacheUtils.clearCache(SettingActivity.this);
                        ImageLoader.clearDiskCache(SettingActivity.this);
                        ImageLoader.clearMemory(SettingActivity.this);

                        cacheSizeText.setText("");
                        ToastUtils.showToast(getString(R.string.cache_clear_text));
                    }

                    @Override
                    public void cancle() {

                    }
                });
                break;
            case R.id.layout_beauty_setting:
                startActivity(BeautySettingActivity.newIntent(this));
                break;
            case R.id.layout_privacy:
                startActivity(PrivacyActivity.newIntent(this));
                break;
        }
    }

    /**
     * Starts the login screen first, with a stay-put then slide-out-right transition, and then
     * asks ActivityStack to finish all the activities it tracks.
     */
    private void goToLogin() {
        startActivity(OAuthActivity.createIntent(this));
        overridePendingTransition(R.anim.activity_anim_no_change, R.anim.out_to_right);
        ActivityStack.getInstance().finishAll();
    }
}
