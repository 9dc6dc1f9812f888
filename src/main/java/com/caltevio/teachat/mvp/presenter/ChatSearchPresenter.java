/*
 * Runs a chat search for a ChatSearchCallback view. The ApiRepository request runs on the RxJava
 * I/O scheduler, its reply is observed on the Android main thread, and the Disposable goes to the
 * inherited addDisposable. No state is kept between calls.
 */
package com.caltevio.teachat.mvp.presenter;

import com.caltevio.teachat.api.ApiRepository;
import com.caltevio.teachat.base.BaseObserver;
import com.caltevio.teachat.base.BasePresenter;
import com.caltevio.teachat.base.BaseResponse;
import com.caltevio.teachat.bean.ChatSearchBean;
import com.caltevio.teachat.mvp.view.ChatSearchCallback;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class ChatSearchPresenter extends BasePresenter<ChatSearchCallback> {

    public ChatSearchPresenter(ChatSearchCallback view) {
        super(view);
    }

    private final ApiRepository apiService = new ApiRepository();

    /**
     * currentPage goes to searchChats as text, and the whole result list is forwarded to
     * onSearchResults without a null or empty check here.
     */
    public void searchChats(String currentPage) {
        apiService.searchChats(currentPage)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<List<ChatSearchBean>>>(getView()) {
                    @Override
                    public void bindDisposable(io.reactivex.disposables.Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onSuccess(BaseResponse<List<ChatSearchBean>> response) {
                        getView().onSearchResults(response);
                    }
                });
    }
}
