/*
 * Loads gift data and a list of id/title columns from ApiRepository and forwards each BaseResponse
 * to the GiftCallback view. Both methods follow one pattern: the request is subscribed on an
 * RxJava IO thread, results come back on the Android main thread, and each subscription's
 * Disposable is handed to the presenter's addDisposable. Neither load reads state left by the
 * other, so they may be called in any order.
 */
package com.caltevio.teachat.mvp.presenter;

import com.caltevio.teachat.base.BaseObserver;
import com.caltevio.teachat.base.BasePresenter;
import com.caltevio.teachat.base.BaseResponse;
import com.caltevio.teachat.base.IdTitleBean;
import com.caltevio.teachat.bean.GiftBean;
import com.caltevio.teachat.api.ApiRepository;
import com.caltevio.teachat.mvp.view.GiftCallback;

import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class GiftPresenter extends BasePresenter<GiftCallback> {
    private final ApiRepository apiService = new ApiRepository();

    public GiftPresenter(GiftCallback mvpView) {
        super(mvpView);
    }

    /**
     * Both ids are passed unchanged and in this order to fetchGift; nothing here checks them for
     * null or empty values.
     */
    public void loadGift(String userId, String id) {
        apiService.fetchGift(userId, id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<GiftBean>>(getView()) {
                    @Override
                    public void bindDisposable(Disposable d) {
                        GiftPresenter.this.addDisposable(d);
                    }

                    @Override
                    public void onSuccess(BaseResponse<GiftBean> t) {
                        GiftPresenter.this.getView().GetGift(t);
                    }
                });
    }

    public void loadGiftColumns() {
        // The columns come from fetchRecommendations and are typed as a list of IdTitleBean.
        apiService.fetchRecommendations()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<List<IdTitleBean>>>(getView()) {
                    @Override
                    public void bindDisposable(Disposable d) {
                        GiftPresenter.this.addDisposable(d);
                    }

                    @Override
                    public void onSuccess(BaseResponse<List<IdTitleBean>> t) {
                        // Delivered on the main thread, so the view can update widgets directly
                        // from the full response wrapper.
                        GiftPresenter.this.getView().GetGiftColumn(t);
                    }
                });
    }
}
