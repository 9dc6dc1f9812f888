/*
 * Loads a task list and a coin balance for a TaskCallback view through two independent requests.
 * Each is subscribed on the io scheduler, observed on the main thread, and has its Disposable
 * registered with the presenter via addDisposable. onTasksLoaded receives a list of the nested
 * TaskBean.Task type, and onCoinsLoaded receives a CoinsBean. Neither call waits for the other.
 */
package com.caltevio.teachat.mvp.presenter;

import com.caltevio.teachat.base.BaseObserver;
import com.caltevio.teachat.base.BasePresenter;
import com.caltevio.teachat.base.BaseResponse;
import com.caltevio.teachat.bean.CoinsBean;
import com.caltevio.teachat.bean.TaskBean;
import com.caltevio.teachat.api.ApiRepository;
import com.caltevio.teachat.mvp.view.TaskCallback;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class TaskPresenter extends BasePresenter<TaskCallback> {

    private final ApiRepository api = new ApiRepository();

    public TaskPresenter(TaskCallback view) {
        super(view);
    }

    /**
     * The element type is TaskBean.Task, not TaskBean, so the view works with the nested entries
     * directly.
     */
    public void loadTasks() {
        api.fetchTasks()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<List<TaskBean.Task>>>(getView()) {
                    @Override
                    public void bindDisposable(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onSuccess(BaseResponse<List<TaskBean.Task>> response) {
                        getView().onTasksLoaded(response);
                    }
                });
    }

    /**
     * userId is sent as given. The CoinsBean response is delivered separately from the task list,
     * so the two can finish in either order.
     */
    public void loadCoins(String userId) {
        api.fetchCoins(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<CoinsBean>>(getView()) {
                    @Override
                    public void bindDisposable(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onSuccess(BaseResponse<CoinsBean> response) {
                        // getView() is read again when the response arrives, so it refers to
                        // whatever view the presenter holds at that moment.
                        getView().onCoinsLoaded(response);
                    }
                });
    }
}
