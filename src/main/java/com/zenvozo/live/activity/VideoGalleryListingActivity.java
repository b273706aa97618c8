/*
 * Shows a vertical list of video gallery entries fetched from a URL that the launching screen
 * passes in. onCreate reads the intent extras, binds the views, then requests data with request
 * code 6. The base activity delivers the parsed result to onResponseListener, which either hands
 * the list to VideoGalleryListingAdapter or shows a "no data" message. The inherited
 * NetworkUtility callback is registered in onCreate and released in onDestroy.
 */
package com.zenvozo.live.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvozo.live.R;
import com.zenvozo.live.adapter.VideoGalleryListingAdapter;
import com.zenvozo.live.basecontrols.BaseActivity;
import com.zenvozo.live.model.category.CategoryResponseModel;
import com.zenvozo.live.model.home.HomeNodeData;
import com.zenvozo.live.utils.RequestCode;

import java.util.List;

import sdk.utils.wd.network.NetworkUtility;
import sdk.utils.wd.utils.ValidationUtility;

public class VideoGalleryListingActivity extends BaseActivity {

    /**
     * Both come from the intent extras and stay null when an extra is absent.
     */
    private String apiUrl, title;
    private RecyclerView mRecyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_gallery_listing);
        mNetworkUtility = NetworkUtility.getInstance();
        mNetworkUtility.registerCallback(this);

        getIntentData();
        initViews();
        getVideoGalleryData();
    }

    /**
     * Must run before initViews and getVideoGalleryData, since both read title and apiUrl.
     */
    private void getIntentData() {
        if (getIntent() != null) {
            apiUrl = getIntent().getStringExtra("category_api_url");
            title = getIntent().getStringExtra("screen_title");
        }
    }

    @Override
    public void onInternetAvailable() {

    }

    @Override
    public void onInternetDisabled() {

    }

    private void initViews() {

        mErrorMessage =findViewById(R.id.errorMessage);
        TextView mTitle = findViewById(R.id.screenTitle);

        // The title is applied only when this check passes; otherwise the layout's own text stays.
        if (ValidationUtility.isNotEmptyOrNull(title)) {
            mTitle.setText(title);
        }

        progressBar = findViewById(R.id.progressBar);

        ImageView back = findViewById(R.id.img_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        mRecyclerView = findViewById(R.id.video_gallery_listing_recycler_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
    }

    private void getVideoGalleryData() {
        // network call
        if (mNetworkUtility.isNetworkAvailable(this) && ValidationUtility.isNotEmptyOrNull(apiUrl)) {
            showProgress();
            // Request code 6 must match the check in onResponseListener, or the response is
            // ignored.
            getCategory(RequestCode.GET_VIDEO_GALLERY_LISTING, apiUrl);
        } else {
            mErrorMessage.setVisibility(View.VISIBLE);
            mErrorMessage.setText(getString(R.string.no_internet_connection));
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onResponseListener(int requestCode, Object object) {
        // Responses with other codes, and null objects, are dropped without hiding the progress
        // bar.
        if (requestCode == RequestCode.GET_VIDEO_GALLERY_LISTING) {
            if (object != null) {
                try {
                    // The progress bar is hidden before the cast, so it clears even if the cast or
                    // getHomeNodeData throws into the catch below.
                    hideProgress();
                    CategoryResponseModel response  = (CategoryResponseModel) object;
                    List<HomeNodeData> gridNodeData = response.getHomeNodeData();
                    if (gridNodeData != null && gridNodeData.size() > 0 ) {
                        mErrorMessage.setVisibility(View.GONE);
                        setRecyclerView(gridNodeData);
                    } else {
                        mErrorMessage.setText(getString(R.string.no_data_available));
                        mErrorMessage.setVisibility(View.VISIBLE);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    private void setRecyclerView(List<HomeNodeData> gridNodeData) {
        VideoGalleryListingAdapter adapter = new VideoGalleryListingAdapter(this, gridNodeData);
        // A new adapter is built on every response and replaces whatever list was shown before.
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void onErrorListener(int requestCode, String error) {
        // Only the progress bar is cleared on failure; no message is shown to the user.
        hideProgress();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerCallback in onCreate so this activity stops receiving network
        // callbacks once it is destroyed.
        if (mNetworkUtility != null) {
            mNetworkUtility.unregisterCallback(this);
        }
    }
}
