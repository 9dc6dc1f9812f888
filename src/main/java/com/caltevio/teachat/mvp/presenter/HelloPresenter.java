/*
 * Sends one request keyed by an id and loads a list of HelloBean items, reporting each result to
 * the HelloCallback view. Both requests are subscribed on an RxJava IO thread, observed on the
 * Android main thread, and register their Disposable with the presenter through addDisposable.
 */
package com.caltevio.teachat.mvp.presenter;

import com.caltevio.teachat.base.BaseObserver;
import com.caltevio.teachat.base.BasePresenter;
import com.caltevio.teachat.base.BaseResponse;
import com.caltevio.teachat.bean.BaseBean;
import com.caltevio.teachat.bean.HelloBean;
import com.caltevio.teachat.api.ApiRepository;
import com.caltevio.teachat.mvp.view.HelloCallback;

import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class HelloPresenter extends BasePresenter<HelloCallback> {
    /**
     * A separate repository instance per presenter; nothing here shares it with other presenters.
     */
    private final ApiRepository apiService = new ApiRepository();

    public HelloPresenter(HelloCallback mvpView) {
        super(mvpView);
    }

    /**
     * The id goes to ApiRepository.removeFan, and a successful BaseBean response is reported
     * through onHelloSent.
     */
    public void loadHello(String id) {
        apiService.removeFan(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<BaseBean>>(getView()) {
                    @Override
                    public void bindDisposable(Disposable d) {
                        HelloPresenter.this.addDisposable(d);
                    }

                    @Override
                    public void onSuccess(BaseResponse<BaseBean> t) {
                        HelloPresenter.this.getView().onHelloSent(t);
                    }
                });
    }

    public void loadHelloList() {
        // Takes no arguments; fetchHellos returns the list wrapped in a BaseResponse.
        apiService.fetchHellos()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<List<HelloBean>>>(getView()) {
                    @Override
                    public void bindDisposable(Disposable d) {
                        HelloPresenter.this.addDisposable(d);
                    }

                    @Override
                    public void onSuccess(BaseResponse<List<HelloBean>> t) {
                        // Called on the main thread, so the view may update widgets directly from
                        // the list.
                        HelloPresenter.this.getView().onHellosLoaded(t);
                    }
                });
    }
}
