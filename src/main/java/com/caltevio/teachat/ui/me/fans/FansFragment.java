/*
 * Shows a paged list of fans, twenty per page, with pull-to-refresh and scroll-to-end loading.
 * Every request goes through FansPresenter.loadFans with the position argument, the page and the
 * page size. Results come back in showFans, which uses the shared page field to decide whether to
 * replace, append or end the list. showLoadingComplete stops the refresh animation. initView must
 * run before lazyLoad, because lazyLoad uses the presenter that initView creates.
 */
package com.caltevio.teachat.ui.me.fans;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.caltevio.teachat.R;
import com.caltevio.teachat.mvp.presenter.FansPresenter;
import com.caltevio.teachat.mvp.view.FansView;
import com.caltevio.teachat.util.ToastUtils;
import com.caltevio.teachat.base.BaseFragment;
import com.caltevio.teachat.base.BaseResponse;
import com.caltevio.teachat.bean.FansBean;
import com.caltevio.teachat.common.adapter.FansAdapter;
import com.caltevio.teachat.ui.me.UserCenterActivity;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener;

import java.util.List;

public class FansFragment extends BaseFragment implements FansView {
    /**
     * Page last requested, starting at 1. Refresh resets it, load-more raises it and a failed
     * later page lowers it again.
     */
    private int page = 1;
    private String pageSize = "20";
    private FansAdapter adapter;
    private FansPresenter presenter;
    private View emptyView;
    private SmartRefreshLayout refreshLayout;
    /**
     * Read from the arguments and sent unchanged as the first parameter of every loadFans call.
     */
    private int position;

    public static FansFragment newInstance(int position) {
        FansFragment fragment = new FansFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_fans;
    }

    @Override
    protected void initView(View contentView) {
        // Expects arguments set by newInstance; getArguments() returns null for a fragment built
        // any other way.
        position = getArguments().getInt("position");
        refreshLayout = contentView.findViewById(R.id.smart_refresh_layout);
        refreshLayout.setOnMultiListener(new SimpleMultiListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting to page 1 makes showFans replace the current rows instead of appending
                // the refreshed data.
                page = 1;
                presenter.loadFans("" + position, "" + page, pageSize);
            }
        });
        // Inflated without a parent. It is attached through adapter.setEmptyView only when the
        // first page comes back empty.
        emptyView = getLayoutInflater().inflate(R.layout.common_empty, null);
        RecyclerView recyclerView = contentView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new FansAdapter(getContext());
        // No load-more is triggered while the rows do not fill the screen.
        adapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
        recyclerView.setAdapter(adapter);
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Raised before the call so showFans appends the next page.
                page = page + 1;
                presenter.loadFans("" + position, "" + page, pageSize);
            }
        });
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int position) {
                FansBean fansBean = adapter.getData().get(position);
                startActivity(UserCenterActivity.createIntent(getContext(), fansBean.getUserId()));
            }
        });
        // Assigned last, but the listeners read the field only when they fire, so it is set before
        // any refresh or scroll can use it.
        presenter = new FansPresenter(this);
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        loadingDialog.show();
        // Requests whatever page is current, which is 1 on the first load.
        presenter.loadFans("" + position, "" + page, pageSize);
    }

    @Override
    public void showFans(BaseResponse<List<FansBean>> response) {
        if (response.getCode() == 0) {
            List<FansBean> fansBeanList = response.getData();
            if (fansBeanList != null && fansBeanList.size() > 0) {
                if (page == 1) {
                    adapter.setNewInstance(fansBeanList);
                } else {
                    adapter.addData(fansBeanList);
                }
                adapter.getLoadMoreModule().loadMoreComplete();
            } else {
                if (page == 1) {
                    // A null list clears the rows so the empty view can show in their place.
                    adapter.setNewInstance(null);
                    adapter.setEmptyView(emptyView);
                } else {
                    adapter.getLoadMoreModule().loadMoreEnd();
                }
            }
        } else {
            ToastUtils.showToast(response.getMsg());
            // Rolls a failed later page back so the next scroll retries the same page number, then
            // marks load-more as failed.
            if (page > 1) {
                page--;
                adapter.getLoadMoreModule().loadMoreFail();
            }
        }
    }

    @Override
    public void showLoadingComplete() {
        super.showLoadingComplete();
        // Stops the pull-to-refresh animation once the presenter reports that a request has
        // finished.
        refreshLayout.finishRefresh();
    }
}
