/*
 * Reads and writes a PrivateSettingBean-related setting for a PrivateSettingCallback view. The two
 * methods are independent requests that share the same pipeline: subscribe on the io scheduler,
 * observe on the main thread, register the Disposable via addDisposable, and forward the response.
 * The read result reaches onPrivateSettingLoaded and the write result reaches
 * onPrivateSettingSaved, so the view can tell them apart.
 */
package com.caltevio.teachat.mvp.presenter;

import com.caltevio.teachat.base.BaseObserver;
import com.caltevio.teachat.base.BasePresenter;
import com.caltevio.teachat.base.BaseResponse;
import com.caltevio.teachat.bean.BaseBean;
import com.caltevio.teachat.bean.PrivateSettingBean;
import com.caltevio.teachat.api.ApiRepository;
import com.caltevio.teachat.mvp.view.PrivateSettingCallback;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class PrivacyPresenter extends BasePresenter<PrivateSettingCallback> {

    private final ApiRepository api = new ApiRepository();

    public PrivacyPresenter(PrivateSettingCallback view) {
        super(view);
    }

    /**
     * Takes no arguments. The result arrives typed as PrivateSettingBean inside the BaseResponse.
     */
    public void loadPrivacySetting() {
        api.fetchPrivacySettings()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<PrivateSettingBean>>(getView()) {
                    @Override
                    public void bindDisposable(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onSuccess(BaseResponse<PrivateSettingBean> response) {
                        getView().onPrivateSettingLoaded(response);
                    }
                });
    }

    /**
     * key and value are passed to the repository in that order without checks. The reply is typed
     * as BaseBean, not PrivateSettingBean, so the view does not get the updated setting object
     * back from this call.
     */
    public void savePrivacySetting(String key, String value) {
        api.sendGiftToUser(key, value)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<BaseBean>>(getView()) {
                    @Override
                    public void bindDisposable(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onSuccess(BaseResponse<BaseBean> response) {
                        // This callback is distinct from onPrivateSettingLoaded, so a save and a
                        // load in flight at the same time report separately.
                        getView().onPrivateSettingSaved(response);
                    }
                });
    }
}
