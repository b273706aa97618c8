/*
 * Lists category items from a URL passed in the category_api_url extra, under a title from the
 * screen_title extra. onCreate registers this screen with the shared NetworkUtility, reads the
 * extras, binds the views and requests the data. onResponseListener turns the reply into a
 * CategoryListingAdapter or shows an empty-state message. onDestroy removes the network callback
 * added at start.
 */
package com.zenvozo.live.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvozo.live.R;
import com.zenvozo.live.adapter.CategoryListingAdapter;
import com.zenvozo.live.basecontrols.BaseActivity;
import com.zenvozo.live.model.category.CategoryResponseModel;
import com.zenvozo.live.model.home.HomeNodeData;
import com.zenvozo.live.utils.RequestCode;

import java.util.List;

import sdk.utils.wd.network.NetworkUtility;
import sdk.utils.wd.utils.ValidationUtility;

public class CategoryListingActivity extends BaseActivity {

  private RecyclerView mRecyclerView;
  private String apiUrl;
  private String title;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_category_listing);
    mNetworkUtility = NetworkUtility.getInstance();
    // Paired with unregisterCallback in onDestroy; keep the two together when changing the
    // lifecycle.
    mNetworkUtility.registerCallback(this);
    // The extras are read before initViews, because it needs title for the header.
    getIntentData();
    initViews();
    getCategoryData();
  }

  private void getIntentData() {
    if (getIntent() != null) {
      apiUrl = getIntent().getStringExtra("category_api_url");
      title = getIntent().getStringExtra("screen_title");
    }
  }

  private void initViews() {
    mErrorMessage = findViewById(R.id.errorMessage);
    TextView mScreenTitle = findViewById(R.id.screenTitle);
    // Without a screen_title extra, the header keeps its layout text.
    if (ValidationUtility.isNotEmptyOrNull(title)) {
      mScreenTitle.setText(title);
    }

    progressBar = findViewById(R.id.progressBar);
    ImageView backButton = findViewById(R.id.img_back);
    backButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        onBackPressed();
      }
    });

    mRecyclerView = findViewById(R.id.category_recycler_view);
    LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
    mRecyclerView.setLayoutManager(mLayoutManager);
  }

  @Override
  public void onInternetAvailable() {

  }

  @Override
  public void onInternetDisabled() {

  }

  private void getCategoryData() {
    if (mNetworkUtility.isNetworkAvailable(this)) {
      // With no URL, nothing is requested and no message is shown; only a missing network shows
      // the error text.
      if (ValidationUtility.isNotEmptyOrNull(apiUrl)) {
        showProgress();
        getCategory(RequestCode.GET_CATEGORY, apiUrl);
      }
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
  public void onResponseListener(int requestCode, Object response) {
    // Replies with other request codes or a null response are ignored, and any cast or view
    // exception is only logged.
    if (requestCode == RequestCode.GET_CATEGORY && response != null) {
      try {
        hideProgress();
        CategoryResponseModel mResponseModel = (CategoryResponseModel) response;
        List<HomeNodeData> mArrayList = mResponseModel.getHomeNodeData();
        // A null or empty list shows the no-data message and sets no adapter.
        if (mArrayList != null && mArrayList.size() > 0) {
          mErrorMessage.setVisibility(View.GONE);
          setRecyclerView(mArrayList);
        } else {
          mErrorMessage.setText(getString(R.string.no_data_available));
          mErrorMessage.setVisibility(View.VISIBLE);
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  private void setRecyclerView(List<HomeNodeData> mHomeNodeData) {
    CategoryListingAdapter mCategoryListingAdapter =
        new CategoryListingAdapter(this, mHomeNodeData);
    mRecyclerView.setAdapter(mCategoryListingAdapter);
  }

  @Override
  public void onErrorListener(int requestCode, String message) {
    hideProgress();
    showToast(this, getString(R.string.technical_error));
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Removes the callback that onCreate registered on the shared NetworkUtility.
    if (mNetworkUtility != null) {
      mNetworkUtility.unregisterCallback(this);
    }
  }
}
