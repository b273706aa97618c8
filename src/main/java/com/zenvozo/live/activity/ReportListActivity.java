/*
 * Shows the report list for the member id saved in shared preferences. onCreate reads the report
 * endpoint from the cached config, binds the views, then posts a request tagged 19. BaseActivity
 * delivers the reply to onResponseListener, which either fills the RecyclerView or writes a
 * message into mErrorMessage.
 */
package com.zenvozo.live.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.zenvozo.live.R;
import com.zenvozo.live.adapter.ReportListAdapter;
import com.zenvozo.live.basecontrols.BaseActivity;
import com.zenvozo.live.model.config.ConfigModel;
import com.zenvozo.live.model.report.ReportListData;
import com.zenvozo.live.model.report.ReportListResponseModel;
import com.zenvozo.live.utils.RequestCode;

import java.util.List;

import sdk.utils.wd.network.NetworkUtility;
import sdk.utils.wd.utils.ValidationUtility;

public class ReportListActivity extends BaseActivity {

    /**
     * Vertical list that gets a new ReportListAdapter on every reply that has rows.
     */
    private RecyclerView mRecyclerView;

    /**
     * Endpoint taken from the cached config; it stays null when no config is cached, the model is
     * null or its report URL is empty.
     */
    private String apiUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_list);

        // The order matters: getApiUrl must set apiUrl before getListData reads it, and initViews
        // must bind mErrorMessage and progressBar before getListData uses either of them.
        getApiUrl();
        initViews();
        getListData();
    }

    private void getApiUrl() {
        // A missing config_response key, a null model or an empty URL all leave apiUrl unchanged.
        if (mSharedPreferenceManager.exists("config_response")) {
            ConfigModel model = mSharedPreferenceManager.getObject("config_response", ConfigModel.class);
            if (model != null) {
                if (!TextUtils.isEmpty(model.getViewReportsList()))
                    apiUrl = model.getViewReportsList();
            }
        }
    }

    private void getListData() {
        // The request is sent only when the network is available and the isNotEmptyOrNull check on
        // apiUrl returns true; if either condition fails, the no-connection text is shown.
        if (NetworkUtility.getInstance().isNetworkAvailable(this) && ValidationUtility.isNotEmptyOrNull(apiUrl)) {
            showProgress();
            JsonObject jsonObject = new JsonObject();
            // If no member_id is stored, the default given here is sent in place of an id, so the
            // field is never left out.
            jsonObject.addProperty("memberId", mSharedPreferenceManager.getString("member_id", ""));
            // Tag 19 is how onResponseListener matches this reply.
            getReportList(RequestCode.GET_REPORT_LIST, apiUrl, jsonObject);
        } else {
            mErrorMessage.setVisibility(View.VISIBLE);
            mErrorMessage.setText(getString(R.string.no_internet_connection));
        }
    }

    private void initViews() {
        mErrorMessage = findViewById(R.id.errorMessage);

        TextView textView = findViewById(R.id.screenTitle);
        textView.setText(R.string.view_report_list_title);

        progressBar = findViewById(R.id.progressBar);

        ImageView imageViewBack = findViewById(R.id.img_back);
        imageViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        mRecyclerView = findViewById(R.id.recycler_view);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(manager);
    }

    @Override
    public void onInternetAvailable() {

    }

    @Override
    public void onInternetDisabled() {

    }

    @Override
    public void onResponseListener(int requestType, Object object) {
        try {
            // Only replies tagged 19 are handled. The cast assumes that tag carries a
            // ReportListResponseModel, and the catch prints any failure in this block and then
            // drops it.
            if (requestType == RequestCode.GET_REPORT_LIST) {
                if (object != null) {
                    // Progress is hidden only for a non-null reply.
                    hideProgress();
                    ReportListResponseModel model = (ReportListResponseModel) object;
                    List<ReportListData> list = model.getReportListDataList();
                    // A null or empty list shows the no-data text and leaves the RecyclerView's
                    // adapter as it is.
                    if (list != null && list.size() > 0) {
                        mErrorMessage.setVisibility(View.GONE);
                        setRecyclerView(list);
                    } else {
                        mErrorMessage.setText(getString(R.string.no_data_available));
                        mErrorMessage.setVisibility(View.VISIBLE);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setRecyclerView(List<ReportListData> list) {
        ReportListAdapter mAdapter = new ReportListAdapter(this, list);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onErrorListener(int requestType, String error) {
        // Every failed request hides the progress and shows the same toast; requestType and error
        // are not read.
        hideProgress();
        showToast(this, getString(R.string.technical_error));
    }

    @Override
    public void onBackPressed() {
        // Closes the screen directly, without calling the superclass handler.
        finish();
    }
}
