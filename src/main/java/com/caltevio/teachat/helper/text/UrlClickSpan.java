/*
 * Clickable text span that opens its URL in WebViewActivity and draws the text in the link colour
 * without an underline.
 */
package com.caltevio.teachat.helper.text;

import android.content.Context;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

import com.caltevio.teachat.R;
import com.caltevio.teachat.ui.webview.WebViewActivity;

/**
 * 点击打开网页的Span
 */
public class UrlClickSpan extends ClickableSpan {

    private Context context;
    private String url;

    public UrlClickSpan(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    @Override
    public void onClick(View widget) {
        // A null or empty URL makes the click do nothing.
        if (TextUtils.isEmpty(url)) return;
        context.startActivity(WebViewActivity.createIntent(context, url));
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // super sets the default link colour and underline, and the next lines replace both.
        super.updateDrawState(ds);
        // 设置文本的颜色
        ds.setColor(context
                .getResources()
                .getColor(R.color.link_text_color));
        // 去掉下划线
        ds.setUnderlineText(false);
    }

}
