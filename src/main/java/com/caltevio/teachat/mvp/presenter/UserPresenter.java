/*
 * Sends four user-account requests for a ChatUserCallback view. Each method calls one
 * ApiRepository request with its arguments unchanged, subscribes on the RxJava I/O scheduler, and
 * observes on the Android main thread. It then passes the Disposable to the inherited
 * addDisposable and forwards a successful reply to one view callback. The methods keep no state of
 * their own and do not depend on each other, so any may be called first or repeated.
 */
package com.caltevio.teachat.mvp.presenter;

import com.caltevio.teachat.api.ApiRepository;
import com.caltevio.teachat.base.BaseObserver;
import com.caltevio.teachat.base.BasePresenter;
import com.caltevio.teachat.base.BaseResponse;
import com.caltevio.teachat.bean.BaseBean;
import com.caltevio.teachat.bean.ChatUserInfoBean;
import com.caltevio.teachat.mvp.view.ChatUserCallback;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class UserPresenter extends BasePresenter<ChatUserCallback> {

    public UserPresenter(ChatUserCallback view) {
        super(view);
    }

    private final ApiRepository apiService = new ApiRepository();

    /**
     * url and initialPage go to changePassword in that order. The observer uses the raw
     * BaseResponse type, so no payload type is checked at compile time and onUserBlockChanged
     * receives the response untyped.
     */
    public void bindPhone(String url, String initialPage) {
        apiService.changePassword(url, initialPage)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse>(getView()) {
                    @Override
                    public void bindDisposable(io.reactivex.disposables.Disposable disposable) {
                        // Same registration step as the other methods; each running request is
                        // tracked separately.
                        addDisposable(disposable);
                    }

                    @Override
                    public void onSuccess(BaseResponse response) {
                        getView().onUserBlockChanged(response);
                    }
                });
    }

    /**
     * pageSize is the only argument to fetchChatUserInfo, and the ChatUserInfoBean reply reaches
     * onChatUserInfoLoaded.
     */
    public void loadUserInfo(String pageSize) {
        apiService.fetchChatUserInfo(pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<ChatUserInfoBean>>(getView()) {
                    @Override
                    public void bindDisposable(io.reactivex.disposables.Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onSuccess(BaseResponse<ChatUserInfoBean> response) {
                        getView().onChatUserInfoLoaded(response);
                    }
                });
    }

    /**
     * categories goes to deleteAccount unchanged, and the BaseBean reply reaches onUserActionDone.
     */
    public void setUserStatus(String categories) {
        apiService.deleteAccount(categories)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<BaseBean>>(getView()) {
                    @Override
                    public void bindDisposable(io.reactivex.disposables.Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onSuccess(BaseResponse<BaseBean> response) {
                        getView().onUserActionDone(response);
                    }
                });
    }

    /**
     * contentId and fromNumber go to likeDynamic in that order; both are strings, so a swapped
     * pair would still compile, and onUserReported receives the BaseBean reply.
     */
    public void changePassword(String contentId, String fromNumber) {
        apiService.likeDynamic(contentId, fromNumber)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<BaseBean>>(getView()) {
                    @Override
                    public void bindDisposable(io.reactivex.disposables.Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onSuccess(BaseResponse<BaseBean> response) {
                        getView().onUserReported(response);
                    }
                });
    }
}
