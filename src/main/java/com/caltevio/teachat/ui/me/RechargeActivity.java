/*
 * Shows recharge packages in a three-column grid with the current balance, lets the user pick one
 * package and WeChat (1) or Alipay (2), and starts a payment. initViews asks paymentPresenter for
 * recharge info, and onRechargeLoaded fills the balance and preselects the first package. Submit
 * sends the chosen id and pay type through rechargePresenter.login, and onPlainActionDone turns
 * the returned payload into a string for PayManager.pay. The pay outcome methods show toasts, and
 * success reloads the recharge info. The activity adds itself to LifecycleDispatcher in initViews
 * and removes itself in onDestroy, so the two calls must stay paired.
 */
package com.caltevio.teachat.ui.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.caltevio.teachat.R;
import com.caltevio.teachat.base.BaseActivity;
import com.caltevio.teachat.base.BaseResponse;
import com.caltevio.teachat.bean.PayWxBean;
import com.caltevio.teachat.bean.PaymentRecordBean;
import com.caltevio.teachat.bean.RechargeBean;
import com.caltevio.teachat.common.adapter.RechargeAdapter;
import com.caltevio.teachat.mvp.presenter.RechargePresenter;
import com.caltevio.teachat.mvp.presenter.UserAccountPresenter;
import com.caltevio.teachat.mvp.view.PaymentCallback;
import com.caltevio.teachat.mvp.view.PlainCallback;
import com.caltevio.teachat.pay.LifecycleDispatcher;
import com.caltevio.teachat.pay.LifecycleListener;
import com.caltevio.teachat.pay.PayManager;
import com.caltevio.teachat.util.AppUtils;
import com.caltevio.teachat.util.ToastUtils;
import com.google.gson.Gson;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import java.util.List;

