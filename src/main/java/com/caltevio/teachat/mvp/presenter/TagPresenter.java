/*
 * Loads tags for a TagCallback view through two independent requests, each subscribed on the
 * RxJava I/O scheduler and observed on the Android main thread. Both hand their Disposable to the
 * inherited addDisposable and forward a successful reply unchanged to separate callbacks. The
 * single-tag and all-tag results never share a path and may be requested in any order.
 */
package com.caltevio.teachat.mvp.presenter;

import com.caltevio.teachat.api.ApiRepository;
import com.caltevio.teachat.base.BaseObserver;
import com.caltevio.teachat.base.BasePresenter;
import com.caltevio.teachat.base.BaseResponse;
import com.caltevio.teachat.bean.TagBean;
import com.caltevio.teachat.mvp.view.TagCallback;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class TagPresenter extends BasePresenter<TagCallback> {

    public TagPresenter(TagCallback view) {
        super(view);
    }

    private final ApiRepository apiService = new ApiRepository();

    /**
     * order is sent to fetchTag as text, and the single TagBean reply goes to onTagLoaded.
     */
    public void loadTag(String order) {
        apiService.fetchTag(order)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<TagBean>>(getView()) {
                    @Override
                    public void bindDisposable(io.reactivex.disposables.Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onSuccess(BaseResponse<TagBean> response) {
                        getView().onTagLoaded(response);
                    }
                });
    }

    /**
     * Takes no arguments and gets a TagBean list, which is forwarded whole to onTagsLoaded with no
     * null or empty check here.
     */
    public void loadAllTags() {
        apiService.fetchAllTags()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<List<TagBean>>>(getView()) {
                    @Override
                    public void bindDisposable(io.reactivex.disposables.Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onSuccess(BaseResponse<List<TagBean>> response) {
                        getView().onTagsLoaded(response);
                    }
                });
    }
}
