/*
 * Handles the chat screen's server traffic for a ChatCallback view. Each of the thirteen request
 * methods calls one ApiRepository request with its arguments unchanged. It subscribes on the
 * RxJava I/O scheduler so the network work leaves the caller's thread, and observes on the Android
 * main thread so view callbacks may touch the UI. It passes the Disposable to the inherited
 * addDisposable and forwards a successful BaseResponse to exactly one ChatCallback method. Only
 * onSuccess is overridden, so this class adds no error or empty-result handling of its own, and
 * repeated calls start independent requests whose replies are not ordered here.
 */
package com.caltevio.teachat.mvp.presenter;

import com.caltevio.teachat.api.ApiRepository;
import com.caltevio.teachat.base.BaseObserver;
import com.caltevio.teachat.base.BasePresenter;
import com.caltevio.teachat.base.BaseResponse;
import com.caltevio.teachat.bean.BaseBean;
import com.caltevio.teachat.bean.ChannelBean;
import com.caltevio.teachat.bean.ChatListBean;
import com.caltevio.teachat.bean.ChatShortCutBean;
import com.caltevio.teachat.bean.ChatTopBean;
import com.caltevio.teachat.bean.ConversationBean;
import com.caltevio.teachat.bean.MsgListBean;
import com.caltevio.teachat.bean.TopicBean;
import com.caltevio.teachat.mvp.view.ChatCallback;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class ChatPresenter extends BasePresenter<ChatCallback> {

    public ChatPresenter(ChatCallback view) {
        super(view);
    }

    /**
     * Assigned after super(view) returns and shared by every request method; it is never
     * reassigned.
     */
    private final ApiRepository apiService = new ApiRepository();

    /**
     * currentPage is passed through as text, so callers format the page number themselves; the
     * ConversationBean reply goes to onConversationLoaded.
     */
    public void loadConversation(String currentPage) {
        apiService.fetchConversation(currentPage)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<ConversationBean>>(getView()) {
                    @Override
                    public void bindDisposable(io.reactivex.disposables.Disposable disposable) {
                        // Without this call the presenter would hold no reference to the running
                        // subscription; every request method in the class repeats this step.
                        addDisposable(disposable);
                    }

                    @Override
                    public void onSuccess(BaseResponse<ConversationBean> response) {
                        // Runs on the main thread because of observeOn, and reads getView() again
                        // at delivery time instead of reusing the view passed to BaseObserver when
                        // subscribing.
                        getView().onConversationLoaded(response);
                    }
                });
    }

    /**
     * type_tab is the only argument to unlockChat, and the BaseBean reply is reported through
     * onChatDeleted.
     */
    public void loadBaseInfo(String type_tab) {
        apiService.unlockChat(type_tab)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<BaseBean>>(getView()) {
                    @Override
                    public void bindDisposable(io.reactivex.disposables.Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onSuccess(BaseResponse<BaseBean> response) {
                        getView().onChatDeleted(response);
                    }
                });
    }

    /**
     * Same shape as loadConversation but against fetchChatTop; currentPage stays a string, and the
     * ChatTopBean reply goes to onChatTopLoaded.
     */
    public void loadChatTop(String currentPage) {
        apiService.fetchChatTop(currentPage)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<ChatTopBean>>(getView()) {
                    @Override
                    public void bindDisposable(io.reactivex.disposables.Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onSuccess(BaseResponse<ChatTopBean> response) {
                        getView().onChatTopLoaded(response);
                    }
                });
    }

    /**
     * categories goes to markRead unchanged, and onChatMarked receives the BaseBean reply.
     */
    public void submitAction(String categories) {
        apiService.markRead(categories)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<BaseBean>>(getView()) {
                    @Override
                    public void bindDisposable(io.reactivex.disposables.Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onSuccess(BaseResponse<BaseBean> response) {
                        getView().onChatMarked(response);
                    }
                });
    }

    /**
     * Takes no arguments, so each call repeats the identical fetchTopic request; the TopicBean
     * reply goes to onTopicLoaded.
     */
    public void loadTopics() {
        apiService.fetchTopic()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<TopicBean>>(getView()) {
                    @Override
                    public void bindDisposable(io.reactivex.disposables.Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onSuccess(BaseResponse<TopicBean> response) {
                        getView().onTopicLoaded(response);
                    }
                });
    }

    /**
     * The shortcut list arrives whole inside BaseResponse and is passed on without a null or empty
     * check in this method.
     */
    public void loadChatShortcuts() {
        apiService.fetchChatShortcuts()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<List<ChatShortCutBean>>>(getView()) {
                    @Override
                    public void bindDisposable(io.reactivex.disposables.Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onSuccess(BaseResponse<List<ChatShortCutBean>> response) {
                        getView().onShortcutsLoaded(response);
                    }
                });
    }

    /**
     * Like loadChatShortcuts, the list from fetchChatList is forwarded as is, here to
     * onChatListLoaded.
     */
    public void loadChatList() {
        apiService.fetchChatList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<List<ChatListBean>>>(getView()) {
                    @Override
                    public void bindDisposable(io.reactivex.disposables.Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onSuccess(BaseResponse<List<ChatListBean>> response) {
                        getView().onChatListLoaded(response);
                    }
                });
    }

    /**
     * avatarUrl, describe and name go to shareDynamic in that order; all three are strings, so a
     * swapped pair would still compile, and the BaseBean reply reaches onChatActionDone.
     */
    public void sendMessage(String avatarUrl, String describe, String name) {
        apiService.shareDynamic(avatarUrl, describe, name)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<BaseBean>>(getView()) {
                    @Override
                    public void bindDisposable(io.reactivex.disposables.Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onSuccess(BaseResponse<BaseBean> response) {
                        getView().onChatActionDone(response);
                    }
                });
    }

    /**
     * source, type and content go to sendReply in order, and the BaseBean reply reaches
     * onChatReported.
     */
    public void editMessage(String source, String type, String content) {
        apiService.sendReply(source, type, content)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<BaseBean>>(getView()) {
                    @Override
                    public void bindDisposable(io.reactivex.disposables.Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onSuccess(BaseResponse<BaseBean> response) {
                        getView().onChatReported(response);
                    }
                });
    }

    /**
     * filePath is the only argument to clearHistory, and onChatCleared gets the BaseBean reply.
     */
    public void removeChat(String filePath) {
        apiService.clearHistory(filePath)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<BaseBean>>(getView()) {
                    @Override
                    public void bindDisposable(io.reactivex.disposables.Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onSuccess(BaseResponse<BaseBean> response) {
                        getView().onChatCleared(response);
                    }
                });
    }

    /**
     * conversationId, caption and title go to fetchChannel in order, and the ChannelBean reply
     * reaches onChannelLoaded.
     */
    public void loadChannel(String conversationId, String caption, String title) {
        apiService.fetchChannel(conversationId, caption, title)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<ChannelBean>>(getView()) {
                    @Override
                    public void bindDisposable(io.reactivex.disposables.Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onSuccess(BaseResponse<ChannelBean> response) {
                        getView().onChannelLoaded(response);
                    }
                });
    }

    /**
     * Uses the same uploadImage request as ChannelPresenter.requestToken, but routes the reply to
     * onChatTokenLoaded instead.
     */
    public void requestToken(String nickname, String avatar, String introduce) {
        apiService.uploadImage(nickname, avatar, introduce)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<String>>(getView()) {
                    @Override
                    public void bindDisposable(io.reactivex.disposables.Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onSuccess(BaseResponse<String> response) {
                        // The token arrives as a plain String payload and is not parsed or checked
                        // here.
                        getView().onChatTokenLoaded(response);
                    }
                });
    }

    /**
     * admin, real and isPolicy go to fetchMsgList in order, and the MsgListBean reply reaches
     * onMessagesLoaded.
     */
    public void loadMessages(String admin, String real, String isPolicy) {
        apiService.fetchMsgList(admin, real, isPolicy)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<MsgListBean>>(getView()) {
                    @Override
                    public void bindDisposable(io.reactivex.disposables.Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onSuccess(BaseResponse<MsgListBean> response) {
                        getView().onMessagesLoaded(response);
                    }
                });
    }
}
