/*
 * Fetches a numeric balance for a BalanceCallback view. The ApiRepository request runs on the
 * RxJava I/O scheduler, the reply is delivered on the Android main thread, and the Disposable is
 * handed to the inherited addDisposable.
 */
package com.caltevio.teachat.mvp.presenter;

import com.caltevio.teachat.api.ApiRepository;
import com.caltevio.teachat.base.BaseObserver;
import com.caltevio.teachat.base.BasePresenter;
import com.caltevio.teachat.base.BaseResponse;
import com.caltevio.teachat.mvp.view.BalanceCallback;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ScorePresenter extends BasePresenter<BalanceCallback> {

    public ScorePresenter(BalanceCallback view) {
        super(view);
    }

    private final ApiRepository apiService = new ApiRepository();

    /**
     * The balance arrives as a boxed Double and goes to onBalanceLoaded without any unboxing,
     * rounding or formatting in this class.
     */
    public void loadScore() {
        apiService.fetchBalance()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<Double>>(getView()) {
                    @Override
                    public void bindDisposable(io.reactivex.disposables.Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onSuccess(BaseResponse<Double> response) {
                        getView().onBalanceLoaded(response);
                    }
                });
    }
}
