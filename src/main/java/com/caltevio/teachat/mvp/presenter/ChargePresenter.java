/*
 * Reads and writes charge settings for a ChargeCallback view through three independent requests.
 * loadChargeSet fetches a ChargeSetBean. updateCharge goes through submitApplication and
 * saveChargeSet through saveDraft, and each reports a plain BaseBean response to its own view
 * callback. Every request registers its disposable with the presenter, and none waits for another,
 * so results can arrive in any order.
 */
package com.caltevio.teachat.mvp.presenter;

import com.caltevio.teachat.base.BaseObserver;
import com.caltevio.teachat.base.BasePresenter;
import com.caltevio.teachat.base.BaseResponse;
import com.caltevio.teachat.bean.BaseBean;
import com.caltevio.teachat.bean.ChargeSetBean;
import com.caltevio.teachat.api.ApiRepository;
import com.caltevio.teachat.mvp.view.ChargeCallback;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class ChargePresenter extends BasePresenter<ChargeCallback> {

    private final ApiRepository model;

    public ChargePresenter(ChargeCallback view) {
        super(view);
        model = new ApiRepository();
    }


    /**
     * Results reach onChargeSettingsLoaded on the main thread after work on the io scheduler.
     */
    public void loadChargeSet() {
        // fetchChargeSettings takes no arguments, so every call reloads the whole settings object.
        model.fetchChargeSettings()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<ChargeSetBean>>(getView()) {
                    @Override
                    public void bindDisposable(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onSuccess(BaseResponse<ChargeSetBean> response) {
                        getView().onChargeSettingsLoaded(response);
                    }
                });
    }


    /**
     * os and push_token are forwarded to submitApplication in that order, and onChargeUpdated
     * receives the result.
     */
    public void updateCharge(String os, String push_token) {
        model.submitApplication(os, push_token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<BaseBean>>(getView()) {
                    @Override
                    public void bindDisposable(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onSuccess(BaseResponse<BaseBean> response) {
                        getView().onChargeUpdated(response);
                    }
                });
    }

    /**
     * debug and push_id go to saveDraft unchanged. The response reaches onChargeActionDone, a
     * different callback from updateCharge's, so the view can tell the two results apart.
     */
    public void saveChargeSet(String debug, String push_id) {
        model.saveDraft(debug, push_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<BaseBean>>(getView()) {
                    @Override
                    public void bindDisposable(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onSuccess(BaseResponse<BaseBean> response) {
                        getView().onChargeActionDone(response);
                    }
                });
    }

}
