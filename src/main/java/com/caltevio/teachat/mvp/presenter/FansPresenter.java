/*
 * Requests one page of a user's fans through ApiRepository.fetchFans and hands the full
 * BaseResponse list to the FansView's showFans. The request is subscribed on the RxJava I/O
 * scheduler and observed on the Android main thread, and its Disposable is passed to the inherited
 * addDisposable.
 */
package com.caltevio.teachat.mvp.presenter;

import com.caltevio.teachat.base.BaseObserver;
import com.caltevio.teachat.base.BasePresenter;
import com.caltevio.teachat.base.BaseResponse;
import com.caltevio.teachat.bean.FansBean;
import com.caltevio.teachat.api.ApiRepository;
import com.caltevio.teachat.mvp.view.FansView;

import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class FansPresenter extends BasePresenter<FansView> {

    private final ApiRepository api = new ApiRepository();

    public FansPresenter(FansView fansView) {
        super(fansView);
    }

    public void loadFans(String userId, String pageNo, String pageSize) {
        // userId, pageNo and pageSize are forwarded in that order as unparsed strings. The
        // presenter keeps no page counter, so each call is a fresh request for whatever page the
        // caller names.
        api.fetchFans(userId, pageNo, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<List<FansBean>>>(getView()) {
                    @Override
                    public void bindDisposable(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onSuccess(BaseResponse<List<FansBean>> fansList) {
                        getView().showFans(fansList);
                    }
                });
    }

}
