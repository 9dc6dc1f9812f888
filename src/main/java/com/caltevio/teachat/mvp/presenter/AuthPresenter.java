/*
 * Submits and loads authentication data for an AuthenCallback view. submitAuthen sends its values
 * through updateUserProfile and reports to onAuthenSubmitted. loadAuthen reads through
 * fetchAuthStatus and reports to onAuthenResult. The two methods don't depend on each other, and
 * each registers its own subscription's disposable with the presenter.
 */
package com.caltevio.teachat.mvp.presenter;

import com.caltevio.teachat.base.BaseObserver;
import com.caltevio.teachat.base.BasePresenter;
import com.caltevio.teachat.base.BaseResponse;
import com.caltevio.teachat.bean.AuthenBean;
import com.caltevio.teachat.bean.BaseBean;
import com.caltevio.teachat.api.ApiRepository;
import com.caltevio.teachat.mvp.view.AuthenCallback;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 认证的Presenter
 */

public class AuthPresenter extends BasePresenter<AuthenCallback> {

    private final ApiRepository model;

    public AuthPresenter(AuthenCallback view) {
        super(view);
        model = new ApiRepository();
    }

    /**
     * The five strings reach updateUserProfile in the same order: card type, the two picture
     * values, the number and the name.
     */
    public void submitAuthen(String cardType, String pics1, String pics2, String num, String name) {
        // Work runs on the io scheduler and results return on the main thread.
        model.updateUserProfile(cardType, pics1, pics2, num, name)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<BaseBean>>(getView()) {
                    @Override
                    public void bindDisposable(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onSuccess(BaseResponse<BaseBean> response) {
                        getView().onAuthenSubmitted(response);
                    }
                });
    }

    /**
     * Takes no arguments and follows the same scheduler pattern. The response carries an
     * AuthenBean, which is delivered through onAuthenResult.
     */
    public void loadAuthen() {
        model.fetchAuthStatus()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<AuthenBean>>(getView()) {
                    @Override
                    public void bindDisposable(Disposable disposable) {
                        // Each load adds one more tracked subscription to the presenter.
                        addDisposable(disposable);
                    }

                    @Override
                    public void onSuccess(BaseResponse<AuthenBean> response) {
                        getView().onAuthenResult(response);
                    }
                });
    }
}
