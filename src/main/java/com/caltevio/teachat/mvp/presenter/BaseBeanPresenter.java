/*
 * Calls ApiRepository.hideDynamic with a type string and gives the BeanCallback view only the
 * response's data payload through onBeanResult. The work is subscribed on the RxJava I/O scheduler
 * and observed on the Android main thread, and each subscription's Disposable goes to the
 * inherited addDisposable.
 */
package com.caltevio.teachat.mvp.presenter;

import com.caltevio.teachat.base.BaseObserver;
import com.caltevio.teachat.base.BasePresenter;
import com.caltevio.teachat.base.BaseResponse;
import com.caltevio.teachat.bean.BaseBean;
import com.caltevio.teachat.api.ApiRepository;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * <p>通用响应结果的 Presenter</p>
 * <p>处理返回 {@code BaseBean} 类型的 API 请求</p>
 */
public class BaseBeanPresenter extends BasePresenter<com.caltevio.teachat.mvp.view.BeanCallback> {

    private final ApiRepository api = new ApiRepository();

    public BaseBeanPresenter(com.caltevio.teachat.mvp.view.BeanCallback view) {
        super(view);
    }

    /**
     * 隐藏动态请求，只把响应中的数据交给视图
     */
    public void requestInfo(String type) {
        api.hideDynamic(type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<BaseBean>>(getView()) {
                    @Override
                    public void bindDisposable(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onSuccess(BaseResponse<BaseBean> baseBean) {
                        // Only getData() is passed on, so the view gets the BaseBean payload
                        // without the surrounding BaseResponse fields, unlike the other presenters
                        // in this package, which forward the whole response.
                        getView().onBeanResult(baseBean.getData());
                    }
                });
    }

}
