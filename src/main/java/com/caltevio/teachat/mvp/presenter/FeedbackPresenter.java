/*
 * Sends one string from an OperationCallback view to the repository and returns the BaseBean
 * response to that view. The request runs on the io scheduler, its result is observed on the main
 * thread, and its Disposable is registered through addDisposable. onOperationDone receives the
 * full response on success.
 */
package com.caltevio.teachat.mvp.presenter;

import com.caltevio.teachat.base.BaseObserver;
import com.caltevio.teachat.base.BasePresenter;
import com.caltevio.teachat.base.BaseResponse;
import com.caltevio.teachat.bean.BaseBean;
import com.caltevio.teachat.api.ApiRepository;
import com.caltevio.teachat.mvp.view.OperationCallback;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class FeedbackPresenter extends BasePresenter<OperationCallback> {

    private final ApiRepository api = new ApiRepository();

    public FeedbackPresenter(OperationCallback view) {
        super(view);
    }

    /**
     * content is forwarded without any null or empty check. Calling again while a request is
     * pending starts a second request, and nothing here cancels the first.
     */
    public void submitFeedback(String content) {
        api.fetchOnlineStatus(content)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<BaseBean>>(getView()) {
                    @Override
                    public void bindDisposable(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onSuccess(BaseResponse<BaseBean> response) {
                        // getView() is called again when the result arrives rather than being
                        // captured when the request starts.
                        getView().onOperationDone(response);
                    }
                });
    }
}
