/*
 * Sends a two-string verification request through ApiRepository.sendVerification and hands the raw
 * BaseResponse to the TextCallback view's onTextLoaded. The request is subscribed on the RxJava
 * I/O scheduler and observed on the Android main thread, so the view callback runs on the UI
 * thread.
 */
package com.caltevio.teachat.mvp.presenter;

import com.caltevio.teachat.base.BaseObserver;
import com.caltevio.teachat.base.BasePresenter;
import com.caltevio.teachat.base.BaseResponse;
import com.caltevio.teachat.api.ApiRepository;
import com.caltevio.teachat.mvp.view.TextCallback;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class ActionPresenter extends BasePresenter<TextCallback> {

    private final ApiRepository api = new ApiRepository();

    public ActionPresenter(TextCallback callback) {
        super(callback);
    }

    public void applyAction(String text1, String text2) {
        api.sendVerification(text1, text2)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse>(getView()) {
                    @Override
                    public void bindDisposable(Disposable d) {
                        // Passing the Disposable to the inherited addDisposable ties this request
                        // to the presenter, so whatever the base class does with its disposables
                        // also applies here.
                        addDisposable(d);
                    }

                    @Override
                    public void onSuccess(BaseResponse baseBean) {
                        // The whole BaseResponse is passed on, not just its data field.
                        getView().onTextLoaded(baseBean);
                    }
                });
    }
}
