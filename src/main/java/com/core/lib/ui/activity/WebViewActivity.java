/*
 * Loads one URL into a WebView with JavaScript and DOM storage on, shows loading progress in a
 * bar, and takes the page's title when none was passed. Back walks the page history before
 * leaving, and onDestroy stops and destroys the WebView.
 */
package com.core.lib.ui.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.base.lib.widget.ToolBarFragment;

import unnamed.BaseActivity;
import unnamed.R;

/**
 * 网页: shows the page of the "webUrl" extra under the "title" extra (an empty title takes the
 * page's own). Back goes back in the page history first.
 */
public class WebViewActivity extends BaseActivity {

    private WebView webView;
    private ProgressBar progressBar;

    private ToolBarFragment toolBar;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_web_view;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public final void initViews(Bundle savedInstanceState) {
        webView = findViewById(R.id.web_view);
        progressBar = findViewById(R.id.pb_web_progress);
        String title = getIntent().getStringExtra("title");
        toolBar = (ToolBarFragment) getSupportFragmentManager().findFragmentById(R.id.tool_bar_fragment);
        // A null or empty extra leaves the bar's title blank until onReceivedTitle fills it.
        toolBar.setTitle(title);
        toolBar.setLeftButton(R.drawable.back_black, v -> finish());

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Together with overview mode, a wide page is laid out to its own viewport and zoomed out
        // to fit the screen width.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // With a WebViewClient set, links open inside this WebView instead of being handed to an
        // outside browser.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                // The bar stays visible while loading and hides at 100; the next load shows it
                // again.
                progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                // A passed title always wins; without one, each new page's title replaces the
                // last.
                if (TextUtils.isEmpty(title) && !TextUtils.isEmpty(pageTitle)) {
                    toolBar.setTitle(pageTitle);
                }
            }
        });
        webView.loadUrl(getIntent().getStringExtra("webUrl"));
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Stopped and destroyed before super, so the WebView releases its resources while the
        // activity's views still exist.
        webView.stopLoading();
        webView.destroy();
        super.onDestroy();
    }

    @Override
    public final int getStatusBarColor() {
        return R.color.color_status_bar_default;
    }
}
