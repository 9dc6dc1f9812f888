/*
 * Handles a SignCallback view's two requests: a write that takes one code string, and a read that
 * returns a SignBean. Both subscribe on the io scheduler, observe on the main thread, and register
 * their Disposable with addDisposable. The write reports to onSignDone and the read to
 * onSignInfoLoaded. Nothing here runs loadSignInfo again after submitCheckIn succeeds, so the view
 * must call it if it wants fresh data.
 */
package com.caltevio.teachat.mvp.presenter;

import com.caltevio.teachat.base.BaseObserver;
import com.caltevio.teachat.base.BasePresenter;
import com.caltevio.teachat.base.BaseResponse;
import com.caltevio.teachat.bean.BaseBean;
import com.caltevio.teachat.bean.SignBean;
import com.caltevio.teachat.api.ApiRepository;
import com.caltevio.teachat.mvp.view.SignCallback;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class SignPresenter extends BasePresenter<SignCallback> {

    private final ApiRepository api = new ApiRepository();

    public SignPresenter(SignCallback view) {
        super(view);
    }

    /**
     * code is forwarded unchanged, with no null or empty test. The reply is a BaseBean wrapped in
     * BaseResponse.
     */
    public void submitCheckIn(String code) {
        api.cancelOrder(code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<BaseBean>>(getView()) {
                    @Override
                    public void bindDisposable(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onSuccess(BaseResponse<BaseBean> response) {
                        getView().onSignDone(response);
                    }
                });
    }

    /**
     * Takes no arguments. Calling it repeatedly issues a request each time, and nothing cancels an
     * earlier one.
     */
    public void loadSignInfo() {
        api.fetchSign()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<SignBean>>(getView()) {
                    @Override
                    public void bindDisposable(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onSuccess(BaseResponse<SignBean> response) {
                        getView().onSignInfoLoaded(response);
                    }
                });
    }
}
