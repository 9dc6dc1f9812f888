/*
 * Loads about-us content for an AboutUsCallback view. loadAboutUs asks ApiRepository.fetchAboutUs
 * for the data and passes the response to the view's onAboutUsLoaded. The subscription's
 * disposable is handed to the presenter through addDisposable, and BaseObserver, which is given
 * the view, handles the rest of the stream.
 */
package com.caltevio.teachat.mvp.presenter;

import com.caltevio.teachat.base.BaseObserver;
import com.caltevio.teachat.base.BasePresenter;
import com.caltevio.teachat.base.BaseResponse;
import com.caltevio.teachat.bean.AboutUsBean;
import com.caltevio.teachat.api.ApiRepository;
import com.caltevio.teachat.mvp.view.AboutUsCallback;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class AboutUsPresenter extends BasePresenter<AboutUsCallback> {

    /**
     * Each presenter builds its own repository instance in the constructor.
     */
    private final ApiRepository model;

    public AboutUsPresenter(AboutUsCallback view) {
        super(view);
        model = new ApiRepository();
    }

    public void loadAboutUs() {
        // Subscribes on the io scheduler and observes on the main thread so the view is
        // updated on the UI thread.
        model.fetchAboutUs()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<AboutUsBean>>(getView()) {
                    @Override
                    public void bindDisposable(Disposable disposable) {
                        // Passes the subscription to the base presenter's addDisposable so it is
                        // tracked with the presenter's other requests.
                        addDisposable(disposable);
                    }

                    @Override
                    public void onSuccess(BaseResponse<AboutUsBean> response) {
                        // The view receives the whole BaseResponse wrapper and reads the
                        // AboutUsBean from it.
                        getView().onAboutUsLoaded(response);
                    }
                });
    }
}
