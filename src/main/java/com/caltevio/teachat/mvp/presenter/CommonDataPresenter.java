/*
 * Fetches common data through ApiRepository.fetchCommonData, which takes no arguments, and passes
 * the full BaseResponse<CommonDataBean> to the CommonDataCallback view's onCommonDataLoaded. The
 * call runs on the RxJava I/O scheduler, its result is observed on the Android main thread, and
 * the Disposable is handed to the inherited addDisposable.
 */
package com.caltevio.teachat.mvp.presenter;

import com.caltevio.teachat.base.BaseObserver;
import com.caltevio.teachat.base.BasePresenter;
import com.caltevio.teachat.base.BaseResponse;
import com.caltevio.teachat.bean.CommonDataBean;
import com.caltevio.teachat.api.ApiRepository;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * <p>通用数据相关的 Presenter</p>
 */
public class CommonDataPresenter extends BasePresenter<com.caltevio.teachat.mvp.view.CommonDataCallback> {

    private final ApiRepository api = new ApiRepository();

    public CommonDataPresenter(com.caltevio.teachat.mvp.view.CommonDataCallback view) {
        super(view);
    }

    public void loadCommonData() {
        // Each call to loadCommonData starts a new, independent request; nothing here cancels or
        // deduplicates an earlier one that is still in flight.
        api.fetchCommonData()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<CommonDataBean>>(getView()) {
                    @Override
                    public void bindDisposable(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onSuccess(BaseResponse<CommonDataBean> baseBean) {
                        getView().onCommonDataLoaded(baseBean);
                    }
                });
    }
}
