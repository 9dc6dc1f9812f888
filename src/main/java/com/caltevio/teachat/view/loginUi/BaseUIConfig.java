/*
 * Subclasses reach the activity and the helper through the protected fields. initSwitchView only
 * builds the link view; adding it to the page and handling its clicks are left to the caller.
 */
package com.caltevio.teachat.view.loginUi;

import android.app.Activity;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;

/**
 * Base of the carrier sign-in page styles: holds the activity and the sign-in helper, and builds
 * the shared "switch to another way" link that a style adds to the page.
 */
public abstract class BaseUIConfig {
    protected final Activity mActivity;
    protected final PhoneNumberAuthHelper mAuthHelper;

    public BaseUIConfig(Activity activity, PhoneNumberAuthHelper authHelper) {
        this.mActivity = activity;
        this.mAuthHelper = authHelper;
    }

    /** Sets the sign-in page's look and its custom views on the helper. */
    public abstract void configAuthPage();

    /** A full-width, 50dp high grey "切换到其他方式" link, marginTop dp from the top of the page. */
    protected View initSwitchView(int marginTop) {
        // Converts the dp height and margin to pixels by truncation, so 50 dp at density 2.75
        // becomes 137 px.
        float density = mActivity.getResources().getDisplayMetrics().density;
        TextView switchView = new TextView(mActivity);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) (50 * density));
        params.setMargins(0, (int) (marginTop * density), 0, 0);
        switchView.setText("切换到其他方式");
        switchView.setTextColor(Color.parseColor("#999999"));
        // The text size stays in sp, so it follows the user's font scale.
        switchView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        switchView.setGravity(Gravity.CENTER);
        switchView.setLayoutParams(params);
        return switchView;
    }
}
