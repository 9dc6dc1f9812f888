/*
 * Runs a nearby search by passing seventeen string arguments through to
 * ApiRepository.searchNearby. It delivers the resulting list of NearbyBean, wrapped in a
 * BaseResponse, to the NearbyCallback view's onNearbyLoaded. The request is subscribed on the io
 * scheduler and observed on the Android main thread.
 */
package com.caltevio.teachat.mvp.presenter;

import com.caltevio.teachat.base.BaseObserver;
import com.caltevio.teachat.base.BasePresenter;
import com.caltevio.teachat.base.BaseResponse;
import com.caltevio.teachat.bean.NearbyBean;
import com.caltevio.teachat.api.ApiRepository;
import com.caltevio.teachat.mvp.view.NearbyCallback;

import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class NearbyPresenter extends BasePresenter<NearbyCallback> {

    private final ApiRepository api = new ApiRepository();

    public NearbyPresenter(NearbyCallback view) {
        super(view);
    }

    public void loadNearby( String key,  String msg,  String lat,  String lng,  String tag,  String ts,  String heart,  String avatar,
                            String user, String code,  String type,  String tk,  String moment,  String filePic,  String str,  String phone,  String qq) {
        // All seventeen parameters are positional Strings, so the compiler cannot catch a swapped
        // pair such as lat and lng; this order must match searchNearby's parameter order exactly.
        api.searchNearby(key, msg, lat, lng, tag, ts, heart, avatar, user, code, type, tk, moment, filePic, str, phone, qq)
                .subscribeOn( Schedulers.io())
                .observeOn( AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<List<NearbyBean>>>(getView()) {
                    @Override
                    public void onSuccess( BaseResponse<List<NearbyBean>> response) {
                        getView().onNearbyLoaded(response);
                    }

                    @Override
                    public void bindDisposable( Disposable d) {
                        addDisposable(d);
                    }
                });
    }
}
