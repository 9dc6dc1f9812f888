/*
 * Fetches ads for an id and passes them to an AdCallback view. loadAds calls
 * ApiRepository.fetchAds, registers the subscription with the presenter through addDisposable, and
 * hands the list response to onAdsLoaded.
 */
package com.caltevio.teachat.mvp.presenter;

import com.caltevio.teachat.base.BaseObserver;
import com.caltevio.teachat.base.BasePresenter;
import com.caltevio.teachat.base.BaseResponse;
import com.caltevio.teachat.bean.AdBean;
import com.caltevio.teachat.api.ApiRepository;
import com.caltevio.teachat.mvp.view.AdCallback;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class AdPresenter extends BasePresenter<AdCallback> {

    private final ApiRepository model;

    public AdPresenter(AdCallback view) {
        super(view);
        model = new ApiRepository();
    }

    /**
     * The id is passed through unchanged. Each call starts a new request, so repeated calls can
     * deliver onAdsLoaded more than once.
     */
    public void loadAds(String id) {
        // Fetches on the io scheduler and observes on the main thread before touching the
        // view.
        model.fetchAds(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<List<AdBean>>>(getView()) {
                    @Override
                    public void bindDisposable(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onSuccess(BaseResponse<List<AdBean>> response) {
                        // The response wraps a List of AdBean, and the view gets the whole
                        // wrapper.
                        getView().onAdsLoaded(response);
                    }
                });
    }
}
