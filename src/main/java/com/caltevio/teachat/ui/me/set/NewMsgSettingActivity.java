/*
 * Loads the user's settings through PrivacyPresenter and builds a switch row for each entry of the
 * notice list. A toggle shows loadingDialog and saves that one setting. A success needs nothing
 * more, because the switch already shows the new state. A refusal triggers another load that
 * rebuilds every row from the server's state. The presenter is disposed in onDestroy.
 */
package com.caltevio.teachat.ui.me.set;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.caltevio.teachat.R;
import com.caltevio.teachat.base.BaseActivity;
import com.caltevio.teachat.base.BaseResponse;
import com.caltevio.teachat.bean.BaseBean;
import com.caltevio.teachat.bean.PrivateSettingBean;
import com.caltevio.teachat.mvp.presenter.PrivacyPresenter;
import com.caltevio.teachat.mvp.view.PrivateSettingCallback;
import com.caltevio.teachat.util.ToastUtils;

import java.util.List;

/**
 * 新消息提醒: the new-message notification switches. The server sends the pushes, so the switches
 * are kept with the user's settings: read with the privacy settings and saved through the same
 * presenter as (type, 1 on / 0 off).
 */
public class NewMsgSettingActivity extends BaseActivity implements PrivateSettingCallback {

    /**
     * Holds only the generated rows and is emptied on each rebuild.
     */
    private LinearLayout settingsLayout;
    /**
     * The privacy and privilege screens use the same presenter; here only the notice list of its
     * result is shown.
     */
    private PrivacyPresenter settingPresenter;

    public static Intent newIntent(Context context) {
        return new Intent(context, NewMsgSettingActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_msg_setting;
    }

    @Override
    protected int getTitleBarBackground() {
        return R.color.background;
    }

    @Override
    protected String getTitleText() {
        return "新消息提醒";
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        settingPresenter = new PrivacyPresenter(this);
        settingsLayout = findViewById(R.id.layout_msg_settings);
        loadingDialog.show();
        // The rows appear only when onPrivateSettingLoaded reports a success.
        settingPresenter.loadPrivacySetting();
    }

    /**
     * Rebuilds every row, so the switches always show what the server last reported.
     */
    private void showSettings(List<PrivateSettingBean.SettingBean> settings) {
        // A null list leaves the screen empty rather than keeping stale rows.
        settingsLayout.removeAllViews();
        if (settings == null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(this);
        for (PrivateSettingBean.SettingBean setting : settings) {
            // Uses the same row layout as the privacy screen and is attached later by addView.
            View row = inflater.inflate(R.layout.item_setting_switch, settingsLayout, false);
            ((TextView) row.findViewById(R.id.tv_setting_title)).setText(setting.getTitle());
            Switch settingSwitch = row.findViewById(R.id.swh_setting);
            // Checked before the listener is attached, so showing the state sends nothing.
            settingSwitch.setChecked(setting.getStatus() == 1);
            settingSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // The type is sent as a string with 1 or 0, so turning type 2 off sends ("2",
                    // "0").
                    loadingDialog.show();
                    settingPresenter.savePrivacySetting(setting.getType() + "", isChecked ? "1" : "0");
                }
            });
            settingsLayout.addView(row);
        }
    }

    @Override
    public void onPrivateSettingLoaded(BaseResponse<PrivateSettingBean> response) {
        // Only the notice list is read, and a success without data keeps the current rows.
        if (response.getCode() == 0) {
            PrivateSettingBean data = response.getData();
            if (data != null) {
                showSettings(data.getNotice());
            }
        } else {
            ToastUtils.showToast(response.getMsg());
        }
    }

    @Override
    public void onPrivateSettingSaved(BaseResponse<BaseBean> response) {
        // A refused change is shown and the switches are read back from the server.
        if (response.getCode() != 0) {
            ToastUtils.showToast(response.getMsg());
            settingPresenter.loadPrivacySetting();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy that happens before initViews has created the presenter.
        if (settingPresenter != null) {
            settingPresenter.dispose();
        }
    }
}
