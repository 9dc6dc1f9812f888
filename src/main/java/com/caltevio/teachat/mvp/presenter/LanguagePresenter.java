/*
 * Backs the CommonLanguageCallback view with three independent requests: one keyed by a user id,
 * one that loads a list of CommonLanguageBean, and one that sends a single string. All three run
 * the same RxJava chain, subscribing on an IO thread, observing on the Android main thread and
 * registering each Disposable through addDisposable. Each success passes the full BaseResponse to
 * its own view callback, so the view tells the results apart by which method is invoked.
 */
package com.caltevio.teachat.mvp.presenter;

import com.caltevio.teachat.base.BaseObserver;
import com.caltevio.teachat.base.BasePresenter;
import com.caltevio.teachat.base.BaseResponse;
import com.caltevio.teachat.bean.BaseBean;
import com.caltevio.teachat.bean.CommonLanguageBean;
import com.caltevio.teachat.api.ApiRepository;
import com.caltevio.teachat.mvp.view.CommonLanguageCallback;

import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class LanguagePresenter extends BasePresenter<CommonLanguageCallback> {
    private final ApiRepository apiService = new ApiRepository();

    public LanguagePresenter(CommonLanguageCallback mvpView) {
        super(mvpView);
    }

    /**
     * The request made is fetchUserDetail with the user id, and its BaseBean result is reported
     * through onLanguageUpdated.
     */
    public void loadLanguage(String userId) {
        apiService.fetchUserDetail(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<BaseBean>>(getView()) {
                    @Override
                    public void bindDisposable(Disposable d) {
                        LanguagePresenter.this.addDisposable(d);
                    }

                    @Override
                    public void onSuccess(BaseResponse<BaseBean> t) {
                        LanguagePresenter.this.getView().onLanguageUpdated(t);
                    }
                });
    }

    public void loadCommonLanguages() {
        // No parameters; the entries arrive as List<CommonLanguageBean> and are passed on through
        // onLanguagesLoaded.
        apiService.fetchLanguages()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<List<CommonLanguageBean>>>(getView()) {
                    @Override
                    public void bindDisposable(Disposable d) {
                        LanguagePresenter.this.addDisposable(d);
                    }

                    @Override
                    public void onSuccess(BaseResponse<List<CommonLanguageBean>> t) {
                        LanguagePresenter.this.getView().onLanguagesLoaded(t);
                    }
                });
    }

    /**
     * The argument is passed unchanged to ApiRepository.dismissNotice, and the presenter keeps no
     * copy of the list, so any refresh after a success is up to the view.
     */
    public void saveLanguage(String language) {
        // Sends the id of the phrase to delete; the result comes back through onLanguageSaved.
        apiService.dismissNotice(language)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<BaseBean>>(getView()) {
                    @Override
                    public void bindDisposable(Disposable d) {
                        LanguagePresenter.this.addDisposable(d);
                    }

                    @Override
                    public void onSuccess(BaseResponse<BaseBean> t) {
                        LanguagePresenter.this.getView().onLanguageSaved(t);
                    }
                });
    }
}
