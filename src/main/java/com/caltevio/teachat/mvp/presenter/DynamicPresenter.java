/*
 * Puts ten network actions behind one DynamicCallback view, and every action has the same shape:
 * an ApiRepository call, subscription on the RxJava I/O scheduler, observation on the Android main
 * thread, and a BaseObserver. That observer's Disposable goes to the inherited addDisposable, and
 * its success result is passed whole to a single view callback. The methods share only the
 * repository instance and the view and keep no state between calls, so they can be called in any
 * order. Two view callbacks each receive results from two different methods, so the view cannot
 * tell from the callback alone which request answered.
 */
package com.caltevio.teachat.mvp.presenter;

import com.caltevio.teachat.base.BaseObserver;
import com.caltevio.teachat.base.BasePresenter;
import com.caltevio.teachat.base.BaseResponse;
import com.caltevio.teachat.bean.BaseBean;
import com.caltevio.teachat.bean.CommentListBean;
import com.caltevio.teachat.bean.DynamicBean;
import com.caltevio.teachat.api.ApiRepository;

import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * <p>动态相关的 Presenter</p>
 */
public class DynamicPresenter extends BasePresenter<com.caltevio.teachat.mvp.view.DynamicCallback> {

    /**
     * One repository instance per presenter, shared by all ten request methods.
     */
    private final ApiRepository api = new ApiRepository();

    public DynamicPresenter(com.caltevio.teachat.mvp.view.DynamicCallback view) {
        super(view);
    }

    public void loadDynamicDetail(String invitationId) {
        // The id goes to cancelFollow, and success is reported through onDynamicLiked rather than
        // a callback named after this method.
        api.cancelFollow(invitationId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<BaseBean>>(getView()) {
                    @Override
                    public void bindDisposable(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onSuccess(BaseResponse<BaseBean> baseBean) {
                        getView().onDynamicLiked(baseBean);
                    }
                });
    }

    public void publishDynamic(String content, String labels, String address, String visibleScope, String extra) {
        // The five strings go to reportUser in the same order. Because all of them are String, a
        // call site that swaps two of them still compiles and sends the values under the wrong
        // parameters. Success reaches the view through onDynamicReported.
        api.reportUser(content, labels, address, visibleScope, extra)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<BaseBean>>(getView()) {
                    @Override
                    public void bindDisposable(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onSuccess(BaseResponse<BaseBean> baseBean) {
                        getView().onDynamicReported(baseBean);
                    }
                });
    }

    /**
     * 删除动态
     */
    public void deleteDynamic(String invitationId) {
        // Success of this delete is reported through onDynamicPosted, so the view's handling for
        // deletions lives in that callback.
        api.deleteDynamic(invitationId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<BaseBean>>(getView()) {
                    @Override
                    public void bindDisposable(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onSuccess(BaseResponse<BaseBean> baseBean) {
                        getView().onDynamicPosted(baseBean);
                    }
                });
    }

    public void likeDynamic(String invitationId, String likeType) {
        // Forwards the id and likeType, in that order, to blockUser; success goes to
        // onDynamicActionDone.
        api.blockUser(invitationId, likeType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<BaseBean>>(getView()) {
                    @Override
                    public void bindDisposable(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onSuccess(BaseResponse<BaseBean> baseBean) {
                        getView().onDynamicActionDone(baseBean);
                    }
                });
    }

    public void reportDynamic(String invitationId, String text1, String text2, String text3, String text4) {
        // The id comes first, then text1 to text4, as the arguments of createInvitation; success
        // is reported through onDynamicDeleted.
        api.createInvitation(invitationId, text1, text2, text3, text4)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<BaseBean>>(getView()) {
                    @Override
                    public void bindDisposable(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onSuccess(BaseResponse<BaseBean> baseBean) {
                        getView().onDynamicDeleted(baseBean);
                    }
                });
    }

    public void loadComments(String commentType, String bb, String type) {
        // This uses fetchComments. loadReplies takes the same three strings but calls
        // fetchCommentsPage, and both methods end in onCommentsLoaded.
        api.fetchComments(commentType, bb, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<List<CommentListBean>>>(getView()) {
                    @Override
                    public void bindDisposable(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onSuccess(BaseResponse<List<CommentListBean>> baseBean) {
                        getView().onCommentsLoaded(baseBean);
                    }
                });
    }

    /**
     * 加载动态列表
     *
     * @param pageNo   页码
     * @param pageSize 每页条数
     * @param userId   指定用户 ID
     */
    public void loadDynamicList(String pageNo, String pageSize, String userId) {
        // The paging values and the user id arrive as strings and are forwarded unparsed, so
        // producing valid numbers is the caller's job.
        api.fetchDynamics(pageNo, pageSize, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<List<DynamicBean>>>(getView()) {
                    @Override
                    public void bindDisposable(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onSuccess(BaseResponse<List<DynamicBean>> dynamicList) {
                        getView().onDynamicsLoaded(dynamicList);
                    }
                });
    }

    public void loadDynamicById(String bb) {
        // Loads one DynamicBean for the given string and reports it through onDynamicLoaded, the
        // single-item callback, which is separate from the list callback onDynamicsLoaded.
        api.fetchDynamic(bb)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<DynamicBean>>(getView()) {
                    @Override
                    public void bindDisposable(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onSuccess(BaseResponse<DynamicBean> listBaseResponse) {
                        getView().onDynamicLoaded(listBaseResponse);
                    }
                });
    }

    public void loadUserDynamics(String userId, String pageNo, String pageSize) {
        // The argument order here is userId, pageNo, pageSize, unlike loadDynamicList's pageNo,
        // pageSize, userId. Results share onDynamicsLoaded with that method.
        api.fetchDynamicsByTag(userId, pageNo, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<List<DynamicBean>>>(getView()) {
                    @Override
                    public void bindDisposable(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onSuccess(BaseResponse<List<DynamicBean>> userInvitationList) {
                        getView().onDynamicsLoaded(userInvitationList);
                    }
                });
    }

    public void loadReplies(String commentType, String bb, String type) {
        // This shares its callback with loadComments, so when both run, the view receives two
        // onCommentsLoaded calls with nothing to show which request each one answers.
        api.fetchCommentsPage(commentType, bb, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<List<CommentListBean>>>(getView()) {
                    @Override
                    public void bindDisposable(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onSuccess(BaseResponse<List<CommentListBean>> baseBean) {
                        getView().onCommentsLoaded(baseBean);
                    }
                });
    }
}
