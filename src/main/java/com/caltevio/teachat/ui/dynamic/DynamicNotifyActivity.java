/*
 * Shows the user's notifications as a paged list with pull-to-refresh and load-more. initViews
 * connects both the refresh gesture and the adapter's load-more module to
 * NotifyPresenter.loadNotifications, always passing the shared pageNum as a string and a fixed
 * page size of "20", and it requests the first page behind the loading dialog. Every reply goes to
 * onNotifyLoaded, which reads pageNum to decide whether to replace the list, append to it, show
 * the empty view or end paging. showLoadingComplete stops the refresh spinner.
 */
package com.caltevio.teachat.ui.dynamic;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.caltevio.teachat.R;
import com.caltevio.teachat.mvp.view.DynamicNotifyCallback;
import com.caltevio.teachat.mvp.presenter.NotifyPresenter;
import com.caltevio.teachat.util.ToastUtils;
import com.caltevio.teachat.base.BaseActivity;
import com.caltevio.teachat.base.BaseResponse;
import com.caltevio.teachat.bean.DynamicNotifyBean;
import com.caltevio.teachat.common.adapter.DynamicNotifyAdapter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener;

import java.util.List;

public class DynamicNotifyActivity
    extends BaseActivity
    implements DynamicNotifyCallback
{

    private NotifyPresenter presenter;
    private SmartRefreshLayout refreshLayout;
    private View emptyView;
    private DynamicNotifyAdapter adapter;
    /**
     * One-based page counter shared by refresh, load-more and onNotifyLoaded: it is set or
     * advanced before each request and stepped back when a later page fails.
     */
    private int pageNum = 1;
    private String pageSize = "20";

    public static Intent createIntent(Context context) {
        return new Intent(context, DynamicNotifyActivity.class);
    }


    @Override
    public void onNotifyLoaded(BaseResponse<List<DynamicNotifyBean>> response) {
        // Code 0 means success. For any other code the message is toasted, and on pages past the
        // first pageNum is decremented: a failed page 3 leaves pageNum at 2, so the next load-more
        // asks for page 3 again.
        if (response.getCode() == 0) {
            List<DynamicNotifyBean> list = response.getData();
            if (list != null && list.size() > 0) {
                if (pageNum == 1) {
                    adapter.setNewInstance(list);
                } else {
                    adapter.addData(list);
                }
                adapter.getLoadMoreModule().loadMoreComplete();
            } else {
                // An empty first page clears the list and shows the empty view. An empty later
                // page calls loadMoreEnd, which marks the end of paging.
                if (pageNum == 1) {
                    adapter.setNewInstance(null);
                    adapter.setEmptyView(emptyView);
                } else {
                    adapter.getLoadMoreModule().loadMoreEnd();
                }

            }
        } else {
            ToastUtils.showToast(response.getMsg());
            if (pageNum > 1) {
                pageNum--;
                adapter.getLoadMoreModule().loadMoreFail();
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dynamic_notify;
    }

    @Override
    protected int getTitleBarBackground() {
        return 0;
    }

    @Override
    protected boolean shouldShowTitleBar() {
        return false;
    }

    @Override
    protected String getTitleText() {
        return "动态通知";
    }

    @Override
    protected void initViews(Bundle state) {

        presenter = new NotifyPresenter(this);
        refreshLayout = findViewById(R.id.refresh_layout);
        refreshLayout.setOnMultiListener(new SimpleMultiListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting to 1 makes onNotifyLoaded replace the list rather than append to it.
                pageNum = 1;
                presenter.loadNotifications(pageNum + "", pageSize);
            }
        });

        emptyView = getLayoutInflater().inflate(R.layout.layout_empty_notify, null);
        RecyclerView mRecyclerView = findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        adapter = new DynamicNotifyAdapter(this);
        // Load-more stays off while the first page does not fill the screen.
        adapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
        mRecyclerView.setAdapter(adapter);
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                pageNum += 1;
                presenter.loadNotifications(pageNum + "", pageSize);
            }
        });
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Reads from the activity's adapter field, because the listener's own adapter
                // parameter has the same name and hides it.
                DynamicNotifyBean bean = DynamicNotifyActivity.this.adapter.getData().get(position);
                startActivity(DynamicDetailsActivity.newIntent(DynamicNotifyActivity.this, bean.getUserDynamic().getId()));
            }
        });

        loadingDialog.show();
        presenter.loadNotifications(pageNum + "", pageSize);
    }

    @Override
    public void showLoadingComplete() {
        super.showLoadingComplete();
        // Adds stopping the pull-to-refresh animation to the base completion handling.
        refreshLayout.finishRefresh();
    }

}
