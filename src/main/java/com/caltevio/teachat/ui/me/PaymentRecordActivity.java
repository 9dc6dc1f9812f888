/*
 * Lists payment or points records page by page, and keeps a date label pinned over the list
 * showing the time of the topmost visible record. The type extra selects the list: 0 gives the
 * coin title and any other value the points title. The type is also sent to RechargePresenter as a
 * string with each request. Each page request passes the time of the last record received. Each
 * successful response adds a single record, and a response with no data stops further paging.
 */
package com.caltevio.teachat.ui.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.caltevio.teachat.R;
import com.caltevio.teachat.mvp.presenter.RechargePresenter;
import com.caltevio.teachat.mvp.view.PaymentCallback;
import com.caltevio.teachat.util.ToastUtils;
import com.caltevio.teachat.base.BaseActivity;
import com.caltevio.teachat.base.BaseResponse;
import com.caltevio.teachat.bean.PaymentRecordBean;
import com.caltevio.teachat.bean.RechargeBean;
import com.caltevio.teachat.common.adapter.PaymentRecordAdapter;

import java.util.ArrayList;
import java.util.List;

public class PaymentRecordActivity extends BaseActivity implements PaymentCallback {

    private PaymentRecordAdapter adapter;
    private List<PaymentRecordBean> records = new ArrayList<>();
    private int recordType;
    /**
     * Time of the last record received; it is null on the first request and then serves as the
     * paging key.
     */
    private String lastTime;
    private TextView dateHeader;

    /**
     * Height of the pinned label, read on each scroll-state change; it stays 0 until the first
     * such change, so the push-up effect only begins after that.
     */
    private int headerHeight;
    /**
     * Adapter position of the topmost visible record as last seen, used to notice when the label's
     * text must change.
     */
    private int firstVisiblePos;
    private int scrollOffset;

    public static Intent createIntent(Context context, int type) {
        Intent intent = new Intent(context, PaymentRecordActivity.class);
        intent.putExtra("type", type);
        return intent;
    }

    @Override
    protected String getTitleText() {
        return recordType == 0 ? "金币清单" : "积分明细";
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        recordType = getIntent().getIntExtra("type", 0);
        RechargePresenter presenter = new RechargePresenter(this);

        dateHeader = findViewById(R.id.tv_date);

        RecyclerView recordList = findViewById(R.id.rv_record_list);
        recordList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new PaymentRecordAdapter(this);
        // Load more is not triggered while the loaded records do not fill the screen.
        adapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
        recordList.setAdapter(adapter);
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                presenter.loadPaymentRecords(lastTime, recordType + "");
            }
        });

        recordList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                scrollOffset += dy;
                // 悬停头悬顶偏移量
                int scrollOffsetY = 0;
                //最前端可见item
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // The item just below the topmost one pushes the label up once its top comes
                // within the label's height. Example: with a 40px label and the next item's top at
                // 25px, Y becomes -15, so 15px of the label slide out of view.
                View sViewOnTop = layoutManager.findViewByPosition(firstVisiblePos + 1);
                if (sViewOnTop != null) {
                    if (sViewOnTop.getTop() <= headerHeight) {
                        //将要被推上去隐藏掉的悬停头偏移量，一点一点变大，将其隐藏。
                        scrollOffsetY = -(headerHeight - sViewOnTop.getTop());
                        //当作与RecyclerView中的Y轴坐标进行比较来理解，刚开始一直是0，当滑动到完全遮住粘贴时，值变为 -headerHeight
                        dateHeader.setY(scrollOffsetY);
                    } else {
                        dateHeader.setY(0);
                    }
                }
                //重新赋值
                if (firstVisiblePos != layoutManager.findFirstVisibleItemPosition()) {
                    //找到当前屏幕最上面的那个item的位置
                    firstVisiblePos = layoutManager.findFirstVisibleItemPosition();
                    //把悬停头更新为最顶部的那个item的string
                    List<PaymentRecordBean> list = adapter.getData();
                    if (list != null && list.size() > 0) {
                        PaymentRecordBean entity = list.get(firstVisiblePos);
                        String time = entity.getTime();
                        dateHeader.setText(time);
                    }
                    dateHeader.setY(0);
                }
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                headerHeight = dateHeader.getHeight();
            }
        });
        // The first request is sent with lastTime still null.
        loadingDialog.show();
        presenter.loadPaymentRecords(lastTime, recordType + "");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_payment_record;
    }

    @Override
    protected int getTitleBarBackground() {
        return R.color.white;
    }

    /**
     * Not used by this screen; the shared callback interface requires it.
     */
    @Override
    public void onRechargeLoaded(BaseResponse<RechargeBean> response) {

    }

    @Override
    public void onPaymentRecordsLoaded(BaseResponse<PaymentRecordBean> response) {
        if (response.getCode() == 0) {
            PaymentRecordBean record = response.getData();
            if (record != null) {
                lastTime = record.getTime();
                // Records build up in the activity's own list. The first time, that list is handed
                // to the adapter; later responses only notify, because the adapter already holds
                // the same object.
                records.add(record);
                // While the list is still at the top, the label is shown and set to the newest
                // record's time.
                if (firstVisiblePos == 0) {
                    dateHeader.setVisibility(View.VISIBLE);
                    String time = record.getTime();
                    dateHeader.setText(time);
                }
                if (adapter.getData() == records) {
                    adapter.notifyDataSetChanged();
                } else {
                    adapter.setNewInstance(records);
                }
                adapter.getLoadMoreModule().loadMoreComplete();
            } else {
                // Missing data marks the end, so load more offers no further pages.
                adapter.getLoadMoreModule().loadMoreEnd();
            }
        } else {
            // On an error code the message is shown and the load-more state is left as it is.
            ToastUtils.showToast(response.getMsg());
        }
    }

}
