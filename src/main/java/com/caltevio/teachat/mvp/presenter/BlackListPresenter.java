/*
 * Loads and changes the block list for a BlacklistCallback view. loadBlackList fetches the list
 * through fetchBlackList and reports to onBlacklistLoaded. unblockUser sends through followUser
 * and reports to onBlacklistUpdated. The two share only the repository and the presenter's
 * disposable registration, and this presenter does not reload the list after an update.
 */
package com.caltevio.teachat.mvp.presenter;

import com.caltevio.teachat.base.BaseObserver;
import com.caltevio.teachat.base.BasePresenter;
import com.caltevio.teachat.base.BaseResponse;
import com.caltevio.teachat.bean.BaseBean;
import com.caltevio.teachat.bean.BlackListBean;
import com.caltevio.teachat.api.ApiRepository;
import com.caltevio.teachat.mvp.view.BlacklistCallback;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class BlackListPresenter extends BasePresenter<BlacklistCallback> {

    private final ApiRepository model;

    public BlackListPresenter(BlacklistCallback view) {
        super(view);
        model = new ApiRepository();
    }


    /**
     * content and target_user_id are forwarded to followUser unchanged. The view learns the
     * outcome only from the BaseBean response.
     */
    public void unblockUser(String content, String target_user_id) {
        // Subscribes on the io scheduler and delivers to the view on the main thread.
        model.followUser(content, target_user_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<BaseBean>>(getView()) {
                    @Override
                    public void bindDisposable(Disposable disposable) {
                        // Every request registers its own subscription with the presenter.
                        addDisposable(disposable);
                    }

                    @Override
                    public void onSuccess(BaseResponse<BaseBean> response) {
                        getView().onBlacklistUpdated(response);
                    }
                });
    }

    /**
     * os and dialog_token pass straight to fetchBlackList, and the response carries a List of
     * BlackListBean.
     */
    public void loadBlackList(String os, String dialog_token) {
        model.fetchBlackList(os, dialog_token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<List<BlackListBean>>>(getView()) {
                    @Override
                    public void bindDisposable(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onSuccess(BaseResponse<List<BlackListBean>> response) {
                        getView().onBlacklistLoaded(response);
                    }
                });
    }
}
