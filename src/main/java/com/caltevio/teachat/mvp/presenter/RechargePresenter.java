/*
 * Supplies a PaymentCallback view with a RechargeBean and with paged PaymentRecordBean results.
 * Both requests run on the io scheduler, deliver on the main thread, and register their Disposable
 * through addDisposable. Each forwards the whole response to its own callback, so a recharge load
 * and a records load can overlap without mixing results.
 */
package com.caltevio.teachat.mvp.presenter;

import com.caltevio.teachat.base.BaseObserver;
import com.caltevio.teachat.base.BasePresenter;
import com.caltevio.teachat.base.BaseResponse;
import com.caltevio.teachat.bean.PaymentRecordBean;
import com.caltevio.teachat.bean.RechargeBean;
import com.caltevio.teachat.api.ApiRepository;
import com.caltevio.teachat.mvp.view.PaymentCallback;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class RechargePresenter extends BasePresenter<PaymentCallback> {

    private final ApiRepository api = new ApiRepository();

    public RechargePresenter(PaymentCallback view) {
        super(view);
    }

    /**
     * Takes no input. onRechargeLoaded gets the full response wrapper.
     */
    public void loadRechargeInfo() {
        api.fetchRecharge()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<RechargeBean>>(getView()) {
                    @Override
                    public void bindDisposable(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onSuccess(BaseResponse<RechargeBean> response) {
                        getView().onRechargeLoaded(response);
                    }
                });
    }

    /**
     * The page is a String, so the caller formats it (for example "2"), since nothing here
     * converts or checks it. Each page is a separate request, and responses for pages 1 and 2
     * requested together may arrive in either order.
     */
    public void loadPaymentRecords(String userId, String page) {
        api.fetchPaymentRecords(userId, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<PaymentRecordBean>>(getView()) {
                    @Override
                    public void bindDisposable(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onSuccess(BaseResponse<PaymentRecordBean> response) {
                        // Each page's response goes to the same callback, so the view must decide
                        // whether to append or replace.
                        getView().onPaymentRecordsLoaded(response);
                    }
                });
    }
}
