/*
 * Connects a StringActionCallback view to two independent repository requests and reports each
 * result back to that view. loadToken takes no input and expects a String payload, while
 * updateAccount sends two strings and receives an untyped BaseResponse. Both follow the same path:
 * the request is subscribed on the io scheduler, observed on the Android main thread, and its
 * Disposable is passed to the inherited addDisposable. On success the whole response goes to the
 * view, and neither method depends on the other having run.
 */
package com.caltevio.teachat.mvp.presenter;

import com.caltevio.teachat.base.BaseObserver;
import com.caltevio.teachat.base.BasePresenter;
import com.caltevio.teachat.base.BaseResponse;
import com.caltevio.teachat.api.ApiRepository;
import com.caltevio.teachat.mvp.view.StringActionCallback;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class AccountPresenter2 extends BasePresenter<StringActionCallback> {

    /**
     * Each presenter instance creates its own repository when it is constructed and never
     * reassigns it.
     */
    private final ApiRepository api = new ApiRepository();

    public AccountPresenter2(StringActionCallback view) {
        super(view);
    }

    /**
     * onStringSaved receives the full BaseResponse, so the view reads the String out of it itself.
     */
    public void loadToken() {
        api.fetchToken()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<String>>(getView()) {
                    @Override
                    public void bindDisposable(Disposable disposable) {
                        // The subscription's Disposable is handed to the presenter's addDisposable
                        // as soon as the observer receives it.
                        addDisposable(disposable);
                    }

                    @Override
                    public void onSuccess(BaseResponse<String> response) {
                        getView().onStringSaved(response);
                    }
                });
    }

    /**
     * Both strings reach the repository unchanged and in the same order. The raw BaseResponse type
     * means the view gets no typed payload.
     */
    public void updateAccount(String first, String second) {
        api.subscribeTopic(first, second)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse>(getView()) {
                    @Override
                    public void bindDisposable(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onSuccess(BaseResponse response) {
                        getView().onStringActionDone(response);
                    }
                });
    }
}
