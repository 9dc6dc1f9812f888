/*
 * Sends three strings from a StringLoadCallback view to the repository and returns a String
 * payload. The request runs on the io scheduler, the result is observed on the main thread, and
 * the Disposable is registered through addDisposable. The full response goes to onStringLoaded on
 * success.
 */
package com.caltevio.teachat.mvp.presenter;

import com.caltevio.teachat.base.BaseObserver;
import com.caltevio.teachat.base.BasePresenter;
import com.caltevio.teachat.base.BaseResponse;
import com.caltevio.teachat.api.ApiRepository;
import com.caltevio.teachat.mvp.view.StringLoadCallback;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class UploadPresenter extends BasePresenter<StringLoadCallback> {

    private final ApiRepository api = new ApiRepository();

    public UploadPresenter(StringLoadCallback view) {
        super(view);
    }

    /**
     * The three strings are passed in the order received, with no checks on any of them. Each call
     * opens its own request.
     */
    public void uploadFile(String first, String second, String third) {
        api.uploadImage(first, second, third)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<String>>(getView()) {
                    @Override
                    public void bindDisposable(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onSuccess(BaseResponse<String> response) {
                        // The String result stays wrapped in BaseResponse, so the view extracts it
                        // itself.
                        getView().onStringLoaded(response);
                    }
                });
    }
}
