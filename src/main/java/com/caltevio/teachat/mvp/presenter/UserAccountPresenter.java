/*
 * Issues two requests of two strings each through ApiRepository and routes each raw BaseResponse
 * to a different PlainCallback method. login goes to deleteComment and reports through
 * onPlainActionDone. register goes to unblockUser and reports through onPlainLoaded. Both run the
 * call on the io scheduler and the callback on the Android main thread, and the two can be in
 * flight at once.
 */
package com.caltevio.teachat.mvp.presenter;

import com.caltevio.teachat.base.BaseObserver;
import com.caltevio.teachat.base.BasePresenter;
import com.caltevio.teachat.base.BaseResponse;
import com.caltevio.teachat.api.ApiRepository;
import com.caltevio.teachat.mvp.view.PlainCallback;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class UserAccountPresenter extends BasePresenter<PlainCallback> {

    private final ApiRepository api = new ApiRepository();

    public UserAccountPresenter( PlainCallback view) {
        super(view);
    }

    public void login( String uid,  String pwd) {
        // uid and pwd are forwarded in that order, with no checks for null or empty values here.
        api.deleteComment(uid, pwd)
                .subscribeOn( Schedulers.io())
                .observeOn( AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse>(getView()) {
                    @Override
                    public void onSuccess( BaseResponse response) {
                        getView().onPlainActionDone(response);

                    }

                    @Override
                    public void bindDisposable( Disposable d) {
                        addDisposable(d);
                    }
                });
    }

    public void register( String key,  String msg) {
        // key and msg reach unblockUser in that order; the raw response then goes to onPlainLoaded
        // rather than onPlainActionDone.
        api.unblockUser(key, msg)
                .subscribeOn( Schedulers.io())
                .observeOn( AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse>(getView()) {
                    @Override
                    public void onSuccess( BaseResponse response) {
                        getView().onPlainLoaded(response);
                    }

                    @Override
                    public void bindDisposable( Disposable d) {
                        addDisposable(d);
                    }
                });
    }
}
