/*
 * Lets the user pay for one price option. initViews shows the image, title and price from
 * newIntent's extras, wires the two pay buttons and a contact link, and registers with
 * LifecycleDispatcher. A button tap records payType (2 for Alipay, 1 for WeChat) and asks the
 * presenter for an order. onPlainLoaded then hands the order to PayManager under the same channel
 * number. Payment results come back as toasts through the LifecycleListener methods, and the
 * listener is removed in onDestroy.
 */
package com.caltevio.teachat.ui.me.nobility;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.caltevio.teachat.R;
import com.caltevio.teachat.base.BaseActivity;
import com.caltevio.teachat.base.BaseResponse;
import com.caltevio.teachat.bean.PayWxBean;
import com.caltevio.teachat.network.UrlUtils;
import com.caltevio.teachat.mvp.presenter.UserAccountPresenter;
import com.caltevio.teachat.mvp.view.PlainCallback;
import com.caltevio.teachat.util.AppUtils;
import com.caltevio.teachat.util.ImageLoader;
import com.caltevio.teachat.util.ToastUtils;
import com.caltevio.teachat.pay.LifecycleDispatcher;
import com.caltevio.teachat.pay.LifecycleListener;
import com.caltevio.teachat.pay.PayManager;
import com.caltevio.teachat.helper.text.SpanBuilder;
import com.google.gson.Gson;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public class PayActivity extends BaseActivity implements View.OnClickListener, PlainCallback, LifecycleListener {
    /**
     * Id of the chosen price option, sent with each order request.
     */
    private int productId;
    /**
     * Channel of the request in flight. It is set before each register call and read when the
     * reply arrives, so a second tap before the reply changes how that reply is parsed.
     */
    private int payType;
    private UserAccountPresenter payPresenter;

    /**
     * The extras are read back in initViews under the same keys.
     */
    public static Intent newIntent(Context context, int id, String picUrl, String title, double price) {
        Intent intent = new Intent(context, PayActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("picUrl", picUrl);
        intent.putExtra("title", title);
        intent.putExtra("price", price);
        return intent;
    }

    @Override
    public void onPayFailed() {
        ToastUtils.showToast("充值失败，请稍后再试");
    }

    @Override
    public void onPaySuccess() {
        ToastUtils.showToast("充值成功");
    }

    /**
     * Shows the same toast as onPayFailed.
     */
    @Override
    public void onPayError() {
        ToastUtils.showToast("充值失败，请稍后再试");
    }

    @Override
    public void onPlainLoaded(BaseResponse response) {
        // Dismissed first, so the dialog closes on every reply path below.
        loadingDialog.dismiss();
        if (response.getCode() == 0) {
            Object data = response.getData();
            // A successful reply with no data ends without any message.
            if (data == null) {
                return;
            }
            // Reading the data as the type payType expects fails if the server returns some other
            // shape (the WeChat order arrives as a map); the catch turns that into the failure toast.
            try {
                // 1: WeChat order passed as JSON, otherwise the Alipay order string
                if (payType == 1) {
                    // The Gson round trip turns the generically parsed data into the typed bean,
                    // which is then serialized again for PayManager.
                    PayWxBean wxBean = new Gson().fromJson(new Gson().toJson(data), PayWxBean.class);
                    // Called before the static pay call, and its return value is not used.
                    PayManager.getInstance(this);
                    PayManager.pay(1, new Gson().toJson(wxBean));
                } else {
                    String alipay = (String) data;
                    PayManager.getInstance(this);
                    PayManager.pay(2, alipay);
                }
            } catch (Exception e) {
                ToastUtils.showToast("充值失败，请稍后再试");
            }
        } else {
            // A nonzero code shows the server's own message.
            ToastUtils.showToast(response.getMsg());
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay;
    }

    @Override
    protected int getTitleBarBackground() {
        return R.color.color_ff6683;
    }

    @Override
    protected String getTitleText() {
        return "请选择支付方式";
    }

    @Override
    protected boolean shouldShowTitleBar() {
        return false;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // The id falls back to 0 when the extra is missing.
        productId = getIntent().getIntExtra("id", 0);
        String picUrl = getIntent().getStringExtra("picUrl");
        String title = getIntent().getStringExtra("title");
        double price = getIntent().getDoubleExtra("price", 0);
        ImageView imageView = findViewById(R.id.iv_header);
        ImageLoader.loadImageOrGif(this, UrlUtils.toFullUrl(picUrl), imageView);
        ((TextView) findViewById(R.id.tv_title)).setText(title);
        ((TextView) findViewById(R.id.tv_money)).setText("¥" + AppUtils.formatDecimal(price));
        TextView tvReal = findViewById(R.id.tv_real);
        // setFlags replaces the paint's whole flag set with the underline flag alone.
        tvReal.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        QMUIRoundButton btnAli = findViewById(R.id.btn_ali);
        btnAli.setChangeAlphaWhenPress(true);
        btnAli.setOnClickListener(this);
        QMUIRoundButton btnWx = findViewById(R.id.btn_wx);
        btnWx.setChangeAlphaWhenPress(true);
        btnWx.setOnClickListener(this);

        payPresenter = new UserAccountPresenter(this);
        // Added here and removed in onDestroy, so the dispatcher stops notifying this activity
        // once it is destroyed.
        LifecycleDispatcher.getInstance(this).addListener(this);


        TextView tvContact = findViewById(R.id.tv_contact);
        // LinkMovementMethod is what lets the ClickableSpan receive taps, and the transparent
        // highlight hides the tap flash.
        tvContact.setMovementMethod(LinkMovementMethod.getInstance());
        tvContact.setHighlightColor(getResources().getColor(R.color.transparent));
        tvContact.setText(SpanBuilder.create(this, "支付遇到问题，请咨询客服")
                .append("QQ:123456789")
                .clickable(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View view) {
                        // startActivity throws ActivityNotFoundException when no installed app
                        // handles the chat scheme. The catch turns that into the install prompt.
                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri
                                    .parse("mqqwpa://im/chat?chat_type=wpa&uin=123456789")));
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtils.showToast("您还没有安装QQ，请先安装软件");
                        }
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        super.updateDrawState(ds);
                        // Draws the contact part in color_2393fb and underlined, in place of the
                        // default link style.
                        ds.setColor(getResources().getColor(R.color.color_2393fb));
                        ds.setUnderlineText(true);
                    }
                }).build());
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_ali) {
            payType = 2;
            loadingDialog.show();
            // Sends the id and channel as strings, and the order comes back in onPlainLoaded.
            payPresenter.register(productId + "", payType + "");
        } else if (id == R.id.btn_wx) {
            payType = 1;
            loadingDialog.show();
            payPresenter.register(productId + "", payType + "");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LifecycleDispatcher.getInstance(this).removeListener(this);
    }

    /**
     * Left empty, because the order reply is handled in onPlainLoaded.
     */
    @Override
    public void onPlainActionDone(BaseResponse response) {

    }
}
