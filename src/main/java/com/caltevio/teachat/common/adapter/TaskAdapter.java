/*
 * Shows task groups as rows, each with a title and its own nested vertical list of tasks drawn by
 * TaskItemAdapter. Tapping a nested task opens that task's URL through AppUtils unless the task is
 * already complete, so tapping a finished task does nothing.
 */
package com.caltevio.teachat.common.adapter;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.caltevio.teachat.R;
import com.caltevio.teachat.util.AppUtils;
import com.caltevio.teachat.bean.TaskBean;

public class TaskAdapter extends BaseQuickAdapter<TaskBean, BaseViewHolder> {

    private final Context context;

    public TaskAdapter(Context context) {
        super(R.layout.item_task);
        this.context = context;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, TaskBean item) {
        helper.setText(R.id.tvTitle, item.getTitle());
        RecyclerView recyclerView = helper.getView(R.id.childRv);
        // A new layout manager and child adapter are made on every bind, so a recycled row is
        // rebuilt from this group's task list instead of showing the previous group's data.
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        TaskItemAdapter itemAdapter = new TaskItemAdapter(context);
        itemAdapter.setNewInstance(item.getTask());
        recyclerView.setAdapter(itemAdapter);
        itemAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, final int position) {
                // The position indexes the child adapter's data, not the outer list of groups.
                TaskBean.Task bean = itemAdapter.getData().get(position);
                String url = bean.getUrl();
                if (!bean.isComplete()) {
                    AppUtils.openUrl(context, url);
                }
            }
        });
    }
}
