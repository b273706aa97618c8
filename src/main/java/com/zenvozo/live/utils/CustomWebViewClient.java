/*
 * A WebViewClient that hands http and https links to an external app through an ACTION_VIEW intent
 * and loads any other URL inside the same WebView. Each time a page starts, it makes the WebView
 * background transparent. Once the new page is first drawn, it hides the progress bar, which is
 * optional because it comes from a separate setter.
 */
package com.zenvozo.live.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

public class CustomWebViewClient extends WebViewClient {

    private WebView mWebView;
    private Context context;
    private ProgressBar progressBar;

    public void setProgressBar(ProgressBar progressBar) {
        this.progressBar =progressBar;
    }


    public CustomWebViewClient(WebView webView, Context context) {
        this.mWebView =webView;
        this.context = context;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // Acts on the WebView given at construction, not the one passed in, so this client should
        // only be attached to that same view.
        mWebView.setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url != null && (url.startsWith("http://") || url.startsWith("https://"))) {
            view.getContext().startActivity(
                    new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            return true;
        } else {
            //load in webview
            view.loadUrl(url);
        }
        // Returning true in both branches means the WebView never performs its own default
        // navigation for any URL that reaches this method.
        return true;
    }

        @Override
        public void onPageFinished(WebView webview, String url) {
            super.onPageFinished(webview, url);
        }

        @Override
        public void onPageCommitVisible(WebView view, String url) {
            super.onPageCommitVisible(view, url);

            // The null check covers the case where setProgressBar was never called.
            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
        }
}
