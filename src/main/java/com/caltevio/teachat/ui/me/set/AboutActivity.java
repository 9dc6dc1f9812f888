package com.caltevio.teachat.ui.me.set;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caltevio.teachat.R;
import com.caltevio.teachat.base.BaseActivity;
import com.caltevio.teachat.base.BaseResponse;
import com.caltevio.teachat.bean.AboutUsBean;
import com.caltevio.teachat.common.adapter.AboutAdapter;
import com.caltevio.teachat.mvp.presenter.AboutUsPresenter;
import com.caltevio.teachat.mvp.view.AboutUsCallback;
import com.caltevio.teachat.network.UrlUtils;
import com.caltevio.teachat.ui.webview.WebViewActivity;
import com.caltevio.teachat.util.AppInfo;
import com.caltevio.teachat.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

/**
 * 关于我们: the app's icon, name and version, the about entries from the server (each opens its
 * page in the web view) and the copyright line.
 */
public class AboutActivity extends BaseActivity implements AboutUsCallback {

    private AboutAdapter aboutAdapter;
    private TextView copyrightText;
    private AboutUsPresenter aboutPresenter;

    public static Intent newIntent(Context context) {
        return new Intent(context, AboutActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    protected int getTitleBarBackground() {
        return R.color.background;
    }

    @Override
    protected String getTitleText() {
        return "关于我们";
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        aboutPresenter = new AboutUsPresenter(this);

        ((TextView) findViewById(R.id.tv_app_name)).setText(AppInfo.getAppName(this));
        ((TextView) findViewById(R.id.tv_version)).setText("V" + getVersionName());
        copyrightText = findViewById(R.id.tv_copyright);

        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        aboutAdapter = new AboutAdapter();
        aboutAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Reads the tapped entry from the adapter's current data at the tapped position.
                AboutUsBean.AboutBean item = aboutAdapter.getData().get(position);
                // An entry without an address has no page to open.
                if (TextUtils.isEmpty(item.getUrl())) {
                    return;
                }
                // The stored address goes through UrlUtils.toFullUrl before the web view opens it.
                startActivity(WebViewActivity.createIntent(AboutActivity.this, UrlUtils.toFullUrl(item.getUrl())));
            }
        });
        recyclerView.setAdapter(aboutAdapter);

        loadingDialog.show();
        aboutPresenter.loadAboutUs();
    }

    /**
     * The installed version name, or an empty string when the package cannot be read.
     */
    private String getVersionName() {
        try {
            // Flag 0 asks for no extra package details, since only versionName is used.
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    @Override
    public void onAboutUsLoaded(BaseResponse<AboutUsBean> response) {
        if (response.getCode() == 0) {
            AboutUsBean data = response.getData();
            if (data != null) {
                // setNewInstance replaces the list instead of adding to it.
                aboutAdapter.setNewInstance(data.getAbout());
                copyrightText.setText(TextUtils.isEmpty(data.getCopyright()) ? "" : data.getCopyright());
            }
        } else {
            // On failure only the message shows and the list stays empty.
            ToastUtils.showToast(response.getMsg());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (aboutPresenter != null) {
            aboutPresenter.dispose();
        }
    }
}
