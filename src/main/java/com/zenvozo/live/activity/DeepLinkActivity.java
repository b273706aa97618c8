/*
 * Turns an incoming link into a content screen. The URL comes from a "page_url" extra or, failing
 * that, from the data of a VIEW intent, and its last path segment is taken as the item id. That id
 * is appended to the deep-link endpoint from the cached config and fetched through
 * getDeepLinkDetails. The first node of the reply then opens the article or the video screen
 * according to its type. Most other outcomes fall back to launchWebView, which opens the URL in
 * WebViewActivity, or shows a technical-error toast when there is no URL, and then finishes.
 */
package com.zenvozo.live.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.zenvozo.live.R;
import com.zenvozo.live.basecontrols.BaseActivity;
import com.zenvozo.live.model.category.CategoryResponseModel;
import com.zenvozo.live.model.config.ConfigModel;
import com.zenvozo.live.model.home.HomeNodeData;
import com.zenvozo.live.utils.RequestCode;

import java.util.List;

import sdk.utils.wd.network.NetworkUtility;
import sdk.utils.wd.utils.ValidationUtility;

public class DeepLinkActivity extends BaseActivity {

    /**
     * Set from the URL's last segment, and appended to the endpoint by getResponse.
     */
    private String mNewsId;
    /**
     * The link as received, kept so that each fallback can open it in the web view.
     */
    private String actualUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deep_link);

        // The inherited progressBar field is bound from this layout.
        progressBar = findViewById(R.id.progressBar);

        if (getIntent() != null) {

            // An explicit "page_url" extra takes priority over the intent's data URI.
            if (ValidationUtility.isNotEmptyOrNull(getIntent().getStringExtra("page_url"))) {
                
                actualUrl = getIntent().getStringExtra("page_url");
            }
            else {
                String action = getIntent().getAction();
                String scheme = getIntent().getScheme();
                Uri data = getIntent().getData();

                // Only ACTION_VIEW intents that carry both a scheme and data are read as links.
                if (Intent.ACTION_VIEW.equals(action) && scheme != null && data != null) {

                    if (!TextUtils.isEmpty(data.toString())) {

                        actualUrl = data.toString();
                    }
                }
            }

            if (TextUtils.isEmpty(actualUrl)) {

                // With no URL, launchWebView shows the technical-error toast and finishes.
                launchWebView(actualUrl);
            }
            else {

                String[] urlSplit = actualUrl.split("/");

                // the last path segment is the news id
                mNewsId = urlSplit[urlSplit.length - 1];

                if (!TextUtils.isEmpty(mNewsId)) {

                    getResponse();
                }
                else {

                    launchWebView(actualUrl);
                }
            }
        }
    }

    private void getResponse() {

        if (NetworkUtility.getInstance().isNetworkAvailable(DeepLinkActivity.this)) {

            String apiUrl = getApiUrl();

            if (!TextUtils.isEmpty(apiUrl)) {

                // The id is appended directly: a configured ".../detail/" with id "123" requests
                // ".../detail/123".
                apiUrl = apiUrl + mNewsId;

                showProgress();
                getDeepLinkDetails(RequestCode.DEEP_LINK_DETAILS, apiUrl);
            }
            else {
                launchWebView(actualUrl);
            }
        }
        else {
            launchWebView(actualUrl);
        }
    }

    /**
     * Returns an empty string when the config is absent or has no deep-link URL, and getResponse
     * then falls back to the web view.
     */
    public String getApiUrl() {

        String apiUrl = "";

        ConfigModel configModel = mSharedPreferenceManager.getObject("config_response",
                ConfigModel.class);

        if (configModel != null && !TextUtils.isEmpty(configModel.getDeepLinkUrl())) {

            apiUrl = configModel.getDeepLinkUrl();
        }

        return apiUrl;
    }

    @Override
    public void onResponseListener(int requestCode, Object response) {

        // Only the first node of the reply is used. The "news" and "video" types are matched
        // ignoring case. Any other type, a missing type or an empty list opens the web view.
        if (requestCode == RequestCode.DEEP_LINK_DETAILS) {
            if (response != null) {
                try {

                    hideProgress();

                    CategoryResponseModel categoryResponseModel = (CategoryResponseModel) response;

                    List<HomeNodeData> homeNodeDataList = categoryResponseModel.getHomeNodeData();

                    if (homeNodeDataList != null && homeNodeDataList.size() > 0 &&
                            homeNodeDataList.get(0) != null) {
                        HomeNodeData homeNodeData = homeNodeDataList.get(0);
                        String type = homeNodeData.getType();

                        if (!TextUtils.isEmpty(type)) {

                            if (type.equalsIgnoreCase("news")) {

                                launchArticleConsumptionActivity(homeNodeData.getTitle(),
                                        homeNodeData.getUpdatedtime(),
                                        homeNodeData.getDetail(),
                                        homeNodeData.getSocialSharingURL(),
                                        homeNodeData.getPhoto());
                            }
                            else if (type.equalsIgnoreCase("video")) {

                                launchVideoConsumptionActivity(homeNodeData.getTitle(),
                                        homeNodeData.getUpdatedtime(),
                                        homeNodeData.getDetail(),
                                        homeNodeData.getSocialSharingURL(),
                                        homeNodeData.getYoutubeVideoId());
                            }
                            else {
                                launchWebView(actualUrl);
                            }
                        }
                        else {

                            launchWebView(actualUrl);
                        }
                    }
                    else {
                        launchWebView(actualUrl);
                    }

                } catch (Exception e) {
                    // An exception only hides the progress and is logged, and no screen is opened.
                    hideProgress();
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Both launchers use the same article_* extra keys and set "push_notification" to true. The
     * video screen gets the YouTube id where the article screen gets the image.
     */
    private void launchVideoConsumptionActivity(String title, String updatedtime,
                                                String detail, String socialSharingURL,
                                                String youtubeVideoId) {

        Intent intent = new Intent(DeepLinkActivity.this,
                VideoConsumptionActivity.class);

        intent.putExtra("article_title", title);
        intent.putExtra("article_detail", detail);
        intent.putExtra("article_updated_time", updatedtime);
        intent.putExtra("article_sharing_url", socialSharingURL);
        intent.putExtra("youtube_video_id", youtubeVideoId);
        intent.putExtra("push_notification", true);
        startActivity(intent);
    }

    private void launchArticleConsumptionActivity(String title, String updatedtime,
                                                  String detail, String socialSharingURL,
                                                  String img) {

        Intent intent = new Intent(DeepLinkActivity.this,
                ArticleConsumptionActivity.class);

        intent.putExtra("article_title", title);
        intent.putExtra("article_detail", detail);
        intent.putExtra("article_updated_time", updatedtime);
        intent.putExtra("article_sharing_url", socialSharingURL);
        intent.putExtra("article_image", img);
        intent.putExtra("push_notification", true);
        startActivity(intent);
    }

    @Override
    public void onInternetAvailable() {

    }

    @Override
    public void onInternetDisabled() {

    }

    @Override
    protected void onResume() {
        super.onResume();


    }

    @Override
    public void onErrorListener(int requestCode, String errorMessage) {

        // A failed request hides the progress and opens the original link in the web view instead.
        hideProgress();
        launchWebView(actualUrl);
    }

    /**
     * Finishes this activity on both branches, so it does not stay on screen after a fallback.
     */
    private void launchWebView(String url) {

        if (!TextUtils.isEmpty(url)) {

            Intent intent = new Intent(DeepLinkActivity.this, WebViewActivity.class);
            intent.putExtra("url_to_load", url);
            intent.putExtra("screen_title", "");
            startActivity(intent);
            finish();
        }
        else {

            showToast(DeepLinkActivity.this, getString(R.string.technical_error));
            finish();
        }
    }
}
