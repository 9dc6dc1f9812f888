/*
 * RxJava observer base that turns server responses and failures into calls on a BaseView.
 * onSubscribe passes the Disposable to bindDisposable so the owner can cancel the request. onNext
 * routes on the response code: 0, 1 and 2 go to onSuccess, 97, 98, 99 and 999 go to specific view
 * callbacks, and every other code goes to handleFailure. The static handleError sorts throwables
 * into network, parse, HTTP and other errors.
 */
package com.caltevio.teachat.base;

import android.text.TextUtils;

import com.caltevio.teachat.util.JsonUtils;
import com.caltevio.teachat.util.Logger;
import com.caltevio.teachat.bean.RedPacketBean;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.MalformedJsonException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.HttpException;

public abstract class BaseObserver<E extends BaseResponse> implements Observer<E> {

    protected final String tag = getClass().getSimpleName();
    private final BaseView view;

    public BaseObserver(BaseView view) {
        this.view = view;
    }

    @Override
    public void onSubscribe(Disposable d) {
        bindDisposable(d);
    }

    @Override
    public void onNext(E response) {
        // Example: code 99 calls CoinsNoEnough with the msg and never reaches onSuccess, while
        // code 3 falls through to handleFailure.
        switch (response.getCode()) {
            case 0:
                onSuccess(response);
                break;
            case 1:
                onSuccess(response);
                break;
            case 2:
                onSuccess(response);
                break;
            case 98:
                view.NoCallPermissions(response.getMsg());
                break;
            case 97:
                view.DisableSendMsg(response.getMsg());
                break;
            case 99:
                view.CoinsNoEnough(response.getMsg());
                break;
            case 999:
                // The data payload is written back to JSON and read again as a RedPacketBean,
                // whatever type getData holds.
                Gson gson = new Gson();
                String data = gson.toJson(response.getData());
                RedPacketBean redPacketBean = JsonUtils.fromJson(data, RedPacketBean.class);
                view.ShowRedPacket(redPacketBean);
                break;
            default:
                handleFailure(response);
        }

    }

    @Override
    public void onComplete() {
        // Under the Observer contract onComplete does not follow onError, so handleError ends the
        // loading state on its own.
        view.showLoadingComplete();
    }

    @Override
    public void onError(Throwable e) {
        Logger.logLong("BaseObserver", "onError:" + e.toString());
        handleError(e, view, tag);
    }

    /**
     * 请求失败时显示服务器返回的错误信息
     *
     * @param response
     */
    protected void handleFailure(E response) {
        // A non-empty message goes to showDataException; a null or empty one falls back to
        // showUnknownException.
        String msg = response.getMsg();
        Logger.logInfo(tag, "request data but get failure:" + msg);
        if (!TextUtils.isEmpty(msg)) {
            view.showDataException(response.getMsg());
        } else {
            view.showUnknownException();
        }
    }

    /**
     * 请求成功时的回调
     *
     * @param response
     */
    public abstract void onSuccess(E response);

    /**
     * 当发起请求时，调用此方法绑定disposable
     *
     * @param disposable
     */
    public abstract void bindDisposable(Disposable disposable);

    /**
     * Static so other callers can reuse it with their own view and tag. Example: an HttpException
     * with status 500 shows a server-error text ending in (500) and is logged, and a null
     * throwable shows the unknown-error view.
     */
    static public void handleError(Throwable e, BaseView view, String tag) {
        view.showLoadingComplete();
        if (e == null) {
            view.showUnknownException();
        } else if (e instanceof SocketTimeoutException
                || e instanceof ConnectException
                || e instanceof UnknownHostException) {
            view.showNetworkException();
        } else if (e instanceof JsonSyntaxException
                || e instanceof NumberFormatException
                || e instanceof MalformedJsonException) {
            view.showDataException("数据解析出错");
        } else if (e instanceof HttpException) {
            view.showDataException("服务器错误(" + ((HttpException) e).code() + ")");
            Logger.logLong(tag, "Error while performing response!" + e);
        } else if (e instanceof NullPointerException) {
            Logger.logDebug("BaseResponse", "NullPointerException 0");
            view.showDataException("客户端开小差了，攻城狮正在修复中...");
            Logger.logLong(tag, "Error while performing response!" + e);
        } else {
            view.showUnknownException();
        }
    }

}
