/*
 * Issues two requests for the GuardCallback view: one passes a user, a target user and a guard
 * value to ApiRepository.sendGift, and one fetches the guard list for a user. Each is subscribed
 * on an RxJava IO thread and observed on the Android main thread, registers its Disposable through
 * addDisposable, and on success hands the whole BaseResponse to a matching view callback.
 */
package com.caltevio.teachat.mvp.presenter;

import com.caltevio.teachat.base.BaseObserver;
import com.caltevio.teachat.base.BasePresenter;
import com.caltevio.teachat.base.BaseResponse;
import com.caltevio.teachat.bean.BaseBean;
import com.caltevio.teachat.bean.GuardListBean;
import com.caltevio.teachat.api.ApiRepository;
import com.caltevio.teachat.mvp.view.GuardCallback;

import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class GuardPresenter extends BasePresenter<GuardCallback> {
    private final ApiRepository apiService = new ApiRepository();

    public GuardPresenter(GuardCallback view) {
        super(view);
    }

    /**
     * The request made here is sendGift with the three arguments in this order, and its BaseBean
     * response reaches the view through onGuardActionDone.
     */
    public void loadGuardDetail(String userId, String toUserId, String guard) {
        apiService.sendGift(userId, toUserId, guard)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<BaseBean>>(getView()) {
                    @Override
                    public void bindDisposable(Disposable d) {
                        GuardPresenter.this.addDisposable(d);
                    }

                    @Override
                    public void onSuccess(BaseResponse<BaseBean> t) {
                        GuardPresenter.this.getView().onGuardActionDone(t);
                    }
                });
    }

    public void loadGuardList(String userId) {
        // Only the user id is sent; the list arrives as List<GuardListBean> and is passed on
        // through onGuardsLoaded.
        apiService.fetchGuards(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<List<GuardListBean>>>(getView()) {
                    @Override
                    public void bindDisposable(Disposable d) {
                        GuardPresenter.this.addDisposable(d);
                    }

                    @Override
                    public void onSuccess(BaseResponse<List<GuardListBean>> t) {
                        GuardPresenter.this.getView().onGuardsLoaded(t);
                    }
                });
    }
}
