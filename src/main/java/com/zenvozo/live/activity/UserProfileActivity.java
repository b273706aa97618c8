/*
 * Shows the cached user's profile header and a menu list, first from values stored in shared
 * preferences and then from a profile request to the server. onCreate reads the notification
 * extra, the cached User and the profile URL, builds the header from that User, fills the list,
 * and sends the request last. A successful response goes through onResponseListener to
 * updateProfileData, which refreshes the header and overwrites the cached "user" object, so later
 * reads of that key get the server values. Back navigation depends on whether the screen was
 * opened from a push notification.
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
import com.zenvozo.live.adapter.ProfileAdapter;
import com.zenvozo.live.basecontrols.BaseActivity;
import com.zenvozo.live.model.config.ConfigModel;
import com.zenvozo.live.model.local.UserProfileItems;
import com.zenvozo.live.model.local.UserProfileItemsModel;
import com.zenvozo.live.model.login.User;
import com.zenvozo.live.model.profile.ViewProfileData;
import com.zenvozo.live.model.profile.ViewProfileResponseModel;
import com.zenvozo.live.utils.EdgeDecorator;
import com.zenvozo.live.utils.ImageLoaderUtils;
import com.zenvozo.live.utils.Utils;
import com.zenvozo.live.utils.RequestCode;
import com.zenvozo.live.utils.AppConstants;

import java.util.ArrayList;
import java.util.List;

import sdk.utils.wd.network.NetworkUtility;
import sdk.utils.wd.utils.ValidationUtility;

public class UserProfileActivity extends BaseActivity {
    private RecyclerView mProfileRecyclerView;
    private ImageView mUserImage;
    private TextView mUserName;
    private TextView mUserAbout;
    /**
     * Read once in onCreate; initViews dereferences it directly, so a User object is expected
     * under the "user" key before this screen opens.
     */
    private User mUser;
    /**
     * True when the intent carries push_notification=true; back then starts HomeActivity through
     * launchActivityWithFinish instead of the default back behaviour.
     */
    private boolean notificationFlag = false;
    /**
     * Stays null unless the cached config holds a non-empty view-profile URL; while it is null,
     * getUserMetaData sends nothing.
     */
    private String getProfileApiUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_profile);
        if (getIntent() != null) {
            notificationFlag = getIntent().getBooleanExtra("push_notification", false);
        }
        mUser = mSharedPreferenceManager.getObject("user", User.class);
        // The URL must be read before getUserMetaData runs, and initViews must run before
        // fetchUserProfileItemList because setRecyclerView uses the RecyclerView that initViews
        // looks up.
        getApiUrl();
        initViews();
        fetchUserProfileItemList();
        getUserMetaData();
    }

    private void fetchUserProfileItemList() {
        // A stored list, when present, is used as is in place of the built-in defaults; the two
        // are never merged.
        UserProfileItemsModel userProfileItemsModel = mSharedPreferenceManager.getObject("user_profile_items_list", UserProfileItemsModel.class);
        if (userProfileItemsModel != null) {
            setRecyclerView(userProfileItemsModel.getUserProfileItemsList());
        } else {
            // set default model for profile list
            setRecyclerView(generateUserProfileItemList());
        }
    }

    /**
     * Each index from 0 to 9 adds one item, so the default list holds ten entries in the order
     * shown. Background colours repeat in a cycle of four, so index 4 (Send Report) takes the same
     * #19A3B8 as index 0, and index 9 (Log Out) the same #027CFF as index 1.
     */
    private List<UserProfileItems> generateUserProfileItemList() {
        List<UserProfileItems> defaultList = new ArrayList<>();
        for (int i = 0; i < 11; i++) {
            UserProfileItems userProfileItems = new UserProfileItems();
            if (i == 0) {
                userProfileItems.setId(AppConstants.ID_VIEW_PROFILE);
                userProfileItems.setItemName("View Profile");
                userProfileItems.setItemBgColor("#19A3B8");
                defaultList.add(userProfileItems);
            }
            if (i == 1) {
                userProfileItems.setId(AppConstants.ID_VIEW_MEMBERS);
                userProfileItems.setItemName("View Members");
                userProfileItems.setItemBgColor("#027CFF");
                defaultList.add(userProfileItems);
            }
            if (i == 2) {
                userProfileItems.setId(AppConstants.ID_COMMITTEE_LIST);
                userProfileItems.setItemName("View Committee List");
                userProfileItems.setItemBgColor("#2AA846");
                defaultList.add(userProfileItems);
            }
            if (i == 3) {
                userProfileItems.setId(AppConstants.ID_ADMIN_MESSAGE);
                userProfileItems.setItemName("Admin Message");
                userProfileItems.setItemBgColor("#DC3646");
                defaultList.add(userProfileItems);
            }
            if (i == 4) {
                userProfileItems.setId(AppConstants.ID_SEND_REPORT);
                userProfileItems.setItemName("Send Report");
                userProfileItems.setItemBgColor("#19A3B8");
                defaultList.add(userProfileItems);
            }
            if (i == 5) {
                userProfileItems.setId(AppConstants.ID_REPORT_LIST);
                userProfileItems.setItemName("View Report List");
                userProfileItems.setItemBgColor("#027CFF");
                defaultList.add(userProfileItems);
            }
            if (i == 6) {
                userProfileItems.setId(AppConstants.ID_ASK_QUESTION);
                userProfileItems.setItemName("Ask Question");
                userProfileItems.setItemBgColor("#2AA846");
                defaultList.add(userProfileItems);
            }
            if (i == 7) {
                userProfileItems.setId(AppConstants.ID_QUESTION_ANSWERS_LIST);
                userProfileItems.setItemName("Question-Answer List");
                userProfileItems.setItemBgColor("#DC3646");
                defaultList.add(userProfileItems);
            }
            if (i == 8) {
                userProfileItems.setId(AppConstants.ID_CHANGE_PASSWORD);
                userProfileItems.setItemName("Change Password");
                userProfileItems.setItemBgColor("#19A3B8");
                defaultList.add(userProfileItems);
            }
            if (i == 9) {
                userProfileItems.setId(AppConstants.ID_LOG_OUT);
                userProfileItems.setItemName("Log Out");
                userProfileItems.setItemBgColor("#027CFF");
                defaultList.add(userProfileItems);
            }
        }

        return defaultList;
    }

    //    set Recycler view
    private void setRecyclerView(List<UserProfileItems> userProfileItemsList) {
        // A new adapter is created on every call and replaces any adapter already set on the
        // RecyclerView.
        ProfileAdapter mProfileAdapter = new ProfileAdapter(this, userProfileItemsList);
        mProfileRecyclerView.setAdapter(mProfileAdapter);
    }

    private void initViews() {
        TextView screenTitle = findViewById(R.id.screenTitle);
        screenTitle.setText(R.string.user_profile);
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        mUserName = findViewById(R.id.user_name);
        mUserAbout = findViewById(R.id.user_about);

        // The header is filled from the cached User here; updateProfileData later overwrites the
        // same views with the server's values.
        if (ValidationUtility.isNotEmptyOrNull(mUser.getName())) {
            String name = Utils.capitalize(mUser.getName());
            mUserName.setText(name);
        }
        // Shows the member id alone, or "id (designation)" when a designation is present, e.g. id
        // M12 and designation Treasurer give "M12 (Treasurer)". With no member id, the designation
        // is not shown at all.
        if (ValidationUtility.isNotEmptyOrNull(mUser.getMemberId())) {
//            member id
            String memberNumAndDesc = mUser.getMemberId();
            mUserAbout.setText(memberNumAndDesc);
//        description
            if (ValidationUtility.isNotEmptyOrNull(mUser.getDesignation())) {
                memberNumAndDesc = mUser.getMemberId() + " (" + mUser.getDesignation() + ")";
                mUserAbout.setText(memberNumAndDesc);
            }
        }
        mUserImage = findViewById(R.id.user_dp);

        // An empty cached photo is passed on as null, leaving the empty case to showUserDp.
        if (ValidationUtility.isNotEmptyOrNull(mUser.getPhoto())) {
            ImageLoaderUtils.getInstance().showUserDp(this, mUser.getPhoto(), mUserImage);
        } else {
            ImageLoaderUtils.getInstance().showUserDp(this, null, mUserImage);
        }
        mProfileRecyclerView = findViewById(R.id.profile_recycler_view);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mProfileRecyclerView.setLayoutManager(layoutManager);
        setItemDecorationRecyclerView();

    }

    private void setItemDecorationRecyclerView() {
        // Converts 20 dp to pixels, with the +0.5f rounding to the nearest whole pixel; at density
        // 2.625 that is 52.5 + 0.5 = 53 px.
        int offset = (int) (20 * getResources().getDisplayMetrics().density + 0.5f);
        mProfileRecyclerView.addItemDecoration(new EdgeDecorator(offset));
    }

    private void getApiUrl() {
        // The key is checked with exists before it is read, and a config with a blank view-profile
        // URL counts the same as having no config.
        if (mSharedPreferenceManager.exists("config_response")) {
            ConfigModel configResModel = mSharedPreferenceManager.getObject("config_response", ConfigModel.class);
            if (configResModel != null && !TextUtils.isEmpty(configResModel.getViewProfile())) {
                getProfileApiUrl = configResModel.getViewProfile();
            }
        }
    }

    private void getUserMetaData() {
        // When offline or with no configured URL, no progress is shown and no request is sent, so
        // the screen keeps the cached values.
        if (NetworkUtility.getInstance().isNetworkAvailable(this)) {
            if (ValidationUtility.isNotEmptyOrNull(getProfileApiUrl)) {
                showProgress();
                JsonObject object = new JsonObject();
                // The member id comes from the separate "member_id" preference, not from mUser; a
                // missing key sends an empty string.
                object.addProperty("memberId", mSharedPreferenceManager.getString("member_id", ""));
                getViewProfile(RequestCode.GET_VIEW_PROFILE, getProfileApiUrl, object);
            }
        }
    }

    @Override
    public void onResponseListener(int requestCode, Object response) {
        // Only the profile request code with a non-null response is handled here; any other code
        // or a null response is ignored.
        if (requestCode == RequestCode.GET_VIEW_PROFILE && response != null) {
            // The response is cast to ViewProfileResponseModel; any exception, including a failed
            // cast, is printed and the screen keeps its current values.
            try {
                hideProgress();
                ViewProfileData viewProfileData = ((ViewProfileResponseModel) response).getViewProfileData();
                if (viewProfileData != null) {
                    updateProfileData(viewProfileData);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds a fresh User from the response alone, setting only name, member id, designation and
     * photo, with "" for each blank field, then stores it under "user" in place of the previous
     * object. The stored name keeps its original case, while the displayed name is capitalized.
     */
    private void updateProfileData(ViewProfileData viewProfileData) {
        User user = new User();
        if (ValidationUtility.isNotEmptyOrNull(viewProfileData.getName())) {
            String name = Utils.capitalize(viewProfileData.getName());
            user.setName(viewProfileData.getName());
            mUserName.setText(name);
        } else {
            user.setName("");
            mUserName.setText("");
        }
        if (ValidationUtility.isNotEmptyOrNull(viewProfileData.getMemberId())) {
//            member id
            String memberNumAndDesc = viewProfileData.getMemberId();
            mUserAbout.setText(memberNumAndDesc);
            user.setMemberId(viewProfileData.getMemberId());
//        description
            if (ValidationUtility.isNotEmptyOrNull(viewProfileData.getDesignation())) {
                memberNumAndDesc = viewProfileData.getMemberId() + " (" + viewProfileData.getDesignation() + ")";
                mUserAbout.setText(memberNumAndDesc);
                user.setDesignation(viewProfileData.getDesignation());
            } else {
                user.setDesignation("");
            }
        } else {
            user.setMemberId("");
            // Without a member id, the designation is still stored but the about line is cleared,
            // matching initViews, which also shows nothing in that case.
            if (ValidationUtility.isNotEmptyOrNull(viewProfileData.getDesignation())) {
                user.setDesignation(viewProfileData.getDesignation());
            } else {
                user.setDesignation("");
            }
            mUserAbout.setText("");
        }
        if (ValidationUtility.isNotEmptyOrNull(viewProfileData.getPhoto())) {
            user.setPhoto(viewProfileData.getPhoto());
            ImageLoaderUtils.getInstance().showUserDp(this, viewProfileData.getPhoto(), mUserImage);
        } else {
            user.setPhoto("");
            ImageLoaderUtils.getInstance().showUserDp(this, null, mUserImage);
        }
        mSharedPreferenceManager.putObject("user", user);
    }

    @Override
    public void onBackPressed() {
        if (notificationFlag) {
            launchActivityWithFinish(UserProfileActivity.this, HomeActivity.class);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onErrorListener(int requestCode, String error) {
        // Every request code is handled the same way: the progress started in getUserMetaData is
        // hidden and a generic technical-error toast is shown.
        hideProgress();
        showToast(this, getString(R.string.technical_error));
    }

    @Override
    public void onInternetAvailable() {
        //NA
    }

    @Override
    public void onInternetDisabled() {
        //NA
    }
}
