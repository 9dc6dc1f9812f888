/*
 * Loads the address passed under the "url" extra into a WebView with JavaScript and DOM storage
 * on. Its WebViewClient keeps links that UrlUtils.isHttpUrl accepts inside the view and hands
 * every other link to ACTION_VIEW. Its WebChromeClient drives the progress bar and the title bar.
 * The view follows the activity's resume and pause calls and is detached and destroyed with it.
 */
package com.caltevio.teachat.ui.webview;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.caltevio.teachat.R;
import com.caltevio.teachat.base.BaseActivity;
import com.caltevio.teachat.network.UrlUtils;

/**
 * Shows one web page with the page's own title in the title bar; back steps through the page
 * history before it closes the screen.
 */
public class WebViewActivity extends BaseActivity {

    /**
     * Stays null when the screen finishes for a missing address, so every lifecycle method checks
     * it.
     */
    private WebView webView;
    private ProgressBar progressBar;

    /**
     * The address travels only under the "url" key, which initViews reads back.
     */
    public static Intent createIntent(Context context, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_webview;
    }

    @Override
    protected int getTitleBarBackground() {
        return R.color.white;
    }

    /**
     * Empty until the page reports its title.
     */
    @Override
    protected String getTitleText() {
        return "";
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void initViews(Bundle savedInstanceState) {
        String url = getIntent().getStringExtra("url");
        // Without an address there is nothing to show.
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        progressBar = findViewById(R.id.progress_bar);
        webView = findViewById(R.id.web_view);

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // A wide viewport with overview mode lets pages that declare a wide layout open zoomed out
        // to the screen width.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String link) {
                // Web links open in this view; any other scheme (tel:, mailto:, an app's own
                // scheme) goes to the app that handles it.
                if (UrlUtils.isHttpUrl(link)) {
                    // Returning false lets the WebView load the link itself.
                    return false;
                }
                try {
                    // When no app takes the link, the error is only logged and the current page
                    // stays.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                // Returning true stops the WebView from loading the link, whether or not an app
                // opened it.
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                // The bar hides at 100 and shows again once the next page reports progress below
                // 100.
                progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                // Empty titles are skipped, so the title bar keeps the last real one.
                if (!TextUtils.isEmpty(title)) {
                    setPageTitle(title);
                }
            }
        });
        webView.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        // Going back inside the page history comes first, and the screen closes only once there is
        // none left.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (webView != null) {
            // Passes the activity's resume on to the WebView, matching the pause in onPause.
            webView.onResume();
        }
    }

    @Override
    protected void onPause() {
        if (webView != null) {
            // The WebView is paused before the activity's own pause runs.
            webView.onPause();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Taken out of the layout before it is destroyed, so the page releases the window.
        if (webView != null) {
            ((ViewGroup) webView.getParent()).removeView(webView);
            // Destroyed only after it has been removed from its parent, then cleared so the
            // lifecycle checks skip it.
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }
}