public class RechargeActivity extends BaseActivity implements PaymentCallback,
        View.OnClickListener, LifecycleListener, PlainCallback {

    private RechargePresenter paymentPresenter;
    private UserAccountPresenter rechargePresenter;
    private RechargeAdapter rechargeAdapter;
    private TextView balanceText;
    private View wechatOption;
    private View alipayOption;

    private View wechatCheck;
    private View alipayCheck;
    /**
     * Id of the chosen package. It stays 0 until onRechargeLoaded picks the first package or the
     * user taps one, and it is sent as a string on submit.
     */
    private int selectedId;
    private View resultLayout;
    //支付方式: 1 = WeChat, 2 = Alipay
    private int payType = 2;

    /**
     * The two flags drive both the border and the check icon. Calls always pass one true and one
     * false, so exactly one option looks chosen. The background is read back from isSelected after
     * it is set, which keeps the border in step with the selected state.
     */
    private void updatePayTypeView(boolean isSelectWechat, boolean isSelectAlipay){
        wechatOption.setSelected(isSelectWechat);
        alipayOption.setSelected(isSelectAlipay);
        wechatOption.setBackgroundResource(wechatOption.isSelected() == true ? R.drawable
                .ic_green_stroke_bg : R.drawable.ic_gray_stroke_bg);
        alipayOption.setBackgroundResource(alipayOption.isSelected() == true ? R.drawable
                .ic_green_stroke_bg : R.drawable.ic_gray_stroke_bg);

        wechatCheck.setVisibility(isSelectWechat ? View.VISIBLE : View.GONE);
        alipayCheck.setVisibility(isSelectAlipay ? View.VISIBLE : View.GONE);
    }
    public static Intent createIntent(Context context) {
        return new Intent(context, RechargeActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recharge;
    }

    @Override
    protected int getTitleBarBackground() {
        return 0;
    }

    @Override
    protected boolean shouldShowTitleBar() {
        return false;
    }

    @Override
    protected String getTitleText() {
        return "充值金币";
    }

    @Override
    protected int getRightButtonTextSize() {
        return 13;
    }

    @Override
    protected String getRightButtonText() {
        return "收支记录";
    }

    @Override
    protected int getRightButtonTextColor() {
        return getResources().getColor(R.color.primary_color1);
    }

    @Override
    protected boolean shouldShowRightButton() {
        return true;
    }

    @Override
    protected void onRightButtonClick(View v) {
        super.onRightButtonClick(v);
        startActivity(PaymentRecordActivity.createIntent(this, 0));
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        rechargePresenter = new UserAccountPresenter(this);
        resultLayout = findViewById(R.id.layout_left_bottom);
        RecyclerView rechargeRecyclerView = findViewById(R.id.recyclerView);
        balanceText = findViewById(R.id.txt_num);
        GridLayoutManager gridLayoutManager =
                new GridLayoutManager(this, 3);
        rechargeRecyclerView.setLayoutManager(gridLayoutManager);
        rechargeAdapter = new RechargeAdapter(this);
        rechargeRecyclerView.setAdapter(rechargeAdapter);
        // A tap marks only the tapped item as sel and records its id. The whole list is redrawn
        // because the item that was selected before may be any cell. For example, tapping position
        // 2 clears the flag on position 0 and sets it on 2.
        rechargeAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view,
                                    int position) {
            List<RechargeBean.ResultListBean> resultListBeans = rechargeAdapter.getData();
            selectedId = resultListBeans.get(position).getId();
            for (int i = 0; i < resultListBeans.size(); i++){
                RechargeBean.ResultListBean tmp = resultListBeans.get(i);
                if (i == position){
                    tmp.setSel(true);
                }else{
                    tmp.setSel(false);
                }
            }
            rechargeAdapter.notifyDataSetChanged();
            }
        });

        wechatOption = findViewById(R.id.layout_wechat);
        wechatOption.setOnClickListener(this);

        alipayOption = findViewById(R.id.layout_alipay);
        alipayOption.setOnClickListener(this);

        wechatCheck = findViewById(R.id.img_wechat_check);
        alipayCheck = findViewById(R.id.img_alipay_check);

        QMUIRoundButton submitButton = findViewById(R.id.btn_submit);
        submitButton.setChangeAlphaWhenPress(true);
        submitButton.setOnClickListener(this);

        paymentPresenter = new RechargePresenter(this);

        // The dialog stays up until the recharge info arrives.
        loadingDialog.show();

        paymentPresenter.loadRechargeInfo();

        // Registration here is matched by removeListener in onDestroy. Without that removal the
        // dispatcher would keep a reference to a destroyed activity.
        LifecycleDispatcher.getInstance(this).addListener(this);
    }

    @Override
    public void onPaymentRecordsLoaded(BaseResponse<PaymentRecordBean> response) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_submit:
                // The dialog shown here is dismissed at the start of onPlainActionDone.
                loadingDialog.show();
                rechargePresenter.login(selectedId + "", payType + "");
                break;
            case R.id.layout_wechat:
                payType = 1;
                updatePayTypeView(true, false);
                break;
            case R.id.layout_alipay:
                payType = 2;
                updatePayTypeView(false, true);
                break;
        }
    }

    @Override
    public void onRechargeLoaded(BaseResponse<RechargeBean> response) {
        if (response.getCode() == 0){
            resultLayout.setVisibility(View.VISIBLE);
            RechargeBean rechargeBean = response.getData();
            List<RechargeBean.ResultListBean> resultListBeans = rechargeBean.getResultList();
            double money = rechargeBean.getMoney();
            balanceText.setText(AppUtils.formatDecimal(money));
            // A null or empty list leaves the adapter as it was, so any earlier items stay on
            // screen. A non-empty list always resets the selection to its first entry. For
            // example, after a successful payment reloads the data, the first package is selected
            // again, even if the user had chosen the third.
            if (resultListBeans != null && resultListBeans.size() > 0){
                for (int i = 0; i < resultListBeans.size(); i++){
                    RechargeBean.ResultListBean tmp = resultListBeans.get(i);
                    if (i == 0){
                        selectedId = tmp.getId();
                        tmp.setSel(true);
                    }else{
                        tmp.setSel(false);
                    }
                }
                rechargeAdapter.setNewInstance(resultListBeans);
            }
        }else{
            ToastUtils.showToast(response.getMsg());
        }
    }

    @Override
    public void onPaySuccess() {
        // Runs the same request that initViews makes, so the balance and package list can be
        // refreshed after paying.
        paymentPresenter.loadRechargeInfo();
        ToastUtils.showToast("充值成功");
    }

    @Override
    public void onPayFailed() {
        ToastUtils.showToast("充值失败，请稍后再试");
    }

    @Override
    public void onPayError() {
        ToastUtils.showToast("充值失败，请稍后再试");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LifecycleDispatcher.getInstance(this).removeListener(this);
    }

    @Override
    public void onPlainActionDone(BaseResponse response) {
        loadingDialog.dismiss();
        // The payload shape depends on payType at response time: an object for WeChat (read as a
        // map, converted to PayWxBean) and a plain string for Alipay. A mismatched shape lands in
        // the catch and shows the failure toast.
        if (response.getCode() == 0){
            Object o = response.getData();
            // Success with no data ends quietly, with no toast and no payment started.
            if (o == null){
                return;
            }
            try{
                // pay channel: 1 = WeChat, 2 = Alipay
                if (payType == 1){
                    // The Gson round trip turns the untyped data into a PayWxBean. It is then
                    // serialized again because PayManager.pay takes a string.
                    PayWxBean payWxBean = new Gson().fromJson(new Gson().toJson(o), PayWxBean.class);
                    PayManager.getInstance(this);
                    PayManager.pay(1, new Gson().toJson(payWxBean));
                }else{
                    // A cast of anything other than a String throws here and lands in the catch
                    // below.
                    String ss = (String)o;
                    PayManager.getInstance(this);
                    PayManager.pay(2, ss);
                }
            }catch(Exception e){
                //充值失败
                ToastUtils.showToast("充值失败，请稍后再试");
            }

        }else{
            ToastUtils.showToast(response.getMsg());
        }

    }

    @Override
    public void onPlainLoaded(BaseResponse response) {

    }
}
