/*
 * Clickable text span that opens the user centre screen for its user id, drawn in a blue colour
 * from the picture library's resources, without an underline.
 */
package com.caltevio.teachat.helper.text;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.caltevio.teachat.ui.me.UserCenterActivity;
import com.luck.picture.lib.R;

public class UserLinkSpan extends ClickableSpan {
    private Context context;
    private int userId;

    public UserLinkSpan(Context context, int userId) {
        super();
        this.context = context;
        this.userId = userId;
    }

    @Override
    public void onClick(View widget) {
        // userId is passed on as given; its value is not checked here.
        context.startActivity(UserCenterActivity.createIntent(context, userId));
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // super applies the default link colour and underline first; both are then replaced.
        super.updateDrawState(ds);
        // 设置文本的颜色
        ds.setColor(context.getResources().getColor(R.color.picture_color_blue));
        // 去掉下划线
        ds.setUnderlineText(false);
    }
}
