/*
 * Loads pages of dynamic notifications for the DynamicNotifyCallback view by calling
 * ApiRepository.fetchDynamicNotifications with a page number and a page size. The request runs on
 * the RxJava I/O scheduler, the result is observed on the Android main thread, and the whole
 * BaseResponse list is passed to onNotifyLoaded. The Disposable goes to the inherited
 * addDisposable.
 */
package com.caltevio.teachat.mvp.presenter;

import com.caltevio.teachat.base.BaseObserver;
import com.caltevio.teachat.base.BasePresenter;
import com.caltevio.teachat.base.BaseResponse;
import com.caltevio.teachat.bean.DynamicNotifyBean;
import com.caltevio.teachat.api.ApiRepository;

import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * <p>通知相关的 Presenter</p>
 * <p>管理动态通知消息的加载</p>
 */
public class NotifyPresenter extends BasePresenter<com.caltevio.teachat.mvp.view.DynamicNotifyCallback> {

    private final ApiRepository api = new ApiRepository();

    public NotifyPresenter(com.caltevio.teachat.mvp.view.DynamicNotifyCallback view) {
        super(view);
    }

    /**
     * 加载动态通知列表
     *
     * @param pageNo   页码
     * @param pageSize 每页条数
     */
    public void loadNotifications(String pageNo, String pageSize) {
        // The page values are forwarded as strings without parsing. The presenter keeps no page
        // counter, so the caller must track which page comes next.
        api.fetchDynamicNotifications(pageNo, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<List<DynamicNotifyBean>>>(getView()) {
                    @Override
                    public void bindDisposable(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onSuccess(BaseResponse<List<DynamicNotifyBean>> dynamicNotifyList) {
                        getView().onNotifyLoaded(dynamicNotifyList);
                    }
                });
    }

}
