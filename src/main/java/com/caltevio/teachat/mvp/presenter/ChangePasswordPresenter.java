/*
 * Sends two strings through ApiRepository.blockUser and hands the BaseResponse<BaseBean> result to
 * the ActionCallback2 view. Each call to changePassword builds and subscribes a fresh RxJava
 * chain, so calls run independently of each other. Each chain's Disposable is given to the
 * inherited BasePresenter.
 */
package com.caltevio.teachat.mvp.presenter;

import com.caltevio.teachat.base.BaseObserver;
import com.caltevio.teachat.base.BasePresenter;
import com.caltevio.teachat.base.BaseResponse;
import com.caltevio.teachat.bean.BaseBean;
import com.caltevio.teachat.api.ApiRepository;
import com.caltevio.teachat.mvp.view.ActionCallback2;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class ChangePasswordPresenter extends BasePresenter<ActionCallback2> {

    /**
     * Each presenter instance creates its own repository, so no repository state is shared with
     * other presenters.
     */
    private final ApiRepository api = new ApiRepository();

    public ChangePasswordPresenter( ActionCallback2 view) {
        super(view);
    }

    /**
     * Calls api.blockUser (the like of a dynamic) with key and msg and forwards the response to
     * onBeanActionDone on the main thread.
     */
    public void changePassword( String key,  String msg) {
        // The io scheduler keeps the repository call off the Android main thread, which must stay
        // free for UI work.
        api.blockUser(key, msg)
                .subscribeOn( Schedulers.io())
                .observeOn( AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<BaseBean>>(getView()) {
                    @Override
                    public void onSuccess( BaseResponse<BaseBean> response) {
                        getView().onBeanActionDone(response);
                    }

                    @Override
                    public void bindDisposable( Disposable d) {
                        // This is the only place the presenter gets a handle on the running
                        // request; without it nothing here could cancel the request.
                        addDisposable(d);
                    }
                });
    }
}
