/*
 * Loads a list of JobBean for a JobCallback view. The single method subscribes on the io
 * scheduler, delivers on the main thread so the view can update its widgets, and registers the
 * Disposable with the presenter. The whole response, list included, goes to onJobsLoaded.
 */
package com.caltevio.teachat.mvp.presenter;

import com.caltevio.teachat.base.BaseObserver;
import com.caltevio.teachat.base.BasePresenter;
import com.caltevio.teachat.base.BaseResponse;
import com.caltevio.teachat.bean.JobBean;
import com.caltevio.teachat.api.ApiRepository;
import com.caltevio.teachat.mvp.view.JobCallback;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class JobPresenter extends BasePresenter<JobCallback> {

    private final ApiRepository api = new ApiRepository();

    public JobPresenter(JobCallback view) {
        super(view);
    }

    /**
     * No arguments are sent. Repeated calls each issue their own request and each deliver their
     * own onJobsLoaded.
     */
    public void loadJobs() {
        api.fetchJobs()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<List<JobBean>>>(getView()) {
                    @Override
                    public void bindDisposable(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onSuccess(BaseResponse<List<JobBean>> response) {
                        // The list stays inside the BaseResponse. Any null or empty handling is
                        // left to the view.
                        getView().onJobsLoaded(response);
                    }
                });
    }
}
