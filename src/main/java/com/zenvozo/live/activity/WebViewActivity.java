/*
 * Hosts a full-screen WebView that loads a URL passed in the intent under "url_to_load", with an
 * optional screen title. initView binds the views, attaches the Browser client, then calls
 * initializeWebView, which configures settings and starts the load. Browser keeps every link
 * inside this WebView and hides the progress bar once a page becomes visible or finishes. The back
 * key walks the WebView history before closing the screen.
 */
package com.zenvozo.live.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvozo.live.R;
import com.zenvozo.live.basecontrols.BaseActivity;

import sdk.utils.wd.network.NetworkUtility;
import sdk.utils.wd.utils.ValidationUtility;

public class WebViewActivity extends BaseActivity {

    private WebView mWebView;
    private WebSettings mWebSettings;
    private String urlToLoad, title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);

        mNetworkUtility = NetworkUtility.getInstance();
        mNetworkUtility.registerCallback(this);

        if (getIntent() != null) {
            urlToLoad = getIntent().getStringExtra("url_to_load");
            title = getIntent().getStringExtra("screen_title");
        }

        initView();
    }

    private void initView() {
        mWebView = findViewById(R.id.webView);
        mWebSettings = mWebView.getSettings();

        // The client is set before loadUrl runs in initializeWebView, so the first page already
        // goes through Browser.
        mWebView.setWebViewClient(new Browser());

        TextView mTitle = findViewById(R.id.screenTitle);

        if (ValidationUtility.isNotEmptyOrNull(title)) {
            mTitle.setText(title);
        }

        progressBar = findViewById(R.id.progressBar);

        ImageView back = findViewById(R.id.img_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The on-screen back arrow closes the screen directly, skipping the WebView
                // history that the back key walks.
                finish();
            }
        });
        // Must come after mWebSettings and progressBar are assigned, because it uses the settings
        // and the load fires callbacks that touch the progress bar.
        initializeWebView();
    }

    @SuppressWarnings("SetJavaScriptEnabled")
    public void initializeWebView() {
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setUserAgentString(getString(R.string.useragentstring));
        mWebView.getSettings().setLoadsImagesAutomatically(true);
        mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // The page is loaded only when urlToLoad passes this check; otherwise the WebView stays
        // blank.
        if (ValidationUtility.isNotEmptyOrNull(urlToLoad)) {
            mWebView.loadUrl(urlToLoad);
        }
    }

    @Override
    public void onBackPressed() {
        // Back first moves through pages visited inside the WebView; only when there is no history
        // does it close the activity.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onResponseListener(int requestCode, Object response) {

    }

    @Override
    public void onErrorListener(int requestCode, String error) {

    }

    @Override
    public void onInternetAvailable() {

    }

    @Override
    public void onInternetDisabled() {

    }

    private class Browser  extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            mWebView.setBackgroundColor(Color.TRANSPARENT);
        }

        @Override
        public void onPageCommitVisible(WebView view, String url) {
            super.onPageCommitVisible(view, url);
            // Hides the spinner as soon as the new page content is drawn, before all resources
            // finish loading; onPageFinished hides it again.
            progressBar.setVisibility(View.GONE);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the URL here and returning true keeps navigation in this WebView instead of
            // handing the link to another app.
            view.loadUrl(url);
            return true;
        }


        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            progressBar.setVisibility(View.GONE);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // Load errors go only to the default handler; the progress bar is not hidden here.
            super.onReceivedError(view, request, error);
        }
    }

}
