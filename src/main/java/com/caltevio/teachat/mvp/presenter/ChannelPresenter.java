/*
 * Runs server calls for a StringOpCallback view. Each method subscribes to an ApiRepository
 * request on the RxJava I/O scheduler and receives the reply on the Android main thread. The
 * Disposable goes to the inherited addDisposable, and a successful response is forwarded unchanged
 * to one view callback. No other state is kept, so the methods may be called in any order, and
 * each call starts a fresh request.
 */
package com.caltevio.teachat.mvp.presenter;

import com.caltevio.teachat.api.ApiRepository;
import com.caltevio.teachat.base.BaseObserver;
import com.caltevio.teachat.base.BasePresenter;
import com.caltevio.teachat.base.BaseResponse;
import com.caltevio.teachat.bean.BaseBean;
import com.caltevio.teachat.mvp.view.StringOpCallback;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ChannelPresenter extends BasePresenter<StringOpCallback> {

    public ChannelPresenter(StringOpCallback view) {
        super(view);
    }

    /**
     * Assigned after super(view) returns and reused by both request methods; it is never
     * reassigned.
     */
    private final ApiRepository apiService = new ApiRepository();

    /**
     * The five strings go to updateAvatar in the same order with no checks here, and the BaseBean
     * reply reaches onOpDone.
     */
    public void createChannel(String id, String img, String result, String nick, String value) {
        apiService.updateAvatar(id, img, result, nick, value)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<BaseBean>>(getView()) {
                    @Override
                    public void bindDisposable(io.reactivex.disposables.Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onSuccess(BaseResponse<BaseBean> response) {
                        getView().onOpDone(response);
                    }
                });
    }

    /**
     * The three strings go to uploadImage, and the String payload is handed to onStringResult as
     * is.
     */
    public void requestToken(String videoSrc, String roadbookVip, String isHotNum) {
        apiService.uploadImage(videoSrc, roadbookVip, isHotNum)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<String>>(getView()) {
                    @Override
                    public void bindDisposable(io.reactivex.disposables.Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onSuccess(BaseResponse<String> response) {
                        getView().onStringResult(response);
                    }
                });
    }
}
