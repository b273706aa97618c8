/*
 * Shows a list of admin messages fetched from a URL kept in the saved config. onCreate reads the
 * push_notification flag, takes the URL from the "config_response" preference, binds the views and
 * then starts the request. onResponseListener fills the RecyclerView from the reply or shows an
 * empty-state message. Where back navigation goes depends on whether a notification opened the
 * screen.
 */
package com.zenvozo.live.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvozo.live.R;
import com.zenvozo.live.adapter.AdminMessageAdapter;
import com.zenvozo.live.basecontrols.BaseActivity;
import com.zenvozo.live.model.admin.AdminMessageData;
import com.zenvozo.live.model.admin.AdminMessageResponseModel;
import com.zenvozo.live.model.config.ConfigModel;
import com.zenvozo.live.utils.RequestCode;

import java.util.List;

import sdk.utils.wd.network.NetworkUtility;
import sdk.utils.wd.utils.ValidationUtility;

public class AdminMessageActivity extends BaseActivity {

  private RecyclerView mRecyclerView;
  private String apiUrl;
  /**
   * Set from the push_notification extra and read only by onBackPressed to pick the back
   * destination.
   */
  private boolean notificationFlag = false;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_admin_message);
    if (getIntent() != null) {
      notificationFlag = getIntent().getBooleanExtra("push_notification", false);
    }
    // The URL must be resolved and the views bound before getListData, because it reads apiUrl and
    // writes to mErrorMessage.
    getApiUrl();
    initViews();
    getListData();
  }

  private void initViews() {
    mErrorMessage = findViewById(R.id.errorMessage);
    TextView mScreenTitle = findViewById(R.id.screenTitle);
    mScreenTitle.setText(R.string.admin_message_title);
    progressBar = findViewById(R.id.progressBar);
    ImageView backButton = findViewById(R.id.img_back);
    backButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        onBackPressed();
      }
    });

    mRecyclerView = findViewById(R.id.recycler_view);
    LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
    mRecyclerView.setLayoutManager(mLayoutManager);
  }

  private void getApiUrl() {
    String configResponse = "config_response";
    // apiUrl stays null when the config is absent, cannot be read as a ConfigModel or has an empty
    // admin message entry, and getListData then skips the request.
    if (mSharedPreferenceManager.exists(configResponse)) {
      ConfigModel configModel =
          mSharedPreferenceManager.getObject(configResponse, ConfigModel.class);
      if (configModel != null && !TextUtils.isEmpty(configModel.getAdminMessage())) {
        apiUrl = configModel.getAdminMessage();
      }
    }
  }

  @Override
  public void onInternetAvailable() {

  }

  @Override
  public void onInternetDisabled() {

  }

  private void getListData() {
    // The else branch covers both a missing network and an empty apiUrl, so the same no-internet
    // text appears in either case.
    if (NetworkUtility.getInstance().isNetworkAvailable(this) && ValidationUtility.isNotEmptyOrNull(apiUrl)) {
      showProgress();
      getAdminMessageList(RequestCode.GET_ADMIN_MESSAGE, apiUrl);
    } else {
      mErrorMessage.setVisibility(View.VISIBLE);
      mErrorMessage.setText(getString(R.string.no_internet_connection));
    }
  }

  @Override
  public void onResponseListener(int requestCode, Object response) {
    // Replies with other request codes or a null response are ignored. The cast expects an
    // AdminMessageResponseModel for GET_ADMIN_MESSAGE, and any exception here is only logged.
    if (requestCode == RequestCode.GET_ADMIN_MESSAGE && response != null) {
      try {
        hideProgress();
        AdminMessageResponseModel mResponseModel = (AdminMessageResponseModel) response;
        List<AdminMessageData> mArrayList = mResponseModel.getAdminMessageDataList();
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

  private void setRecyclerView(List<AdminMessageData> mAdminMessageDataList) {
    AdminMessageAdapter adminMessageAdapter =
        new AdminMessageAdapter(this, mAdminMessageDataList);
    mRecyclerView.setAdapter(adminMessageAdapter);
  }

  @Override
  public void onErrorListener(int requestCode, String message) {
    hideProgress();
    showToast(this, getString(R.string.technical_error));
  }

  @Override
  public void onBackPressed() {
    // When a notification opened this screen, back opens UserProfileActivity with
    // push_notification still true and finishes this one, instead of returning to the previous
    // screen.
    if (notificationFlag) {
      Intent intentBack = new Intent(this, UserProfileActivity.class);
      intentBack.putExtra("push_notification", true);
      startActivity(intentBack);
      finish();
    } else {
      super.onBackPressed();
    }
  }
}
