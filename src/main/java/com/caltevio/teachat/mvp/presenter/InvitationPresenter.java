/*
 * Serves the InvitationView with three reads from ApiRepository: a list requested with two
 * strings, a paged list, and a single InvitationBean. Each one follows the same chain of
 * I/O-scheduler subscription, main-thread observation and Disposable registration through the
 * inherited addDisposable, and ends in a different view callback that receives the whole
 * BaseResponse.
 */
package com.caltevio.teachat.mvp.presenter;

import com.caltevio.teachat.base.BaseObserver;
import com.caltevio.teachat.base.BasePresenter;
import com.caltevio.teachat.base.BaseResponse;
import com.caltevio.teachat.bean.InvitationBean;
import com.caltevio.teachat.bean.InvitationListBean;
import com.caltevio.teachat.api.ApiRepository;
import com.caltevio.teachat.mvp.view.InvitationView;

import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class InvitationPresenter extends BasePresenter<InvitationView> {

    private final ApiRepository api = new ApiRepository();

    public InvitationPresenter(InvitationView view) {
        super(view);
    }

    public void loadInvitations(String summaryJson, String answersJson) {
        // summaryJson and answersJson are passed through as they are; nothing here validates or
        // parses them. This list is delivered to showInvitationHistory, while
        // loadInvitationHistory delivers to showInvitationList, so view code must be matched to
        // the callback, not to the method name.
        api.fetchInvitations(summaryJson, answersJson)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<List<InvitationListBean>>>(getView()) {
                    @Override
                    public void bindDisposable(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onSuccess(BaseResponse<List<InvitationListBean>> invitationList) {
                        getView().showInvitationHistory(invitationList);
                    }
                });
    }

    public void loadInvitationHistory(String pageNo, String pageSize) {
        // pageNo and pageSize are forwarded as strings to fetchInvitationBatch, and the resulting
        // list reaches showInvitationList.
        api.fetchInvitationBatch(pageNo, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<List<InvitationListBean>>>(getView()) {
                    @Override
                    public void bindDisposable(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onSuccess(BaseResponse<List<InvitationListBean>> invitationList) {
                        getView().showInvitationList(invitationList);
                    }
                });
    }

    public void loadInvitationInfo() {
        // There are no arguments, so which invitation comes back is decided by fetchInvitation
        // alone; the single bean goes to showInvitation.
        api.fetchInvitation()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<InvitationBean>>(getView()) {
                    @Override
                    public void bindDisposable(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onSuccess(BaseResponse<InvitationBean> invitationInfo) {
                        getView().showInvitation(invitationInfo);
                    }
                });
    }

}
