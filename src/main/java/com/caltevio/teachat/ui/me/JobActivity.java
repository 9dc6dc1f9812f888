/*
 * Two-column job picker. Categories from JobPresenter fill the left list, and the selected
 * category's children fill the right one. Tapping a category moves the selection; tapping a child
 * returns it to the caller as the "job" extra with RESULT_OK and closes the screen.
 */
package com.caltevio.teachat.ui.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.caltevio.teachat.R;
import com.caltevio.teachat.mvp.view.JobCallback;
import com.caltevio.teachat.mvp.presenter.JobPresenter;
import com.caltevio.teachat.util.ToastUtils;
import com.caltevio.teachat.base.BaseActivity;
import com.caltevio.teachat.base.BaseResponse;
import com.caltevio.teachat.bean.JobBean;
import com.caltevio.teachat.common.adapter.JobLeftAdapter;
import com.caltevio.teachat.common.adapter.JobRightAdapter;

import java.util.List;

/**
 * 职业
 */
public class JobActivity extends BaseActivity implements JobCallback {

    private JobLeftAdapter leftAdapter;
    private JobRightAdapter rightAdapter;

    public static Intent newIntent(Context context) {
        return new Intent(context, JobActivity.class);
    }

    /**
     * Marks only the item at position as selected, clears the flag on the rest, and shows that
     * item's children on the right. If position is outside the list, every item is cleared and the
     * right list is left unchanged.
     */
    private void selectCategory(int position,List<JobBean>jobs){
        for (int i = 0; i < jobs.size(); i++) {
            JobBean jobBean = jobs.get(i);
            if(i==position){
                jobBean.setSel(true);
                List<JobBean.ChildrenBean> childrens = jobBean.getChildren();
                rightAdapter.setNewInstance(childrens);
            }else{
                jobBean.setSel(false);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_job;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        JobPresenter presenter = new JobPresenter(this);

        RecyclerView leftCategoryView = findViewById(R.id.leftCategoryView);
        leftCategoryView.setLayoutManager(new LinearLayoutManager(this));
        leftCategoryView.setAdapter(leftAdapter = new JobLeftAdapter(this));
        leftAdapter.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                selectCategory(position,leftAdapter.getData());
                // Selection flags live on the beans, so the whole left list is redrawn to show the
                // new highlight.
                leftAdapter.notifyDataSetChanged();
            }

        });

        RecyclerView rightListView = findViewById(R.id.rightListView);
        rightListView.setLayoutManager(new LinearLayoutManager(this));
        rightListView.setAdapter(rightAdapter = new JobRightAdapter(this));
        rightAdapter.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                JobBean.ChildrenBean job = rightAdapter.getData().get(position);
                Intent intent = new Intent();
                // The caller reads the chosen child through the "job" key of the returned intent.
                intent.putExtra("job", job);
                setResult(RESULT_OK, intent);
                finish();
            }

        });

        // The loading dialog is shown before the request so the empty columns are covered while it
        // runs.
        loadingDialog.show();
        presenter.loadJobs();
    }

    @Override
    public void onJobsLoaded(BaseResponse<List<JobBean>> listBaseResponse) {
        int code = listBaseResponse.getCode();
        if (code == 0) {
            List<JobBean> data = listBaseResponse.getData();
            if (data != null && data.size() > 0) {
                // Selects the first category before the list reaches the adapter, so the first
                // render already shows it highlighted with its children on the right. A null or
                // empty list leaves both columns empty.
                selectCategory(0,data);
                leftAdapter.setNewInstance(data);
            }
        } else {
            // A failed load leaves both columns empty and only shows the server message.
            ToastUtils.showToast(listBaseResponse.getMsg());
        }
    }

    @Override
    protected String getTitleText() {
        return "请选择职业";
    }

    @Override
    protected int getTitleBarBackground() {
        return R.color.button_title_bg;
    }

}
