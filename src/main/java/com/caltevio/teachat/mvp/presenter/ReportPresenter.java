/*
 * Backs a report screen with two unrelated requests. addReport sends six strings through
 * ApiRepository.submitFeedback and returns a BaseResponse<BaseBean> to the view's AddReport.
 * loadReportTypes calls fetchGreetings and hands a BaseResponse<List<String>> to GetJubaoType.
 * Both run on the io scheduler and report on the Android main thread, and neither needs the other
 * to have run first.
 */
package com.caltevio.teachat.mvp.presenter;

import com.caltevio.teachat.base.BaseObserver;
import com.caltevio.teachat.base.BasePresenter;
import com.caltevio.teachat.base.BaseResponse;
import com.caltevio.teachat.bean.BaseBean;
import com.caltevio.teachat.api.ApiRepository;
import com.caltevio.teachat.mvp.view.ReportTypeCallback;

import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class ReportPresenter extends BasePresenter<ReportTypeCallback> {

    private final ApiRepository api = new ApiRepository();

    public ReportPresenter(ReportTypeCallback view) {
        super(view);
    }

    public void addReport( String key,  String msg,  String ts,  String file,  String ts2, String ts3) {
        // The six strings go to submitFeedback in the order received; ts, ts2 and ts3 are separate
        // positional slots, so swapping them changes the request without any compile error.
        api.submitFeedback(key, msg, ts, file, ts2, ts3)
                .subscribeOn( Schedulers.io())
                .observeOn( AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<BaseBean>>(getView()) {
                    @Override
                    public void onSuccess( BaseResponse<BaseBean> response) {
                        getView().AddReport(response);
                    }

                    @Override
                    public void bindDisposable( Disposable d) {
                        addDisposable(d);
                    }
                });
    }

    public void loadReportTypes() {
        // Takes no arguments; this presenter neither checks nor alters the list before
        // GetJubaoType receives it.
        api.fetchGreetings()
                .subscribeOn( Schedulers.io())
                .observeOn( AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<List<String>>>(getView()) {
                    @Override
                    public void onSuccess( BaseResponse<List<String>> response) {
                        getView().GetJubaoType(response);
                    }

                    @Override
                    public void bindDisposable( Disposable d) {
                        addDisposable(d);
                    }
                });
    }
}
