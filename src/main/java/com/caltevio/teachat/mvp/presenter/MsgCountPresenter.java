/*
 * Fetches a MsgCountBean through ApiRepository.fetchMsgCount with no arguments, running the
 * request on the io scheduler. It delivers the wrapped result to the MsgCountCallback view's
 * onMsgCountLoaded on the Android main thread, where the view may update its widgets.
 */
package com.caltevio.teachat.mvp.presenter;

import com.caltevio.teachat.base.BaseObserver;
import com.caltevio.teachat.base.BasePresenter;
import com.caltevio.teachat.base.BaseResponse;
import com.caltevio.teachat.bean.MsgCountBean;
import com.caltevio.teachat.api.ApiRepository;
import com.caltevio.teachat.mvp.view.MsgCountCallback;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class MsgCountPresenter extends BasePresenter<MsgCountCallback> {

    private final ApiRepository api = new ApiRepository();

    public MsgCountPresenter(MsgCountCallback view) {
        super(view);
    }

    public void loadMsgCount() {
        // Every call starts a new request, since the presenter keeps no cached count or flag for a
        // request already in flight.
        api.fetchMsgCount()
                .subscribeOn( Schedulers.io())
                .observeOn( AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<MsgCountBean>>(getView()) {
                    @Override
                    public void onSuccess( BaseResponse<MsgCountBean> response) {
                        getView().onMsgCountLoaded(response);
                    }

                    @Override
                    public void bindDisposable(Disposable d) {
                        // Passing the Disposable to the base presenter is the only place this
                        // presenter keeps a reference to the running request.
                        addDisposable(d);
                    }
                });
    }
}
