/*
 * Runs one request for an ActionCallback view. loadBaseInfo calls ApiRepository.claimDailyReward
 * and passes the BaseResponse to onActionDone. The subscription's disposable is registered with
 * the presenter through addDisposable.
 */
package com.caltevio.teachat.mvp.presenter;

import com.caltevio.teachat.base.BaseObserver;
import com.caltevio.teachat.base.BasePresenter;
import com.caltevio.teachat.base.BaseResponse;
import com.caltevio.teachat.bean.BaseBean;
import com.caltevio.teachat.api.ApiRepository;
import com.caltevio.teachat.mvp.view.ActionCallback;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class BaseInfoPresenter extends BasePresenter<ActionCallback> {

    private final ApiRepository model;

    public BaseInfoPresenter(ActionCallback view) {
        super(view);
        model = new ApiRepository();
    }


    /**
     * Takes no input, and every call issues a fresh claimDailyReward request. Calling it twice
     * therefore sends two requests and can call onActionDone twice.
     */
    public void loadBaseInfo() {
        // Network work on the io scheduler; the callback is delivered on the main thread.
        model.claimDailyReward()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<BaseBean>>(getView()) {
                    @Override
                    public void bindDisposable(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onSuccess(BaseResponse<BaseBean> response) {
                        // The view gets the plain BaseBean response.
                        getView().onActionDone(response);
                    }
                });
    }
}
