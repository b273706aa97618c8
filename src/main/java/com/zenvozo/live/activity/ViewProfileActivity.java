/*
 * Fetches the signed-in member's profile and shows it in a scrolling block of labelled fields.
 * onCreate reads the view-profile URL from the cached config, binds the views, then posts the
 * stored member id with request code 17. The result arrives in onResponseListener, which passes it
 * to setProfileData. That method saves the profile to shared preferences and fills each field
 * whose value passes its check. The edit icon and the "edit details" label both open
 * UpdateProfileActivity, but only when the network is available.
 */
package com.zenvozo.live.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.google.gson.JsonObject;
import com.zenvozo.live.R;
import com.zenvozo.live.basecontrols.BaseActivity;
import com.zenvozo.live.model.config.ConfigModel;
import com.zenvozo.live.model.profile.ViewProfileData;
import com.zenvozo.live.model.profile.ViewProfileResponseModel;
import com.zenvozo.live.utils.ImageLoaderUtils;
import com.zenvozo.live.utils.Utils;
import com.zenvozo.live.utils.RequestCode;

import sdk.utils.wd.network.NetworkUtility;
import sdk.utils.wd.utils.ValidationUtility;

public class ViewProfileActivity extends BaseActivity {


    /**
     * Each text view shows one profile value and keeps its earlier text whenever that value is not
     * applied.
     */
    private TextView mFieldName, labelEditDetails, mFieldMemberId, mFieldDesignation, mFieldMobile,
            mFieldEmail, mFieldDob, mFieldBloodGroup, mFieldFatherName, mFieldAadharNumber, mFieldAddress;
    private ImageView mUserImage, mEditProfile;
    /**
     * Made visible in setProfileData once profile data has arrived.
     */
    private NestedScrollView userDetailsBlock;

