/*
 * Lets the user search members by name, with optional block and district, and lists the matches.
 * The search endpoint is read once from the cached config in shared preferences. Tapping the
 * search button runs validateInputData, which builds a JSON body and sends it with request code
 * 16. onResponseListener then casts the result to ViewMemberResponseModel and either fills the
 * RecyclerView through ViewSearchMembersAdapter or shows a "no data" message. The adapter field is
 * kept so the next search can clear the old results first.
 */
package com.zenvozo.live.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.zenvozo.live.R;
import com.zenvozo.live.adapter.ViewSearchMembersAdapter;
import com.zenvozo.live.basecontrols.BaseActivity;
import com.zenvozo.live.model.config.ConfigModel;
import com.zenvozo.live.model.viewmember.ViewMemberData;
import com.zenvozo.live.model.viewmember.ViewMemberResponseModel;
import com.zenvozo.live.utils.EdgeDecorator;
import com.zenvozo.live.utils.Utils;
import com.zenvozo.live.utils.RequestCode;

import java.util.List;

import sdk.utils.wd.network.NetworkUtility;
import sdk.utils.wd.utils.ValidationUtility;

public class ViewMemberActivity extends BaseActivity implements View.OnClickListener{

    private EditText mName, mBlock, mDistrict;

    /**
     * Stays null when no config is cached or the config has no search-member URL.
     */
    private String searchMemberApi;
    private RecyclerView mRecyclerView;
    /**
     * Null until the first successful search, which is why validateInputData checks it before
     * clearing.
     */
    private ViewSearchMembersAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_member);

        getApiUrl();
        initViews();
    }

    private void getApiUrl() {
        // The config is expected to have been saved earlier under "config_response"; without it no
        // search can be sent.
        if (mSharedPreferenceManager.exists("config_response")) {
            ConfigModel configModel = mSharedPreferenceManager.getObject("config_response", ConfigModel.class);
            if (configModel != null && !TextUtils.isEmpty(configModel.getSearchMember())) {
                searchMemberApi = configModel.getSearchMember();
            }
        }
    }

    private void initViews() {
        mErrorMessage =findViewById(R.id.errorMessage);

        progressBar = findViewById(R.id.progressBar);

        TextView title = findViewById(R.id.screenTitle);
        title.setText(R.string.view_member_title);

        ImageView back = findViewById(R.id.img_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        mName = findViewById(R.id.et_name);
        mBlock = findViewById(R.id.et_block);
        mDistrict   = findViewById(R.id.et_district);

        Button submitButton = findViewById(R.id.buttonSearchMember);
        submitButton.setOnClickListener(this);

        mRecyclerView = findViewById(R.id.recycler_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // Added once at setup, so every later search reuses the same spacing instead of adding
        // another decoration.
        setItemDecorationRecyclerView();
    }

    @Override
    public void onResponseListener(int requestCode, Object object) {
        if (requestCode == RequestCode.VIEW_MEMBERS_LIST) {
            if (object != null) {
                try {
                    hideProgress();
                    ViewMemberResponseModel response  = (ViewMemberResponseModel) object;
                    List<ViewMemberData> memberData = response.getViewMemberDataList();
                    // An empty or missing list shows the no-data message, and the list that was
                    // cleared before the request stays empty.
                    if (memberData != null && memberData.size() > 0 ) {
                        mErrorMessage.setVisibility(View.GONE);
                        setRecyclerView(memberData);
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

    private void setItemDecorationRecyclerView() {
        // 20dp converted to pixels
        final float scale = getResources().getDisplayMetrics().density;
        // Converts 20dp to pixels, adding 0.5 so the cast rounds instead of truncating. At density
        // 2.75, 20 × 2.75 + 0.5 = 55.5, which becomes 55 px; at density 1.5, 30.5 becomes 30.
        int pixels = (int) (scale * 20.0f + 0.5f);
        mRecyclerView.addItemDecoration(new EdgeDecorator(pixels));
    }

    private void setRecyclerView(List<ViewMemberData> memberData) {
        mAdapter = new ViewSearchMembersAdapter(this, memberData);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onErrorListener(int requestCode, String error) {
        // The progress bar is hidden but no message is shown, so a failed search leaves the
        // cleared list empty.
        hideProgress();
    }

    @Override
    public void onInternetAvailable() {

    }

    @Override
    public void onInternetDisabled() {

    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.buttonSearchMember) {
            validateInputData();
        }
    }

    private void validateInputData() {
        String name = "", block = "", district = "";
        // Name is the only required field. An empty name marks the field with an error and leaves
        // name as "", which stops the request below.
        if (TextUtils.isEmpty(mName.getText().toString())) {
            mName.setError(getString(R.string.field_required));
        } else {
            name = mName.getText().toString();
        }
        // Block and district are optional and stay "" when left blank.
        if (!TextUtils.isEmpty(mBlock.getText().toString())) {
            block = mBlock.getText().toString();
        }
        if (!TextUtils.isEmpty(mDistrict.getText().toString())) {
            district  = mDistrict.getText().toString();
        }

        // No request is made without a name. After this, only the offline case reports anything to
        // the user, with a toast.
        if (!TextUtils.isEmpty(name)) {
            // initiate network call
            if (NetworkUtility.getInstance().isNetworkAvailable(this)) {
                // The request goes out only when searchMemberApi passes this check; otherwise
                // nothing is sent and no message appears.
                if (ValidationUtility.isNotEmptyOrNull(searchMemberApi)) {
                    JsonObject job = new JsonObject();
                    job.addProperty("memberName", name);
                    // Optional fields are left out of the body rather than sent as empty strings.
                    // For example, name "A" with only district "B" gives
                    // {"memberName":"A","memberDistrict":"B"}.
                    if (!TextUtils.isEmpty(block)) {
                        job.addProperty("memberBlock", block);
                    }
                    if (!TextUtils.isEmpty(district)) {
                        job.addProperty("memberDistrict", district);
                    }
                    showProgress();
                    Utils.hideKeyboard(this);
                    mErrorMessage.setVisibility(View.GONE);
                    // Clearing the current adapter before the call keeps the previous search's
                    // results off screen while the new one loads.
                    if (mAdapter != null) {
                        mAdapter.clearList();
                    }
                    // Code 16 must match the check in onResponseListener.
                    getViewMemberResponse(searchMemberApi, RequestCode.VIEW_MEMBERS_LIST, job);
                }
            } else {
                showToast(this, getString(R.string.no_internet_connection));
            }
        }
    }
}
