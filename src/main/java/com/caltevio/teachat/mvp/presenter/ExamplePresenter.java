/*
 * Fetches the example introduction from ApiRepository and hands the response to the IntroCallback
 * view. The request runs on an RxJava IO thread, its result is delivered on the Android main
 * thread, and the subscription's Disposable is registered with the presenter through
 * addDisposable.
 */
package com.caltevio.teachat.mvp.presenter;

import com.caltevio.teachat.base.BaseObserver;
import com.caltevio.teachat.base.BasePresenter;
import com.caltevio.teachat.base.BaseResponse;
import com.caltevio.teachat.bean.ExampleIntroductBean;
import com.caltevio.teachat.api.ApiRepository;
import com.caltevio.teachat.mvp.view.IntroCallback;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class ExamplePresenter extends BasePresenter<IntroCallback> {
    /**
     * Each presenter instance builds its own repository, and the field is final, so every request
     * from this presenter goes through the same object.
     */
    private final ApiRepository apiService = new ApiRepository();

    public ExamplePresenter(IntroCallback mvpView) {
        super(mvpView);
    }

    public void loadExampleIntroduction() {
        apiService.fetchIntroExample()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<ExampleIntroductBean>>(getView()) {
                    @Override
                    public void bindDisposable(Disposable d) {
                        ExamplePresenter.this.addDisposable(d);
                    }

                    @Override
                    public void onSuccess(BaseResponse<ExampleIntroductBean> t) {
                        // This runs on the main thread because of observeOn, and the view receives
                        // the whole BaseResponse wrapper, not only its payload.
                        ExamplePresenter.this.getView().onIntroLoaded(t);
                    }
                });
    }
}
