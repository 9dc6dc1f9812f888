/*
 * Requests a single PointsBean for a PointsCallback view. The network work is subscribed on the io
 * scheduler and the result is switched to the main thread. The subscription's Disposable goes to
 * addDisposable, and the full response is handed to onPointsLoaded on success.
 */
package com.caltevio.teachat.mvp.presenter;

import com.caltevio.teachat.base.BaseObserver;
import com.caltevio.teachat.base.BasePresenter;
import com.caltevio.teachat.base.BaseResponse;
import com.caltevio.teachat.bean.PointsBean;
import com.caltevio.teachat.api.ApiRepository;
import com.caltevio.teachat.mvp.view.PointsCallback;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class PointsPresenter extends BasePresenter<PointsCallback> {

    private final ApiRepository api = new ApiRepository();

    public PointsPresenter(PointsCallback view) {
        super(view);
    }

    /**
     * No input is sent. Calling this twice leads to two onPointsLoaded calls, one per response.
     */
    public void loadPoints() {
        api.fetchPoints()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<PointsBean>>(getView()) {
                    @Override
                    public void bindDisposable(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onSuccess(BaseResponse<PointsBean> response) {
                        // The view receives the wrapper rather than the bare PointsBean, so it can
                        // inspect the response as a whole.
                        getView().onPointsLoaded(response);
                    }
                });
    }
}
