/*
 * Shows the user's points and their money value, loaded once through PointsPresenter when the
 * screen is built. The withdraw button and the view with id ll_opened_if are shown only when the
 * response's open flag is true. The title bar's right button opens PaymentRecordActivity with type
 * 1, which is the points record list.
 */
package com.caltevio.teachat.ui.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.caltevio.teachat.R;
import com.caltevio.teachat.mvp.presenter.PointsPresenter;
import com.caltevio.teachat.mvp.view.PointsCallback;
import com.caltevio.teachat.util.AppUtils;
import com.caltevio.teachat.base.BaseActivity;
import com.caltevio.teachat.base.BaseResponse;
import com.caltevio.teachat.bean.PointsBean;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public class PointActivity extends BaseActivity implements PointsCallback, View.OnClickListener {

    private TextView pointsText;
    private TextView moneyText;
    private QMUIRoundButton withdrawButton;
    private View openedView;

    public static Intent createIntent(Context context) {
        return new Intent(context, PointActivity.class);
    }

    @Override
    protected String getTitleText() {
        return "我的收益";
    }

    @Override
    protected String getRightButtonText() {
        return "明细";
    }

    @Override
    protected int getRightButtonTextColor() {
        return getResources().getColor(R.color.blue);
    }

    @Override
    protected boolean shouldShowRightButton() {
        return true;
    }

    @Override
    protected void onRightButtonClick(View view) {
        super.onRightButtonClick(view);
        // Type 1 is non-zero, so the record screen shows the points title and requests points
        // records.
        startActivity(PaymentRecordActivity.createIntent(this, 1));
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        PointsPresenter presenter = new PointsPresenter(this);

        pointsText = findViewById(R.id.tv_points);
        moneyText = findViewById(R.id.tv_money);

        withdrawButton = findViewById(R.id.btn_withdraw);
        withdrawButton.setChangeAlphaWhenPress(true);
        withdrawButton.setOnClickListener(this);

        openedView = findViewById(R.id.ll_opened_if);

        presenter.loadPoints();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_point;
    }

    @Override
    protected int getTitleBarBackground() {
        return R.color.white;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.btn_withdraw:

                break;
        }
    }

    @Override
    public void onPointsLoaded(BaseResponse<PointsBean> response) {
        // Any non-zero code leaves the views as laid out, and no message is shown.
        if (response.getCode() == 0) {
            PointsBean pointsBean = response.getData();
            //积分
            double points = pointsBean.getPoints();
            String url = pointsBean.getUrl();
            boolean opened = pointsBean.isIsOpen();
            // Both the withdraw button and the opened section follow the same open flag from the
            // response.
            withdrawButton.setVisibility(opened ? View.VISIBLE : View.GONE);
            openedView.setVisibility(opened ? View.VISIBLE : View.GONE);
            // Points and money are both formatted by AppUtils.formatDecimal before display.
            pointsText.setText(AppUtils.formatDecimal(points));
            double money = pointsBean.getMoney();
            moneyText.setText(AppUtils.formatDecimal(money));
        }
    }

}
