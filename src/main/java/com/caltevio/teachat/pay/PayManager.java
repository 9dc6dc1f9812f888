/*
 * Starts WeChat or Alipay payments chosen by a numeric type. For Alipay, the SDK runs on a worker
 * thread, and its result map is posted to a main-thread handler. The handler turns the status into
 * LifecycleDispatcher events. For WeChat, the JSON order is parsed into a PayReq and sent through
 * the application's API object; no result is routed back here. getInstance must be called with an
 * Activity before paying, because the Alipay path uses the stored activity.
 */
package com.caltevio.teachat.pay;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.caltevio.teachat.MyApplication;
import com.caltevio.teachat.util.JsonUtils;
import com.caltevio.teachat.util.Logger;
import com.caltevio.teachat.util.ToastUtils;
import com.caltevio.teachat.bean.PayWxBean;
import com.tencent.mm.opensdk.modelpay.PayReq;

import java.util.Map;

public class PayManager {
    /**
     * Bound to the main looper, so listener callbacks run on the UI thread even though payV2 runs
     * on a worker thread.
     */
    private static Handler handler = new Handler(Looper.getMainLooper()) {
        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {
            Logger.logLong("支付宝支付", "handleMessage：" + msg.what);
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // msg.obj is the result map returned by payV2.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.parseResult();
                    String resultStatus = payResult.getResultStatus();
                    Logger.logLong("支付宝支付", "resultStatus：" + resultStatus);
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // Status "9000" fires dispatchPause, which reaches onPaySuccess; "6001"
                        // fires dispatchStart, reaching onPayFailed; any other status fires
                        // dispatchStop, reaching onPayError.
                        LifecycleDispatcher.getInstance(context).dispatchPause();
                    } else if (TextUtils.equals(resultStatus, "6001")) {
                        LifecycleDispatcher.getInstance(context).dispatchStart();
                    } else {
                        LifecycleDispatcher.getInstance(context).dispatchStop();
                    }
                    break;
                }
            }
        }
    };

    private PayManager() {
    }

    private static Context context;

    private static Activity activity;

    private static PayManager instance;


    public static PayManager getInstance(Context context) {
        if (instance == null) {
            instance = new PayManager();
        }
        // Both static fields are overwritten on every call; the cast throws ClassCastException if
        // the context is not an Activity.
        PayManager.context = context;
        PayManager.activity = (Activity) context;
        return instance;
    }

    /**
     * Message code that tells the handler the message carries an Alipay result.
     */
    private static final int SDK_PAY_FLAG = 1;

    // 支付宝支付
    private static void payAlipay(final String payInfo) {
        if (TextUtils.isEmpty(payInfo)) {
            ToastUtils.showToast("参数错误");
            return;
        }
        final Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // Uses whatever activity the most recent getInstance call stored.
                PayTask alipay = new PayTask(activity);

                // payV2 blocks until the payment flow ends, which is why it runs on its own
                // thread.
                Map<String, String> result = alipay.payV2(payInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    public static void pay(int payType, String payInfo) {

        // Any other payType is ignored silently.
        switch (payType) {
            case 1:  // 微信
                payWechat(payInfo);
                break;
            case 2: // 支付宝
                payAlipay(payInfo);
                break;
        }
    }

    // 微信支付
    private static void payWechat(final String payInfo) {

        if (TextUtils.isEmpty(payInfo)) {
            ToastUtils.showToast("参数错误");
            return;
        }
        // The JSON is parsed on the calling thread, and the worker thread captures the resulting
        // bean.
        PayWxBean bean = JsonUtils.fromJson(payInfo, PayWxBean.class);
        final Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayReq req = new PayReq();
                req.appId = "WECHAT_APP_ID";
                req.partnerId = bean.getPartnerid();
                req.prepayId = bean.getPrepayid();

                req.packageValue = "Sign=WXPay";
                req.nonceStr = bean.getNoncestr();
                req.timeStamp = bean.getTimestamp();
                req.sign = bean.getSign();

                MyApplication.api.sendReq(req);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

}
