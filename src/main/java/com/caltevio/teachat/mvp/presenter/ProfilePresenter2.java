/*
 * Serves a MeCallback view with two loads and three two-string writes against the repository.
 * Every method uses the same chain: subscribe on the io scheduler, observe on the main thread,
 * pass the Disposable to addDisposable, and on success forward the whole response to the view.
 * Each write reports to its own callback (onMeUpdated, onMeActionDone, onMeDone), so the view can
 * tell which one finished. The loads go to onMeLoaded and onUserDetailLoaded. No method depends on
 * another having run first, and several can be in flight at once.
 */
package com.caltevio.teachat.mvp.presenter;

import com.caltevio.teachat.base.BaseObserver;
import com.caltevio.teachat.base.BasePresenter;
import com.caltevio.teachat.base.BaseResponse;
import com.caltevio.teachat.bean.MeBean;
import com.caltevio.teachat.bean.UserBean;
import com.caltevio.teachat.api.ApiRepository;
import com.caltevio.teachat.mvp.view.MeCallback;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class ProfilePresenter2 extends BasePresenter<MeCallback> {

    private final ApiRepository api = new ApiRepository();

    public ProfilePresenter2(MeCallback view) {
        super(view);
    }

    /**
     * Both strings are forwarded in order with no validation. The raw BaseResponse carries no
     * typed payload, and the result goes only to onMeUpdated.
     */
    public void updateProfile(String first, String second) {
        api.verifyCode(first, second)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse>(getView()) {
                    @Override
                    public void bindDisposable(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onSuccess(BaseResponse response) {
                        getView().onMeUpdated(response);
                    }
                });
    }

    /**
     * Takes no argument. The result is typed as MeBean and is kept apart from loadUser's UserBean
     * result.
     */
    public void loadMe() {
        api.fetchMe()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<MeBean>>(getView()) {
                    @Override
                    public void bindDisposable(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onSuccess(BaseResponse<MeBean> response) {
                        getView().onMeLoaded(response);
                    }
                });
    }

    /**
     * Uses the same two-string shape as updateProfile but reports to onMeActionDone instead. Keep
     * the callbacks distinct when changing either method.
     */
    public void updateNickname(String first, String second) {
        api.changePassword(first, second)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse>(getView()) {
                    @Override
                    public void bindDisposable(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onSuccess(BaseResponse response) {
                        getView().onMeActionDone(response);
                    }
                });
    }

    /**
     * userId is sent as given, with no null or empty check. The UserBean result goes to
     * onUserDetailLoaded, so it never reaches the onMeLoaded handler.
     */
    public void loadUser(String userId) {
        api.fetchUserBean(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<UserBean>>(getView()) {
                    @Override
                    public void bindDisposable(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onSuccess(BaseResponse<UserBean> response) {
                        getView().onUserDetailLoaded(response);
                    }
                });
    }

    /**
     * The third two-string write. Its raw BaseResponse is delivered to onMeDone, a different
     * callback from the other two writes.
     */
    public void updatePassword(String first, String second) {
        api.updateSetting(first, second)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse>(getView()) {
                    @Override
                    public void bindDisposable(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onSuccess(BaseResponse response) {
                        getView().onMeDone(response);
                    }
                });
    }
}
