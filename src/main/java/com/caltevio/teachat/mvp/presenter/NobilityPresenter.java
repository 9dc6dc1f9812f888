/*
 * Fetches a list of NobilityBean for a NobilityCallback view. The request is subscribed on the io
 * scheduler and observed on the main thread, so onNobilityLoaded always runs on the UI thread. Its
 * Disposable is passed to the inherited addDisposable, and on success the full response is
 * forwarded untouched.
 */
package com.caltevio.teachat.mvp.presenter;

import com.caltevio.teachat.base.BaseObserver;
import com.caltevio.teachat.base.BasePresenter;
import com.caltevio.teachat.base.BaseResponse;
import com.caltevio.teachat.bean.NobilityBean;
import com.caltevio.teachat.api.ApiRepository;
import com.caltevio.teachat.mvp.view.NobilityCallback;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class NobilityPresenter extends BasePresenter<NobilityCallback> {

    private final ApiRepository api = new ApiRepository();

    public NobilityPresenter(NobilityCallback view) {
        super(view);
    }

    /**
     * Takes no parameters. Each call starts a fresh request with its own observer.
     */
    public void loadNobility() {
        api.fetchNobility()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<List<NobilityBean>>>(getView()) {
                    @Override
                    public void bindDisposable(Disposable disposable) {
                        // Registering the Disposable through the presenter ties this subscription
                        // to the presenter that started it.
                        addDisposable(disposable);
                    }

                    @Override
                    public void onSuccess(BaseResponse<List<NobilityBean>> response) {
                        getView().onNobilityLoaded(response);
                    }
                });
    }
}
