/*
 * Builds its view in code: a horizontal row of spinner and text, centred in a 50 dp strip. It then
 * updates only the text and the spinner's visibility as the refresh layout reports state changes
 * and the end of loading. The texts are fixed in the code; only their colour can be changed,
 * through setTextColor.
 */
package com.caltevio.teachat.view.refreshheader;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.simple.SimpleComponent;

/**
 * A pull-down header for loading earlier items: a small spinner, shown while loading, beside a
 * text telling the state of the pull.
 */
public class CustomRefreshHeader extends SimpleComponent implements RefreshHeader {
    private final TextView titleText;
    private final ProgressBar progressBar;

    public CustomRefreshHeader(Context context) {
        super(context, null, 0);
        float density = getResources().getDisplayMetrics().density;
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.HORIZONTAL);
        content.setGravity(Gravity.CENTER);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        progressBar.setVisibility(View.GONE);
        // The dp sizes here are rounded to the nearest pixel by adding 0.5.
        content.addView(progressBar, new LinearLayout.LayoutParams((int) (20 * density + 0.5f), (int) (20 * density + 0.5f)));
        titleText = new TextView(context);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        titleText.setText("下拉加载更多");
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        textParams.leftMargin = (int) (8 * density + 0.5f);
        content.addView(titleText, textParams);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) (50 * density + 0.5f));
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(content, params);
        setMinimumHeight((int) (50 * density + 0.5f));
    }

    public void setTextColor(int color) {
        titleText.setTextColor(color);
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        switch (newState) {
            // At rest or while pulling: shows the pull text and hides the spinner.
            case None:
            case PullDownToRefresh:
                titleText.setText("下拉加载更多");
                progressBar.setVisibility(View.GONE);
                break;
            // Only the text changes; the spinner keeps the hidden state set while pulling.
            case ReleaseToRefresh:
                titleText.setText("释放立即加载");
                break;
            case Refreshing:
            // While loading: shows the loading text with the spinner visible.
            case RefreshReleased:
                titleText.setText("正在加载...");
                progressBar.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        progressBar.setVisibility(View.GONE);
        titleText.setText(success ? "加载完成" : "加载失败");
        return 300;
    }
}
