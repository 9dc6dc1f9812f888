/*
 * Shows the privilege list from the user's settings in a RecyclerView through PrivilegeAdapter.
 * The adapter reports every switch change with its row position. The listener compares that change
 * with the bean's sel flag, updates the bean and saves the new value. A refused save shows the
 * server's message and reloads, which replaces the adapter's list. The presenter is released in
 * onDestroy.
 */
package com.caltevio.teachat.ui.me.set;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caltevio.teachat.R;
import com.caltevio.teachat.base.BaseActivity;
import com.caltevio.teachat.base.BaseResponse;
import com.caltevio.teachat.bean.BaseBean;
import com.caltevio.teachat.bean.PrivateSettingBean;
import com.caltevio.teachat.bean.PrivilegeBean;
import com.caltevio.teachat.common.adapter.PrivilegeAdapter;
import com.caltevio.teachat.mvp.presenter.PrivacyPresenter;
import com.caltevio.teachat.mvp.view.PrivateSettingCallback;
import com.caltevio.teachat.util.ToastUtils;

/**
 * 特权设置: the switches of the privileges the user holds, read with the user's settings; each
 * toggle is saved at once through the setting presenter as (type, 1 on / 0 off).
 */
public class PrivilegeActivity extends BaseActivity implements PrivateSettingCallback {

    /**
     * Holds the PrivilegeBean list, and each bean's sel flag follows the last load or the last
     * user change.
     */
    private PrivilegeAdapter privilegeAdapter;
    /**
     * The same presenter class as the privacy screen, of whose result only the privilege list is
     * used here.
     */
    private PrivacyPresenter settingPresenter;

    public static Intent newIntent(Context context) {
        return new Intent(context, PrivilegeActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_privilege;
    }

    @Override
    protected int getTitleBarBackground() {
        return R.color.background;
    }

    @Override
    protected String getTitleText() {
        return "特权设置";
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        settingPresenter = new PrivacyPresenter(this);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        privilegeAdapter = new PrivilegeAdapter();
        privilegeAdapter.setOnSwitchChangeListener(new PrivilegeAdapter.OnSwitchChangeListener() {
            @Override
            public void onSwitchChanged(int position, boolean isChecked) {
                // A position outside the current list, including -1, is ignored rather than
                // indexing out of range.
                if (position < 0 || position >= privilegeAdapter.getData().size()) {
                    return;
                }
                PrivilegeBean privilege = privilegeAdapter.getData().get(position);
                // Binding a row sets its switch to the bean's state, which reports here too; only
                // a change from the bean's state is the user's and is saved.
                if (privilege.isSel() == isChecked) {
                    return;
                }
                // The bean is updated before the request, so a later rebind of this row shows the
                // new state and is not taken as another change.
                privilege.setSel(isChecked);
                loadingDialog.show();
                // Sends the type as a string with 1 or 0, so turning type 4 off sends ("4", "0").
                settingPresenter.savePrivacySetting(privilege.getType() + "", isChecked ? "1" : "0");
            }
        });
        recyclerView.setAdapter(privilegeAdapter);

        loadingDialog.show();
        // The load starts after the adapter is attached, so the result fills a list that is
        // already on screen.
        settingPresenter.loadPrivacySetting();
    }

    @Override
    public void onPrivateSettingLoaded(BaseResponse<PrivateSettingBean> response) {
        if (response.getCode() == 0) {
            PrivateSettingBean data = response.getData();
            if (data != null) {
                // Replaces the adapter's whole list, so after a reload every sel flag comes from
                // the server.
                privilegeAdapter.setNewInstance(data.getPrivilege());
            }
        } else {
            ToastUtils.showToast(response.getMsg());
        }
    }

    @Override
    public void onPrivateSettingSaved(BaseResponse<BaseBean> response) {
        // A refused change is shown and the list is read back from the server.
        if (response.getCode() != 0) {
            ToastUtils.showToast(response.getMsg());
            settingPresenter.loadPrivacySetting();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (settingPresenter != null) {
            // The null check covers a destroy that happens before initViews has created the
            // presenter.
            settingPresenter.dispose();
        }
    }
}
