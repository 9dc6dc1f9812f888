/*
 * Submits four strings through ApiRepository.submitCertificate, with the call subscribed on the io
 * scheduler. It reports the BaseResponse<BaseBean> to the SimpleActionCallback view's
 * onSimpleActionDone on the Android main thread.
 */
package com.caltevio.teachat.mvp.presenter;

import com.caltevio.teachat.base.BaseObserver;
import com.caltevio.teachat.base.BasePresenter;
import com.caltevio.teachat.base.BaseResponse;
import com.caltevio.teachat.bean.BaseBean;
import com.caltevio.teachat.api.ApiRepository;
import com.caltevio.teachat.mvp.view.SimpleActionCallback;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class SubmitPresenter extends BasePresenter<SimpleActionCallback> {

    private final ApiRepository api = new ApiRepository();

    public SubmitPresenter( SimpleActionCallback view) {
        super(view);
    }

    public void submit( String key,  String msg,  String ts,  String filePic) {
        // Each call to submit starts its own request; the presenter keeps no in-flight flag, so
        // calling it twice sends two submissions.
        api.submitCertificate(key, msg, ts, filePic)
                .subscribeOn( Schedulers.io())
                .observeOn( AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<BaseBean>>(getView()) {
                    @Override
                    public void onSuccess( BaseResponse<BaseBean> response) {
                        getView().onSimpleActionDone(response);
                    }

                    @Override
                    public void bindDisposable( Disposable d) {
                        // The Disposable is the presenter's only handle on the running request.
                        addDisposable(d);
                    }
                });
    }
}
