/*
 * Handles two rows of the general settings, each sharing one click handler. One asks for
 * confirmation and then empties the stored search history. The other opens Android's app details
 * page for this package, where the user can change the app's permissions.
 */
package com.caltevio.teachat.ui.me.set;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import com.caltevio.teachat.R;
import com.caltevio.teachat.base.BaseActivity;
import com.caltevio.teachat.prefs.AppSettings;
import com.caltevio.teachat.util.DialogManager;
import com.caltevio.teachat.util.ToastUtils;

/**
 * 通用设置: clearing the saved search history, and the system page of this app's permissions
 * (location, storage, camera and microphone are asked for by other screens).
 */
public class CommonSettingActivity extends BaseActivity implements View.OnClickListener {

    public static Intent newIntent(Context context) {
        return new Intent(context, CommonSettingActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_common_setting;
    }

    @Override
    protected int getTitleBarBackground() {
        return R.color.background;
    }

    @Override
    protected String getTitleText() {
        return "通用设置";
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Both rows share onClick, which tells them apart by view id.
        findViewById(R.id.layout_clear_search).setOnClickListener(this);
        findViewById(R.id.layout_system_permission).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_clear_search://清空搜索记录
                // The arguments are the title, the message and the two button labels; only the
                // sure callback acts.
                DialogManager.newInstance().showTwoChoiceDialog(this, getString(R.string.exit_tip), "确定要清空搜索记录吗？",
                        getString(R.string.clear), getString(R.string.positive_text), new DialogManager.ConfirmListener() {
                    @Override
                    public void sure() {
                        // The history is cleared by storing an empty string over whatever was
                        // saved.
                        AppSettings.setSearchData("");
                        ToastUtils.showToast("搜索记录已清空");
                    }

                    // Cancelling leaves the history untouched.
                    @Override
                    public void cancle() {

                    }
                });
                break;
            case R.id.layout_system_permission://系统权限设置
                // ACTION_APPLICATION_DETAILS_SETTINGS needs a package: URI naming the app, which
                // is built here from getPackageName.
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.fromParts("package", getPackageName(), null));
                startActivity(intent);
                break;
        }
    }
}
