/*
 * Groups eight user-related requests on one ApiRepository, each following the same pipeline. A
 * request is subscribed on the io scheduler and observed on the Android main thread, its
 * BaseResponse goes to one UserInfoCallback method, and its Disposable is registered with the base
 * presenter. Payloads differ by call: BaseBean for updateInfo and removeFriend, UserInfoBean for
 * full records, UserInfoBean.UserBean for fetchUser, Integer for fetchCount and String for
 * uploadImage. fetchUserById and fetchProfile both report through onUserInfoUpdated, so the
 * callback alone does not tell the view which one produced a response. The calls share no state
 * and may complete in any order.
 */
package com.caltevio.teachat.mvp.presenter;

import com.caltevio.teachat.base.BaseObserver;
import com.caltevio.teachat.base.BasePresenter;
import com.caltevio.teachat.base.BaseResponse;
import com.caltevio.teachat.bean.BaseBean;
import com.caltevio.teachat.bean.UserInfoBean;
import com.caltevio.teachat.api.ApiRepository;
import com.caltevio.teachat.mvp.view.UserInfoCallback;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class UserInfoPresenter extends BasePresenter<UserInfoCallback> {

    private final ApiRepository api = new ApiRepository();

    public UserInfoPresenter(UserInfoCallback view) {
        super(view);
    }

    public void updateInfo( String key,  String msg) {
        // key and msg go to setPrivacy, and the result arrives at onUserSaved.
        api.setPrivacy(key, msg)
                .subscribeOn( Schedulers.io())
                .observeOn( AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<BaseBean>>(getView()) {
                    @Override
                    public void onSuccess(BaseResponse<BaseBean> response) {
                        getView().onUserSaved(response);
                    }

                    @Override
                    public void bindDisposable(Disposable d) {
                        addDisposable(d);
                    }
                });
    }

    public void fetchUserInfo( String msg) {
        // Takes one string, unlike fetchUserById and fetchProfile, which take two; the full
        // UserInfoBean goes to onUserInfoLoaded.
        api.fetchUserInfo(msg)
                .subscribeOn( Schedulers.io())
                .observeOn( AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<UserInfoBean>>(getView()) {
                    @Override
                    public void onSuccess(BaseResponse<UserInfoBean> response) {
                        getView().onUserInfoLoaded(response);
                    }

                    @Override
                    public void bindDisposable(Disposable d) {
                        addDisposable(d);
                    }
                });
    }

    public void removeFriend( String avatar) {
        // The single argument is forwarded to deleteMoment, and the BaseBean response goes to
        // onUserActionDone.
        api.deleteMoment(avatar)
                .subscribeOn( Schedulers.io())
                .observeOn( AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<BaseBean>>(getView()) {
                    @Override
                    public void onSuccess( BaseResponse<BaseBean> response) {
                        getView().onUserActionDone(response);
                    }

                    @Override
                    public void bindDisposable(Disposable d) {
                        addDisposable(d);
                    }
                });
    }

    public void fetchUserById( String key,  String msg) {
        // The result shares onUserInfoUpdated with fetchProfile, so if both run at once the view
        // receives two calls there in completion order.
        api.fetchUserInfoById(key, msg)
                .subscribeOn( Schedulers.io())
                .observeOn( AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<UserInfoBean>>(getView()) {
                    @Override
                    public void onSuccess(BaseResponse<UserInfoBean> response) {
                        getView().onUserInfoUpdated(response);
                    }

                    @Override
                    public void bindDisposable(Disposable d) {
                        addDisposable(d);
                    }
                });
    }

    public void fetchCount( String key) {
        // The count arrives as a boxed Integer inside the response and is passed on to
        // onUserCountLoaded without conversion.
        api.fetchUnreadCount(key)
                .subscribeOn( Schedulers.io())
                .observeOn( AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<Integer>>(getView()) {
                    @Override
                    public void onSuccess( BaseResponse<Integer> response) {
                        getView().onUserCountLoaded(response);
                    }

                    @Override
                    public void bindDisposable(Disposable d) {
                        addDisposable(d);
                    }
                });
    }

    public void fetchUser( String key,  String msg) {
        // Unlike fetchUserById, the payload here is the nested UserInfoBean.UserBean rather than
        // the whole UserInfoBean, and it goes to onUserLoaded.
        api.fetchUserDetailById(key, msg)
                .subscribeOn( Schedulers.io())
                .observeOn( AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<UserInfoBean.UserBean>>(getView()) {
                    @Override
                    public void onSuccess( BaseResponse<UserInfoBean.UserBean> response) {
                        getView().onUserLoaded(response);
                    }

                    @Override
                    public void bindDisposable(Disposable d) {
                        addDisposable(d);
                    }
                });
    }

    public void uploadImage( String key,  String msg,  String ts) {
        // The three strings go to uploadImage in order, and the String payload of the response is
        // handed to onUserTokenLoaded.
        api.uploadImage(key, msg, ts)
                .subscribeOn( Schedulers.io())
                .observeOn( AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<String>>(getView()) {
                    @Override
                    public void onSuccess( BaseResponse<String> response) {
                        getView().onUserTokenLoaded(response);
                    }

                    @Override
                    public void bindDisposable(Disposable d) {
                        addDisposable(d);
                    }
                });
    }

    public void fetchProfile( String key,  String msg) {
        // Has the same payload type and callback as fetchUserById but calls a different repository
        // method, fetchUserProfile.
        api.fetchUserProfile(key, msg)
                .subscribeOn( Schedulers.io())
                .observeOn( AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<UserInfoBean>>(getView()) {
                    @Override
                    public void onSuccess( BaseResponse<UserInfoBean> response) {
                        getView().onUserInfoUpdated(response);
                    }

                    @Override
                    public void bindDisposable(Disposable d) {
                        addDisposable(d);
                    }
                });
    }
}
