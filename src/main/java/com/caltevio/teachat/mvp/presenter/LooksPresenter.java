/*
 * Loads a LooksBean for three string arguments by calling ApiRepository.fetchLooks on the io
 * scheduler. It then passes the wrapped response to the LooksCallback view's onLooksLoaded on the
 * Android main thread. The Disposable of each subscription goes to the inherited addDisposable.
 */
package com.caltevio.teachat.mvp.presenter;

import com.caltevio.teachat.base.BaseObserver;
import com.caltevio.teachat.base.BasePresenter;
import com.caltevio.teachat.base.BaseResponse;
import com.caltevio.teachat.bean.LooksBean;
import com.caltevio.teachat.api.ApiRepository;
import com.caltevio.teachat.mvp.view.LooksCallback;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class LooksPresenter extends BasePresenter<LooksCallback> {

    private final ApiRepository api = new ApiRepository();

    public LooksPresenter( LooksCallback view) {
        super(view);
    }

    public void loadLooks( String me, String mate,  String mode) {
        // me, mate and mode are forwarded unchanged and in the same order; nothing here checks
        // them for null or empty values.
        api.fetchLooks(me, mate, mode)
                .subscribeOn( Schedulers.io())
                .observeOn( AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<LooksBean>>(getView()) {
                    @Override
                    public void onSuccess( BaseResponse<LooksBean> response) {
                        getView().onLooksLoaded(response);
                    }

                    @Override
                    public void bindDisposable( Disposable d) {
                        addDisposable(d);
                    }
                });
    }
}
