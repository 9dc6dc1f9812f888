/*
 * Sends one request for a ReportCallback view. submit passes its two strings to
 * ApiRepository.changePassword, registers the subscription with the presenter and hands the
 * response to onReportSubmitted.
 */
package com.caltevio.teachat.mvp.presenter;

import com.caltevio.teachat.base.BaseObserver;
import com.caltevio.teachat.base.BasePresenter;
import com.caltevio.teachat.base.BaseResponse;
import com.caltevio.teachat.api.ApiRepository;
import com.caltevio.teachat.mvp.view.ReportCallback;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class ProfilePresenter extends BasePresenter<ReportCallback> {

    private final ApiRepository model;

    public ProfilePresenter(ReportCallback view) {
        super(view);
        model = new ApiRepository();
    }

    public void submit(String content, String target_user_id) {
        // Runs on the io scheduler and delivers the result on the main thread, so the view
        // callback may touch UI.
        model.changePassword(content, target_user_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse>(getView()) {
                    @Override
                    public void bindDisposable(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onSuccess(BaseResponse response) {
                        // Every call reaches this callback separately, so two submits give two
                        // reports.
                        getView().onReportSubmitted(response);
                    }
                });
    }
}
