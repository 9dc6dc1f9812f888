/*
 * Issues two requests for the GiftWallCallback view: loadGiftWall fetches a GiftWallBean for a
 * category id, and sendGift sends a receiver id and two texts through shareDynamic. Both run on
 * the RxJava I/O scheduler, deliver on the Android main thread, register their Disposable through
 * the inherited addDisposable, and report the whole BaseResponse to separate view callbacks. The
 * two calls share only the repository and the view, so they may run in any order or at the same
 * time.
 */
package com.caltevio.teachat.mvp.presenter;

import com.caltevio.teachat.base.BaseObserver;
import com.caltevio.teachat.base.BasePresenter;
import com.caltevio.teachat.base.BaseResponse;
import com.caltevio.teachat.bean.BaseBean;
import com.caltevio.teachat.bean.GiftWallBean;
import com.caltevio.teachat.api.ApiRepository;
import com.caltevio.teachat.mvp.view.GiftWallCallback;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * <p>礼物墙相关的 Presenter</p>
 */
public class GiftWallPresenter extends BasePresenter<GiftWallCallback> {

    private final ApiRepository api = new ApiRepository();

    public GiftWallPresenter(GiftWallCallback view) {
        super(view);
    }

    /**
     * 加载礼物墙数据
     */
    public void loadGiftWall(String categoryId) {
        // The category id is passed unchanged. The presenter does not keep the wall data, so each
        // call issues a new request.
        api.fetchGiftWall(categoryId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<GiftWallBean>>(getView()) {
                    @Override
                    public void bindDisposable(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onSuccess(BaseResponse<GiftWallBean> giftWallBeanBaseResponse) {
                        getView().onGiftWallLoaded(giftWallBeanBaseResponse);
                    }
                });
    }

    public void sendGift(String receiverId, String text, String text1) {
        // Receiver id and the two texts are passed in this order to shareDynamic, the chat message
        // send.
        api.shareDynamic(receiverId, text, text1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<BaseBean>>(getView()) {
                    @Override
                    public void bindDisposable(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onSuccess(BaseResponse<BaseBean> baseBean) {
                        // Only success reaches onGiftWallActionDone. The presenter does not reload
                        // the wall afterwards, so a caller that wants updated wall data must call
                        // loadGiftWall itself.
                        getView().onGiftWallActionDone(baseBean);
                    }
                });
    }

}
