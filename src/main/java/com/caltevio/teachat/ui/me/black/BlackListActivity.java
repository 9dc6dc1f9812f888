/*
 * Loads the account's blocked users through BlackListPresenter, which reports back through
 * onBlacklistLoaded for list pages and onBlacklistUpdated for unblock replies. The page field is
 * shared between the request side and the callbacks. Each request sets it first, and the callback
 * reads it to decide between replacing, appending or ending the list. An unblock starts from a
 * long press, goes through a one-entry menu dialog and then to the presenter. When the reply
 * arrives, the row remembered in selectedPosition is removed.
 */
package com.caltevio.teachat.ui.me.black;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.caltevio.teachat.R;
import com.caltevio.teachat.mvp.presenter.BlackListPresenter;
import com.caltevio.teachat.mvp.view.BlacklistCallback;
import com.caltevio.teachat.util.DialogManager;
import com.caltevio.teachat.util.ToastUtils;
import com.caltevio.teachat.base.BaseActivity;
import com.caltevio.teachat.base.BaseResponse;
import com.caltevio.teachat.bean.BaseBean;
import com.caltevio.teachat.bean.BlackListBean;
import com.caltevio.teachat.common.adapter.BlackListAdapter;
import com.caltevio.teachat.ui.me.UserCenterActivity;
import com.caltevio.teachat.view.dialog.MenuDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the users this account has blocked, a page of twenty at a time as the list is scrolled to
 * its end. An unblock removes that row locally when the server confirms it.
 */
public class BlackListActivity extends BaseActivity implements BlacklistCallback {
    private RecyclerView recyclerView;
    private BlackListAdapter adapter;
    /**
     * 1-based number of the page last requested. It rises before each load-more request and drops
     * back by one when that request fails, so page == 1 in the callback always means the first
     * page.
     */
    private int page = 1;
    private String pageSize = "20";
    private View emptyView;
    /**
     * Index of the row last long-pressed. onBlacklistUpdated removes this index, so it must still
     * point at the same row when the unblock reply comes back.
     */
    private int selectedPosition;
    /**
     * Kept in a field so the menu's own item listener can cancel the dialog after it starts the
     * unblock.
     */
    private MenuDialog menuDialog;

    public static Intent newIntent(Context context) {
        Intent intent = new Intent(context, BlackListActivity.class);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_black_list;
    }

    @Override
    protected int getTitleBarBackground() {
        return R.color.common_white;
    }

    @Override
    protected String getTitleText() {
        return "黑名单";
    }

    /**
     * A non-empty first page replaces the adapter's contents, a later one is appended. An empty
     * first page hides the list and shows the empty view; an empty later one ends load-more.
     */
    @Override
    public void onBlacklistLoaded(BaseResponse<List<BlackListBean>> response) {
        // A code of 0 means success. Any other code shows the server message as a toast.
        if (response.getCode() == 0) {
            List<BlackListBean> blackListBeanList = response.getData();
            if (blackListBeanList != null && blackListBeanList.size() > 0) {
                recyclerView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
                if (page == 1) {
                    adapter.setNewInstance(blackListBeanList);
                } else {
                    adapter.addData(blackListBeanList);
                }
                adapter.getLoadMoreModule().loadMoreComplete();
            } else if (page == 1) {
                recyclerView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            } else {
                adapter.getLoadMoreModule().loadMoreEnd();
            }
        } else {
            // A failed later page is rolled back so the next scroll asks for it again: page 3
            // fails, page returns to 2, and the next load-more requests 3. A failed first page
            // only shows the toast and leaves the views as they were.
            if (page > 1) {
                page--;
                adapter.getLoadMoreModule().loadMoreFail();
            }
            ToastUtils.showToast(response.getMsg());
        }
    }

    @Override
    public void onBlacklistUpdated(BaseResponse<BaseBean> response) {
        if (response.getCode() == 0) {
            // Removes the row recorded at the long press. When that was the last row, the list is
            // swapped for the empty view. A failed unblock only shows the toast and keeps the row.
            adapter.removeAt(selectedPosition);
            if (adapter.getData().size() == 0) {
                emptyView.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }
        } else {
            ToastUtils.showToast(response.getMsg());
        }
    }

    @Override
    protected void initViews(Bundle bundle) {
        // The presenter is a final local, captured by the load-more and menu listeners, so those
        // closures keep it alive for the activity's lifetime.
        final BlackListPresenter presenter = new BlackListPresenter(this);
        emptyView = findViewById(R.id.empty_view);
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BlackListAdapter(this);
        recyclerView.setAdapter(adapter);
        // Load-more is not triggered when the first page does not fill the screen, so a short list
        // sends no extra page request.
        adapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page is incremented before the request so onBlacklistLoaded sees a value
                // above 1 and appends the results.
                page = page + 1;
                presenter.loadBlackList("" + page, pageSize);
            }
        });
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int position) {
                BlackListBean blackListBean = adapter.getData().get(position);
                startActivity(UserCenterActivity.createIntent(BlackListActivity.this, blackListBean.getUserId()));
            }
        });
        adapter.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(@NonNull BaseQuickAdapter baseQuickAdapter, @NonNull View view, int position) {
                // Recorded now because the removal happens later, in onBlacklistUpdated, after the
                // server replies.
                selectedPosition = position;
                BlackListBean blackListBean = adapter.getData().get(position);
                List<String> menuList = new ArrayList<>();
                menuList.add("取消拉黑");
                menuDialog = DialogManager.newInstance().showMenuDialog(BlackListActivity.this, true,
                        "更多操作", menuList, new MenuDialog.DialogItemClickListener() {
                            @Override
                            public void onItemClick(int position, String item) {
                                // Matches on the item's label. The only entry is the one added to
                                // menuList above, so this single case covers every click.
                                switch (item) {
                                    case "取消拉黑":
                                        loadingDialog.show();
                                        // The server's answer is delivered to onBlacklistUpdated,
                                        // which removes the row at selectedPosition.
                                        presenter.unblockUser("" + blackListBean.getUserId(), "1");
                                        menuDialog.cancel();
                                        break;
                                }
                            }
                        });
                // Returning true marks the long press as consumed.
                return true;
            }
        });
        // The first request uses page 1 and shows the loading dialog while it runs.
        loadingDialog.show();
        presenter.loadBlackList("" + page, pageSize);
    }
}
