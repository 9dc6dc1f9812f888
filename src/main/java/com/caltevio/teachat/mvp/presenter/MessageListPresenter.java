/*
 * Drives a chat-list view through five independent ApiRepository requests, all built the same way.
 * Each call is subscribed on the io scheduler, its result is observed on the Android main thread,
 * and the BaseResponse is handed to exactly one ChatListCallback method. loadChatList is the only
 * one whose payload is a list, List<ChatListBean>; the other four carry a BaseBean. The methods
 * share no state beyond the repository field and the view, so they can be called in any order and
 * may overlap. Their responses reach the view in completion order, not call order.
 */
package com.caltevio.teachat.mvp.presenter;

import com.caltevio.teachat.base.BaseObserver;
import com.caltevio.teachat.base.BasePresenter;
import com.caltevio.teachat.base.BaseResponse;
import com.caltevio.teachat.bean.BaseBean;
import com.caltevio.teachat.bean.ChatListBean;
import com.caltevio.teachat.api.ApiRepository;
import com.caltevio.teachat.mvp.view.ChatListCallback;

import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class MessageListPresenter extends BasePresenter<ChatListCallback> {

    private final ApiRepository api = new ApiRepository();

    public MessageListPresenter(ChatListCallback view) {
        super(view);
    }

    /**
     * Takes no arguments, and the view learns of this request only through onChatRemoved.
     */
    public void markAllRead() {
        api.resetDevice()
                .subscribeOn( Schedulers.io())
                .observeOn( AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<BaseBean>>(getView()) {
                    @Override
                    public void onSuccess( BaseResponse<BaseBean> response) {
                        getView().onChatRemoved(response);
                    }

                    @Override
                    public void bindDisposable(Disposable d) {
                        addDisposable(d);
                    }
                });
    }

    /**
     * The list is passed on inside the response as emitted by fetchChatList; no sorting or
     * filtering happens in this presenter.
     */
    public void loadChatList() {
        api.fetchChatList()
                .subscribeOn( Schedulers.io())
                .observeOn( AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<List<ChatListBean>>>(getView()) {
                    @Override
                    public void onSuccess( BaseResponse<List<ChatListBean>> response) {
                        getView().onChatsLoaded(response);
                    }

                    @Override
                    public void bindDisposable(Disposable d) {
                        addDisposable(d);
                    }
                });
    }

    /**
     * key is passed straight to activateVip, and the view is notified through onChatRead.
     */
    public void deleteChat( String key) {
        api.activateVip(key)
                .subscribeOn( Schedulers.io())
                .observeOn( AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<BaseBean>>(getView()) {
                    @Override
                    public void onSuccess(BaseResponse<BaseBean> response) {
                        getView().onChatRead(response);
                    }

                    @Override
                    public void bindDisposable(Disposable d) {
                        addDisposable(d);
                    }
                });
    }

    /**
     * key and msg go to likeDynamic in that order, and onChatListActionDone receives the response.
     */
    public void sendMessage(String key, String msg) {
        api.likeDynamic(key, msg)
                .subscribeOn( Schedulers.io())
                .observeOn( AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<BaseBean>>(getView()) {
                    @Override
                    public void onSuccess(BaseResponse<BaseBean> response) {
                        getView().onChatListActionDone(response);
                    }

                    @Override
                    public void bindDisposable(Disposable d) {
                        addDisposable(d);
                    }
                });
    }

    /**
     * claimCoins takes no arguments, and onChatMuted receives its response.
     */
    public void fetchNotice() {
        api.claimCoins()
                .subscribeOn( Schedulers.io())
                .observeOn( AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<BaseBean>>(getView()) {
                    @Override
                    public void onSuccess( BaseResponse<BaseBean> response) {
                        getView().onChatMuted(response);
                    }

                    @Override
                    public void bindDisposable(Disposable d) {
                        addDisposable(d);
                    }
                });
    }
}
