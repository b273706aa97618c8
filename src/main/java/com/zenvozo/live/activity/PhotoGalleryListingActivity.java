/*
 * Shows a list of photo gallery items for one category. The API URL and the screen title arrive as
 * intent extras, the list is fetched once in onCreate through the base activity, and the response
 * fills a RecyclerView with a new adapter. Failures and empty results are shown through the error
 * text view or a toast instead of the list.
 */
package com.zenvozo.live.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvozo.live.R;
import com.zenvozo.live.adapter.PhotoGalleryListingAdapter;
import com.zenvozo.live.basecontrols.BaseActivity;
import com.zenvozo.live.model.category.CategoryResponseModel;
import com.zenvozo.live.model.home.HomeNodeData;
import com.zenvozo.live.utils.RequestCode;

import java.util.List;

import sdk.utils.wd.network.NetworkUtility;
import sdk.utils.wd.utils.ValidationUtility;

public class PhotoGalleryListingActivity extends BaseActivity {

    private RecyclerView mRecyclerView;
    private String apiUrl, title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_gallery_listing);
        mNetworkUtility = NetworkUtility.getInstance();
        mNetworkUtility.registerCallback(this);
        // Intent extras must be read before initViews, which sets the title, and before the fetch,
        // which needs apiUrl.
        getIntentData();
        initViews();
        getPhotoGalleryData();
    }

    private void getIntentData() {
        if (getIntent() != null) {
            // Either extra may be absent: a null URL is caught by the fetch check, and a null
            // title keeps the layout's own title text.
            apiUrl = getIntent().getStringExtra("category_api_url");
            title = getIntent().getStringExtra("screen_title");
        }
    }

    private void initViews() {
        mErrorMessage = findViewById(R.id.errorMessage);
        TextView screenTitle = findViewById(R.id.screenTitle);
        if (ValidationUtility.isNotEmptyOrNull(title)) {
            screenTitle.setText(title);
        }
        progressBar = findViewById(R.id.progressBar);
        ImageView back = findViewById(R.id.img_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        mRecyclerView = findViewById(R.id.photo_gallery_listing_recycler_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
    }

    private void getPhotoGalleryData() {
        // The else branch covers both no connection and a missing URL, and in either case it shows
        // the no-internet message; this screen has no retry.
        if (mNetworkUtility.isNetworkAvailable(PhotoGalleryListingActivity.this)
                && ValidationUtility.isNotEmptyOrNull(apiUrl)) {
            showProgress();
            getCategory(RequestCode.GET_PHOTO_GALLERY_LISTING, apiUrl);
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
    public void onResponseListener(int requestCode, Object responseObject) {
        if (requestCode == RequestCode.GET_PHOTO_GALLERY_LISTING) {
            if (responseObject != null) {
                try {
                    hideProgress();
                    CategoryResponseModel categoryResponseModel = (CategoryResponseModel) responseObject;
                    List<HomeNodeData> categoryList = categoryResponseModel.getHomeNodeData();

                    // An empty or missing list shows the no-data message; a failed cast is caught
                    // and shown as a technical-error toast.
                    if (categoryList != null && categoryList.size() > 0) {
                        mErrorMessage.setVisibility(View.GONE);
                        setRecyclerView(categoryList);
                    } else {
                        mErrorMessage.setText(getString(R.string.no_data_available));
                        mErrorMessage.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    showToast(this, getString(R.string.technical_error));
                    e.printStackTrace();
                }
            }
        }
    }

    private void setRecyclerView(List<HomeNodeData> categoryList) {
        // A new adapter is built for each list rather than updating an existing one.
        PhotoGalleryListingAdapter photoGalleryAdapter = new PhotoGalleryListingAdapter(PhotoGalleryListingActivity.this, categoryList);
        mRecyclerView.setAdapter(photoGalleryAdapter);
    }

    @Override
    public void onErrorListener(int requestCode, String errorMessage) {
        // A request error only hides the progress bar; the list and the error text stay as they
        // were.
        hideProgress();
    }

    @Override
    public void onInternetAvailable() {

    }

    @Override
    public void onInternetDisabled() {
        // Losing the connection mid-load hides the progress bar and shows a toast; regaining it
        // does not fetch again.
        hideProgress();
        showToast(this, getString(R.string.technical_error));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the callback added in onCreate so NetworkUtility no longer calls this
        // finished activity.
        if (mNetworkUtility != null) {
            mNetworkUtility.unregisterCallback(this);
        }
    }
}
