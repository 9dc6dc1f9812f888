/*
 * Builds the task centre screen: a list of tasks split into two titled sections, an ad banner
 * above it, and the daily sign-in dialog. `initViews` starts two independent loads, tasks through
 * a local `TaskPresenter` that answers in `onTasksLoaded`, and ads through the `AdPresenter` held
 * in `taskPresenter` that answers in `onAdsLoaded`. `adList` is shared between the banner adapter
 * and the banner click handler, so a click position is looked up in the same list the banner
 * shows.
 */
package com.caltevio.teachat.ui.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caltevio.teachat.R;
import com.caltevio.teachat.mvp.view.AdCallback;
import com.caltevio.teachat.mvp.view.TaskCallback;
import com.caltevio.teachat.mvp.presenter.AdPresenter;
import com.caltevio.teachat.mvp.presenter.TaskPresenter;
import com.caltevio.teachat.network.UrlUtils;
import com.caltevio.teachat.util.AppUtils;
import com.caltevio.teachat.util.DialogManager;
import com.caltevio.teachat.util.ImageLoader;
import com.caltevio.teachat.util.ToastUtils;
import com.caltevio.teachat.base.BaseActivity;
import com.caltevio.teachat.base.BaseResponse;
import com.caltevio.teachat.bean.AdBean;
import com.caltevio.teachat.bean.CoinsBean;
import com.caltevio.teachat.bean.TaskBean;
import com.caltevio.teachat.common.adapter.TaskAdapter;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.taobao.accs.AccsClientConfig;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;

import java.util.ArrayList;
import java.util.List;

public class TaskActivity extends BaseActivity implements TaskCallback, AdCallback {
    private TaskAdapter taskAdapter;
    private Banner banner;
    private AdPresenter taskPresenter;
    /**
     * The same list instance is given to the banner adapter and read by `onBannerClick`, so it is
     * refilled in place rather than replaced.
     */
    private List<AdBean> adList = new ArrayList<>();

    public static Intent createIntent(Context context) {
        return new Intent(context, TaskActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_task;
    }

    @Override
    protected int getTitleBarBackground() {
        return 0;
    }

    @Override
    protected String getTitleText() {
        return "任务中心";
    }

    @Override
    public void onAdsLoaded(BaseResponse<List<AdBean>> response) {
        if (response.getCode() == 0) {
            List<AdBean> ads = response.getData();
            // An empty or null ad list hides the banner; a failed response only shows a toast and
            // leaves the banner as it was.
            if (ads != null && ads.size() > 0) {
                banner.setVisibility(View.VISIBLE);
                adList.clear();
                adList.addAll(ads);
                banner.setDatas(adList);
            } else {
                banner.setVisibility(View.GONE);
            }
        } else {
            ToastUtils.showToast(response.getMsg());
        }
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Kept only as a local; its reply still arrives through this activity's `onTasksLoaded`.
        TaskPresenter presenter = new TaskPresenter(this);
        taskPresenter = new AdPresenter(this);
        RecyclerView taskRecycler = findViewById(R.id.list);
        taskRecycler.setLayoutManager(new LinearLayoutManager(this));
        taskAdapter = new TaskAdapter(this);
        taskRecycler.setAdapter(taskAdapter);
        loadingDialog.show();
        presenter.loadTasks();
        banner = findViewById(R.id.banner);
        // The banner height keeps a 750:158 width-to-height ratio using integer maths: a 1080 px
        // wide screen gives 1080 * 158 / 750 = 227 px.
        int screenHeight = QMUIDisplayHelper.getScreenWidth(this);
        ViewGroup.LayoutParams params = banner.getLayoutParams();
        params.height = screenHeight * 158 / 750;
        banner.setAdapter(new BannerImageAdapter<AdBean>(adList) {
            @Override
            public void onBindView(BannerImageHolder holder, AdBean data, int position, int size) {
                // Each ad image path is turned into a full URL before loading, and GIFs are
                // handled too.
                ImageLoader.loadImageOrGif(TaskActivity.this, UrlUtils.toFullUrl(data.getAdimg()), holder.imageView);
            }
        }).addBannerLifecycleObserver(this).setOnBannerListener((data, position) -> onBannerClick(data,position));
        // Ads load alongside tasks; the two replies can arrive in either order.
        taskPresenter.loadAds("0");
        // The daily sign-in calendar; it shows itself once the sign info arrives.
        DialogManager.newInstance().showSignDialog(this, null);
    }

    /**
     * The clicked item passed in as `data` is not used; the ad is looked up by position in
     * `adList`, which mirrors the banner's data.
     */
    private void onBannerClick(Object data,int pos) {
        AdBean adBean = adList.get(pos);
        AppUtils.openUrl(AccsClientConfig.getContext(), adBean.getAdurl());
    }

    @Override
    public void onTasksLoaded(BaseResponse<List<TaskBean.Task>> response) {
        if (response.getCode() == 0) {
            List<TaskBean.Task> tasks = response.getData();
            List<TaskBean> taskList = new ArrayList<>();
            List<TaskBean.Task> tasksForNovice = new ArrayList<>();
            List<TaskBean.Task> tasksForDaily = new ArrayList<>();
            // A null or empty task list still falls through and produces both sections with no
            // tasks in them.
            if (tasks != null && tasks.size() > 0) {
                for (int i = 0; i < tasks.size(); i++) {
                    TaskBean.Task task = tasks.get(i);
                    // Type 0 goes to the novice section and every other type to the daily one:
                    // types [0, 1, 2, 0] give two novice and two daily tasks.
                    if (task.getType() == 0) {
                        tasksForNovice.add(task);
                    } else {
                        tasksForDaily.add(task);
                    }
                }
            }
            TaskBean taskBean1 = new TaskBean();
            taskBean1.setTitle("新手任务");
            taskBean1.setTask(tasksForNovice);
            TaskBean taskBean2 = new TaskBean();
            taskBean2.setTitle("每日任务");
            taskBean2.setTask(tasksForDaily);
            // Section order is fixed, novice first and daily second, and the adapter's data is
            // replaced with these two sections.
            taskList.add(taskBean1);
            taskList.add(taskBean2);
            taskAdapter.setNewInstance(taskList);
        } else {
            ToastUtils.showToast(response.getMsg());
        }
    }

    @Override
    public void onCoinsLoaded(BaseResponse<CoinsBean> response) {
    }
}
