/*
 * Sends three account requests through ApiRepository and reports each result to a FollowCallback
 * view. Each public method subscribes on the io scheduler and observes on the main thread. It also
 * registers its subscription's disposable with the presenter and hands the BaseResponse to its own
 * view callback. submitWallet goes through sendMessage, submitBankInfo through shareDynamic, and
 * submitOrder through submitAuth.
 */
package com.caltevio.teachat.mvp.presenter;

import com.caltevio.teachat.base.BaseObserver;
import com.caltevio.teachat.base.BasePresenter;
import com.caltevio.teachat.base.BaseResponse;
import com.caltevio.teachat.bean.BaseBean;
import com.caltevio.teachat.api.ApiRepository;
import com.caltevio.teachat.mvp.view.FollowCallback;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class AccountPresenter extends BasePresenter<FollowCallback> {

    private final ApiRepository model;

    public AccountPresenter(FollowCallback view) {
        super(view);
        model = new ApiRepository();
    }


    /**
     * The four strings reach sendMessage in the same order, and the response is delivered to
     * onUnfollowed.
     */
    public void submitWallet(String content, String target_user_id, String action, String from) {
        model.sendMessage(content, target_user_id, action, from)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<BaseBean>>(getView()) {
                    @Override
                    public void bindDisposable(Disposable disposable) {
                        // Each call registers its own subscription, so calling a method twice
                        // leaves two requests tracked.
                        addDisposable(disposable);
                    }

                    @Override
                    public void onSuccess(BaseResponse<BaseBean> response) {
                        getView().onUnfollowed(response);
                    }
                });
    }


    /**
     * content, type and address are passed to shareDynamic unchanged, and the view is told through
     * onFollowed.
     */
    public void submitBankInfo(String content, String type, String address) {
        model.shareDynamic(content, type, address)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<BaseBean>>(getView()) {
                    @Override
                    public void bindDisposable(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onSuccess(BaseResponse<BaseBean> response) {
                        getView().onFollowed(response);
                    }
                });
    }


    /**
     * All six strings pass to submitAuth unchanged and in order, and onFollowStatusUpdated
     * receives the response.
     */
    public void submitOrder(String content, String target_user_id, String data, String crid, String mchid, String user) {
        model.submitAuth(content, target_user_id, data, crid, mchid, user)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<BaseBean>>(getView()) {
                    @Override
                    public void bindDisposable(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onSuccess(BaseResponse<BaseBean> response) {
                        getView().onFollowStatusUpdated(response);
                    }
                });
    }
}
