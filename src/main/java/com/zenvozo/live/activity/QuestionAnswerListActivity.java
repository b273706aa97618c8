/*
 * Lists the member's questions and answers fetched from the server. onCreate reads the endpoint
 * from cached config, binds the views, then sends one request with the stored member id. The
 * reply, under request code 14, either fills the RecyclerView with a QuestionListAdapter or shows
 * a message in mErrorMessage. mErrorMessage and progressBar are inherited fields assigned in
 * initViews, so initViews must run before getListData.
 */
package com.zenvozo.live.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.zenvozo.live.R;
import com.zenvozo.live.adapter.QuestionListAdapter;
import com.zenvozo.live.basecontrols.BaseActivity;
import com.zenvozo.live.model.config.ConfigModel;
import com.zenvozo.live.model.question.QuestionListData;
import com.zenvozo.live.model.question.QuestionListResponseModel;
import com.zenvozo.live.utils.RequestCode;

import java.util.List;

import sdk.utils.wd.network.NetworkUtility;
import sdk.utils.wd.utils.ValidationUtility;

public class QuestionAnswerListActivity extends BaseActivity {

    private RecyclerView mRecyclerView;
    private String apiUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_answer_list);
        getApiUrl();
        initViews();
        getListData();
    }

    /**
     * apiUrl is set only when the cached config holds a non-empty question-list URL; otherwise it
     * stays null.
     */
    private void getApiUrl() {
        if (mSharedPreferenceManager.exists("config_response")) {
            ConfigModel configModel = mSharedPreferenceManager.getObject("config_response", ConfigModel.class);
            if (configModel != null && !TextUtils.isEmpty(configModel.getQuestionList())) {
                apiUrl = configModel.getQuestionList();
            }
        }
    }

    private void getListData() {
        // Whenever this condition is false, the else branch shows the no-internet text.
        if (NetworkUtility.getInstance().isNetworkAvailable(this) && ValidationUtility.isNotEmptyOrNull(apiUrl)) {
            showProgress();
            JsonObject jsonObject = new JsonObject();
            // The member id comes from the "member_id" preference and defaults to an empty string
            // when none is stored.
            jsonObject.addProperty("memberId", mSharedPreferenceManager.getString("member_id", ""));
            getQuestionList(RequestCode.GET_QUESTION_LIST, apiUrl, jsonObject);
        } else {
            mErrorMessage.setVisibility(View.VISIBLE);
            mErrorMessage.setText(getString(R.string.no_internet_connection));
        }
    }

    private void initViews() {
        // These inherited views are bound here because getListData and the callbacks use them
        // immediately afterward.
        mErrorMessage = findViewById(R.id.errorMessage);
        ((TextView) findViewById(R.id.screenTitle)).setText(R.string.question_answer_list_title);
        progressBar = findViewById(R.id.progressBar);
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        mRecyclerView = findViewById(R.id.recycler_view);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
    }

    @Override
    public void onInternetAvailable() {

    }

    @Override
    public void onInternetDisabled() {

    }

    /**
     * Only code 14 is handled. A null or empty question list shows the no-data message instead of
     * the list.
     */
    @Override
    public void onResponseListener(int requestCode, Object response) {
        if (requestCode == RequestCode.GET_QUESTION_LIST && response != null) {
            try {
                hideProgress();
                // The cast sits inside the try, so an unexpected response type is caught and
                // logged.
                QuestionListResponseModel model = (QuestionListResponseModel) response;
                List<QuestionListData> dataList = model.getQuestionListDataList();
                if (dataList != null && dataList.size() > 0) {
                    mErrorMessage.setVisibility(View.GONE);
                    setRecyclerView(dataList);
                } else {
                    mErrorMessage.setText(getString(R.string.no_data_available));
                    mErrorMessage.setVisibility(View.VISIBLE);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    private void setRecyclerView(List<QuestionListData> dataList) {
        // A new adapter is built for each reply instead of updating an existing one.
        QuestionListAdapter questionListAdapter = new QuestionListAdapter(this, dataList);
        mRecyclerView.setAdapter(questionListAdapter);
    }

    @Override
    public void onErrorListener(int requestCode, String errorMessage) {
        // Every failure hides the spinner and shows the same technical-error toast, whatever the
        // code.
        hideProgress();
        showToast(this, getString(R.string.technical_error));
    }

    @Override
    public void onBackPressed() {
        // Back simply closes the screen.
        finish();
    }
}