    /**
     * Null when the config is missing or has no view-profile URL, which stops getData from sending
     * anything.
     */
    private String apiUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_profile);
        getApiUrl();
        initViews();
        getData();
    }

    private void getApiUrl() {
        // Same lookup as the member search screen: the object saved under "config_response"
        // supplies the endpoint.
        if (mSharedPreferenceManager.exists("config_response")) {
            ConfigModel configModel = mSharedPreferenceManager.getObject("config_response", ConfigModel.class);
            if (configModel != null && !TextUtils.isEmpty(configModel.getViewProfile())) {
                apiUrl = configModel.getViewProfile();
            }
        }
    }

    private void updateProfile() {
        // When offline, opening the edit screen is refused with a toast.
        if (NetworkUtility.getInstance().isNetworkAvailable(this)) {
            Intent mIntent = new Intent(this, UpdateProfileActivity.class);
            startActivity(mIntent);
        } else {
            showToast(this, getString(R.string.no_internet_connection));
        }
    }

    private void initViews() {

        // One listener serves both the edit icon and the edit label, so they always behave the
        // same.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateProfile();
            }
        };

        mUserImage = findViewById(R.id.user_dp);
        mEditProfile = findViewById(R.id.ivEditProfile);
        labelEditDetails = findViewById(R.id.labelEditDetails);
        labelEditDetails.setOnClickListener(listener);
        // Forced visible here, whatever the layout sets.
        mEditProfile.setVisibility(View.VISIBLE);
        mEditProfile.setOnClickListener(listener);

        userDetailsBlock =findViewById(R.id.userDetailsBlock);

        mErrorMessage =findViewById(R.id.errorMessage);

        TextView title = findViewById(R.id.screenTitle);
        title.setText(R.string.view_profile_sceeen_title);

        progressBar = findViewById(R.id.progressBar);

        ImageView back = findViewById(R.id.img_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        mFieldName = findViewById(R.id.FieldName);
        mFieldMemberId = findViewById(R.id.FieldMemberId);
        mFieldDesignation = findViewById(R.id.FieldDesignation);
        mFieldMobile = findViewById(R.id.FieldMobile);
        mFieldEmail = findViewById(R.id.FieldEmail);
        mFieldDob  = findViewById(R.id.FieldDob);
        mFieldBloodGroup = findViewById(R.id.FieldBloodGroup);
        mFieldFatherName = findViewById(R.id.FieldFatherName);
        mFieldAadharNumber = findViewById(R.id.FieldAadharNumber);
        mFieldAddress  = findViewById(R.id.FieldAddress);

    }

    private void getData() {
        // nework call
        if (NetworkUtility.getInstance().isNetworkAvailable(this)) {
            // When apiUrl fails this check, no request is sent and no message appears; only the
            // offline branch shows text.
            if (ValidationUtility.isNotEmptyOrNull(apiUrl)) {
                showProgress();
                JsonObject job = new JsonObject();
                // The member id comes from shared preferences; if it was never stored, an empty
                // string is sent.
                job.addProperty("memberId", mSharedPreferenceManager.getString("member_id", ""));
                // Code 17 must match the check in onResponseListener.
                getViewProfile(RequestCode.GET_VIEW_PROFILE, apiUrl, job);
            }
        } else {
            mErrorMessage.setVisibility(View.VISIBLE);
            mErrorMessage.setText(getString(R.string.no_internet_connection));
        }
    }

    @Override
    public void onResponseListener(int requestCode, Object object) {
        if (requestCode == RequestCode.GET_VIEW_PROFILE) {
            if (object != null) {
                try {
                    // Hidden before the cast so the spinner clears even if parsing throws into the
                    // catch below.
                    hideProgress();
                    ViewProfileResponseModel response  = (ViewProfileResponseModel) object;
                    ViewProfileData profileData = response.getViewProfileData();
                    if (profileData != null) {
                        mErrorMessage.setVisibility(View.GONE);
                        setProfileData(profileData);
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

    private void setProfileData(ViewProfileData profileData) {
        // The profile is saved under "user_profile_data" before any view is touched, so it is
        // stored even if filling a field later throws.
        mSharedPreferenceManager.putObject("user_profile_data", profileData);
        userDetailsBlock.setVisibility(View.VISIBLE);
        // Each field is filled only when its value passes ValidationUtility.isNotEmptyOrNull;
        // otherwise the view keeps its previous text.
        if (ValidationUtility.isNotEmptyOrNull(profileData.getPhoto())) {
            ImageLoaderUtils.getInstance().showUserDp(this, profileData.getPhoto(), mUserImage);
        }
        if (ValidationUtility.isNotEmptyOrNull(profileData.getName())) {
            // The name goes through Utils.capitalize before display; the other values are shown as
            // received.
            String name = Utils.capitalize(profileData.getName());
            mFieldName.setText(name);
        }
        if (ValidationUtility.isNotEmptyOrNull(profileData.getMemberId())) {
            mFieldMemberId.setText(profileData.getMemberId());
        }
        if (ValidationUtility.isNotEmptyOrNull(profileData.getDesignation())) {
            mFieldDesignation.setText(profileData.getDesignation());
        }
        if (ValidationUtility.isNotEmptyOrNull(profileData.getMobileNumber())) {
            mFieldMobile.setText(profileData.getMobileNumber());
        }
        if (ValidationUtility.isNotEmptyOrNull(profileData.getEmail())) {
            mFieldEmail.setText(profileData.getEmail());
        }
        if (ValidationUtility.isNotEmptyOrNull(profileData.getDateOfBirth())) {
            mFieldDob.setText(profileData.getDateOfBirth());
        }
        if (ValidationUtility.isNotEmptyOrNull(profileData.getBloodGroup())) {
            mFieldBloodGroup.setText(profileData.getBloodGroup());
        }
        if (ValidationUtility.isNotEmptyOrNull(profileData.getFatherName())) {
            mFieldFatherName.setText(profileData.getFatherName());
        }
        if (ValidationUtility.isNotEmptyOrNull(profileData.getAadharNumber())) {
            mFieldAadharNumber.setText(profileData.getAadharNumber());
        }

        // The address line is built only when the street address passes the check. Block,
        // district, state and pincode are then appended in that order, each after a comma and each
        // only if it passes. For example, address "12 Main Rd", district "D1" and pincode
        // "400001", with no block or state, give "12 Main Rd,D1,400001".
        if (ValidationUtility.isNotEmptyOrNull(profileData.getAddress())) {
            String address = profileData.getAddress();
            if (ValidationUtility.isNotEmptyOrNull(profileData.getBlock())) {
                address = address +","+profileData.getBlock();
            }
            if (ValidationUtility.isNotEmptyOrNull(profileData.getDistrict())) {
                address = address +","+profileData.getDistrict();
            }
            if (ValidationUtility.isNotEmptyOrNull(profileData.getState())) {
                address = address +","+profileData.getState();
            }
            if (ValidationUtility.isNotEmptyOrNull(profileData.getPincode())) {
                address = address +","+profileData.getPincode();
            }
            mFieldAddress.setText(address);
        }
    }

    @Override
    public void onErrorListener(int requestCode, String error) {
        // Unlike the success path, a failure shows a technical-error toast, and the fields keep
        // whatever they showed before.
        hideProgress();
        showToast(this, getString(R.string.technical_error));
    }

    @Override
    public void onInternetAvailable() {

    }

    @Override
    public void onInternetDisabled() {

    }
}
