/*
 * Loads the user's charge settings through ChargePresenter and builds one row per charge, each
 * with a title, a price in coins and a switch. A switch toggle goes to saveChargeSet and comes
 * back in onChargeActionDone. A price edit goes to updateCharge and comes back in onChargeUpdated,
 * which reloads so the new price appears. Every request shows loadingDialog first, and any refused
 * change triggers a fresh load that rebuilds the rows from the server's state. The presenter is
 * disposed when the screen is destroyed.
 */
package com.caltevio.teachat.ui.me.set;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.caltevio.teachat.R;
import com.caltevio.teachat.base.BaseActivity;
import com.caltevio.teachat.base.BaseResponse;
import com.caltevio.teachat.bean.BaseBean;
import com.caltevio.teachat.bean.ChargeSetBean;
import com.caltevio.teachat.mvp.presenter.ChargePresenter;
import com.caltevio.teachat.mvp.view.ChargeCallback;
import com.caltevio.teachat.util.ToastUtils;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 收费设置: what others pay the user for chatting and calls. Each charge type the server lists has
 * a switch (saved at once as type and 1 on / 0 off) and a price in coins (saved as type and
 * coins after it is typed in).
 */
public class ChargeSetActivity extends BaseActivity implements ChargeCallback {

    /**
     * Holds only the generated rows, and showCharges empties it before each rebuild.
     */
    private LinearLayout chargeLayout;
    /**
     * Calls back into this activity through ChargeCallback; it is created in initViews and
     * disposed in onDestroy.
     */
    private ChargePresenter chargePresenter;
    /**
     * Prints up to two decimals and drops trailing zeros, so 10.0 shows as 10, 2.50 as 2.5 and
     * 1.234 as 1.23; both the row price and the input's starting text use it.
     */
    private final DecimalFormat coinsFormat = new DecimalFormat("0.##");

    public static Intent newIntent(Context context) {
        return new Intent(context, ChargeSetActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_charge_set;
    }

    @Override
    protected int getTitleBarBackground() {
        return R.color.background;
    }

    @Override
    protected String getTitleText() {
        return "收费设置";
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        chargePresenter = new ChargePresenter(this);
        chargeLayout = findViewById(R.id.layout_charge_settings);
        // Shown before the load; the rows appear only once onChargeSettingsLoaded reports a
        // success.
        loadingDialog.show();
        chargePresenter.loadChargeSet();
    }

    /**
     * Rebuilds every row, so prices and switches always show what the server last reported.
     */
    private void showCharges(List<ChargeSetBean.ChargeBean> charges) {
        // Old rows are removed first so a reload never duplicates them, and a null list leaves the
        // area empty.
        chargeLayout.removeAllViews();
        if (charges == null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(this);
        for (ChargeSetBean.ChargeBean charge : charges) {
            // Inflated with the container for its layout params but not attached, since addView
            // attaches it at the end of the loop.
            View row = inflater.inflate(R.layout.item_charge_set, chargeLayout, false);
            ((TextView) row.findViewById(R.id.tv_charge_title)).setText(charge.getTitle());
            ((TextView) row.findViewById(R.id.tv_charge_price)).setText(coinsFormat.format(charge.getCoins()) + "金币");
            // The listener captures the charge from this rebuild, so the dialog always starts from
            // the last loaded price.
            row.findViewById(R.id.layout_charge_price).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showPriceInput(charge);
                }
            });
            Switch chargeSwitch = row.findViewById(R.id.swh_charge);
            // Checked before the listener is attached, so showing the state sends nothing.
            chargeSwitch.setChecked(charge.getStatus() == 1);
            chargeSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // The type is sent as a string with 1 or 0, so turning type 3 on sends ("3",
                    // "1"); the switch keeps its new position while the request runs.
                    loadingDialog.show();
                    chargePresenter.saveChargeSet(charge.getType() + "", isChecked ? "1" : "0");
                }
            });
            chargeLayout.addView(row);
        }
    }

    /**
     * Asks for the new price of one charge type; only a number of zero or more is sent.
     */
    private void showPriceInput(ChargeSetBean.ChargeBean charge) {
        // Inflated with no parent because the AlertDialog supplies the container.
        View content = LayoutInflater.from(this).inflate(R.layout.dialog_charge_price, null);
        EditText priceInput = content.findViewById(R.id.et_charge_price);
        // Starts from the current price in the row's format, with the cursor placed at the end.
        priceInput.setText(coinsFormat.format(charge.getCoins()));
        priceInput.setSelection(priceInput.getText().length());
        new AlertDialog.Builder(this)
                .setTitle(charge.getTitle())
                .setView(content)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The positive button closes the dialog even on the early returns below,
                        // so a wrong entry means tapping the price again; the trimmed text is what
                        // gets checked.
                        String price = priceInput.getText().toString().trim();
                        if (TextUtils.isEmpty(price)) {
                            ToastUtils.showToast("请输入金币数");
                            return;
                        }
                        // Parsing only validates the text, and the text itself is what gets sent,
                        // so "5.0" reaches the server as "5.0".
                        double coins;
                        try {
                            coins = Double.parseDouble(price);
                        } catch (NumberFormatException e) {
                            ToastUtils.showToast("请输入正确的金币数");
                            return;
                        }
                        // Zero passes, so a charge can be set free, while -1 is rejected.
                        if (coins < 0) {
                            ToastUtils.showToast("请输入正确的金币数");
                            return;
                        }
                        loadingDialog.show();
                        chargePresenter.updateCharge(charge.getType() + "", price);
                    }
                })
                .show();
    }

    @Override
    public void onChargeSettingsLoaded(BaseResponse<ChargeSetBean> response) {
        // Code 0 means success, and a success with no data leaves the current rows as they are.
        if (response.getCode() == 0) {
            ChargeSetBean data = response.getData();
            if (data != null) {
                showCharges(data.getList());
            }
        } else {
            ToastUtils.showToast(response.getMsg());
        }
    }

    /**
     * A saved price is shown by reading the settings back; a refused one shows the server's
     * message.
     */
    @Override
    public void onChargeUpdated(BaseResponse<BaseBean> response) {
        if (response.getCode() == 0) {
            ToastUtils.showToast("设置成功");
            chargePresenter.loadChargeSet();
        } else {
            ToastUtils.showToast(response.getMsg());
        }
    }

    /**
     * A refused switch change is shown and the settings are read back from the server.
     */
    @Override
    public void onChargeActionDone(BaseResponse<BaseBean> response) {
        // A success needs nothing more, since the switch already shows the new state.
        if (response.getCode() != 0) {
            ToastUtils.showToast(response.getMsg());
            chargePresenter.loadChargeSet();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy that happens before initViews has created the presenter.
        if (chargePresenter != null) {
            chargePresenter.dispose();
        }
    }
}
