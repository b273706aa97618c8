/*
 * Displays one article that arrives entirely through intent extras: a title, an HTML body shown in
 * a WebView, an update time, an image and a sharing URL. onCreate first sets up the views and the
 * WebView clients, then getIntentData copies each non-empty extra into its view. The body passes
 * through getFormattedHtmlForWebview and is wrapped in a styled HTML page before loading. The
 * share buttons all use the stored webUrl, and back goes to the home screen when a notification
 * opened this one.
 */
package com.zenvozo.live.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvozo.live.R;
import com.zenvozo.live.basecontrols.BaseActivity;
import com.zenvozo.live.customview.ConsumptionImageView;
import com.zenvozo.live.utils.CustomWebChromeClient;
import com.zenvozo.live.utils.CustomWebViewClient;
import com.zenvozo.live.utils.ImageLoaderUtils;
import com.zenvozo.live.utils.Utils;

import sdk.utils.wd.toast.ToastUtility;
import sdk.utils.wd.utils.ShareUtility;
import sdk.utils.wd.utils.ValidationUtility;

public class ArticleConsumptionActivity extends BaseActivity implements View.OnClickListener {

  private ImageView imgFb;
  private ImageView imgTwitter;
  private ImageView imgWhatsApp;
  private ImageView imgDefaultShare;
  private ConsumptionImageView fullImage;
  private TextView disHeading, publish_details;
  /**
   * Stays empty unless the article_sharing_url extra is given, and while empty every share button
   * shows a please-try-later toast instead of sharing.
   */
  private String webUrl = "";

  private WebView mWebView;
  private WebSettings mWebSettings;
  private ImageView backButton;
  private boolean notificationFlag = false;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_article_consumption);
    // initViews must run first, because getIntentData writes into the text views, the image view,
    // mWebView and mWebSettings that it assigns.
    initViews();
    getIntentData();
  }

  private void getIntentData() {
    if (getIntent() != null) {
      notificationFlag = getIntent().getBooleanExtra("push_notification", false);
      // Each extra is applied only when it is non-empty, so a missing extra leaves that view as
      // the layout defines it.
      if (ValidationUtility.isNotEmptyOrNull(getIntent().getStringExtra("article_title"))) {
        disHeading.setText(getIntent().getStringExtra("article_title"));
      }
      if (ValidationUtility.isNotEmptyOrNull(getIntent().getStringExtra("article_detail"))) {
        initializeWebView(getIntent().getStringExtra("article_detail"));
      }
      if (ValidationUtility.isNotEmptyOrNull(getIntent().getStringExtra("article_updated_time"))) {
        publish_details.setText(getIntent().getStringExtra("article_updated_time"));
      }
      if (ValidationUtility.isNotEmptyOrNull(getIntent().getStringExtra("article_sharing_url"))) {
        webUrl = getIntent().getStringExtra("article_sharing_url");
      }
      if (ValidationUtility.isNotEmptyOrNull(getIntent().getStringExtra("article_image"))) {
        ImageLoaderUtils.getInstance()
            .showImage(this, getIntent().getStringExtra("article_image"), fullImage);
      }
    }
  }

  private void initViews() {
    progressBar = findViewById(R.id.progressBar);
    fullImage = findViewById(R.id.cs_full_image);
    disHeading = findViewById(R.id.dis_heading);
    publish_details = findViewById(R.id.publish_details);
    imgFb = findViewById(R.id.img_fb);
    backButton = findViewById(R.id.backButton);
    imgTwitter = findViewById(R.id.img_twitter);
    imgWhatsApp = findViewById(R.id.img_whatsapp);
    imgDefaultShare = findViewById(R.id.img_default_share);

    imgWhatsApp.setOnClickListener(this);
    imgDefaultShare.setOnClickListener(this);
    imgTwitter.setOnClickListener(this);
    imgFb.setOnClickListener(this);
    backButton.setOnClickListener(this);

    mWebView = findViewById(R.id.consumptionWebView);
    mWebSettings = mWebView.getSettings();
    mWebSettings.setDefaultFontSize(18);
    CustomWebChromeClient customWebChromeClient = new CustomWebChromeClient(this);
    mWebView.setWebChromeClient(customWebChromeClient);
    CustomWebViewClient mWebViewClient =
        new CustomWebViewClient(mWebView, this);
    mWebViewClient.setProgressBar(progressBar);
    mWebView.setWebViewClient(mWebViewClient);
    // The user agent comes from the useragentstring resource instead of the WebView default.
    mWebSettings.setUserAgentString(getString(R.string.useragentstring));
  }

  public void initializeWebView(String data) {
    String formattedHtmlForWebview = getFormattedHtmlForWebview(data);
    loadDataInWebView(formattedHtmlForWebview, mWebView);
  }

  private void loadDataInWebView(String data, WebView webview) {
    String encoding = "utf-8";
    // Wraps the body fragment in a full page with fixed dark text (#161616) on a white background,
    // so these colours do not depend on WebView defaults.
    String html = "<html><head>"
        + "<style type=\"text/css\">body{color: #161616; background-color: #ffffff;}"
        + "</style></head>"
        + "<body>"
        + data
        + "</body></html>";
    String mimeType = "text/html; charset=UTF-8";
    // With a null base URL, relative links and resources in the fragment have no site to resolve
    // against.
    webview.loadDataWithBaseURL(null, html, mimeType, encoding, null);
  }

  private String getFormattedHtmlForWebview(String htmlData) {
    // JavaScript is switched on here as a side effect before the formatted body loads, and it
    // stays on for this WebView afterwards.
    mWebSettings.setJavaScriptEnabled(true);
    return Utils.getFormattedHtmlForWebview(this, htmlData);
  }

  @Override
  public void onResponseListener(int requestCode, Object response) {

  }

  @Override
  public void onErrorListener(int requestCode, String message) {

  }

  @Override
  public void onBackPressed() {
    if (notificationFlag) {
      // When a notification opened this screen, back goes through launchActivityWithFinish with
      // HomeActivity instead of returning to the previous screen.
      launchActivityWithFinish(this, HomeActivity.class);
    } else {
      super.onBackPressed();
    }
  }

  @Override
  public void onClick(View view) {
    // The four share targets check webUrl in the same way and differ only in the ShareUtility
    // call.
    switch (view.getId()) {
      case R.id.img_fb:
        if (ValidationUtility.isNotEmptyOrNull(webUrl)) {
          ShareUtility.getInstance().shareFacebook(this, webUrl);
        } else {
          ToastUtility.showToast(this, getString(R.string.please_try_later));
        }
        break;
      case R.id.img_twitter:
        if (ValidationUtility.isNotEmptyOrNull(webUrl)) {
          ShareUtility.getInstance().shareOnTwitter(this, webUrl);
        } else {
          ToastUtility.showToast(this, getString(R.string.please_try_later));
        }
        break;
      case R.id.img_whatsapp:
        if (ValidationUtility.isNotEmptyOrNull(webUrl)) {
          ShareUtility.getInstance().shareOnWhatsapp(this, webUrl);
        } else {
          ToastUtility.showToast(this, getString(R.string.please_try_later));
        }
        break;
      case R.id.img_default_share:
        if (ValidationUtility.isNotEmptyOrNull(webUrl)) {
          ShareUtility.getInstance().shareData(this, webUrl);
        } else {
          ToastUtility.showToast(this, getString(R.string.please_try_later));
        }
        break;
      case R.id.backButton:
        onBackPressed();
        break;
      default:
        break;
    }
  }

  @Override
  public void onInternetAvailable() {

  }

  @Override
  public void onInternetDisabled() {

  }
}
