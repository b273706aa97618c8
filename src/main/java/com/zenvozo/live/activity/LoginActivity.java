/*
 * Logs a member in. The login button checks that both fields are filled, then posts a JSON body
 * with username and password to the login URL read from the stored config. The reply comes back in
 * onResponseListener under USER_LOGIN. On success the user object and member_id are saved to
 * shared preferences, the device subscribes to a Firebase Messaging topic, and the profile screen
 * replaces this one. A non-cancelable progress dialog covers the request until a reply or error
 * arrives.
 */
package com.zenvozo.live.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.JsonObject;
import com.zenvozo.live.R;
import com.zenvozo.live.basecontrols.BaseActivity;
import com.zenvozo.live.model.config.ConfigModel;
import com.zenvozo.live.model.login.LoginResponseModel;
import com.zenvozo.live.model.login.User;
import com.zenvozo.live.utils.Utils;
import com.zenvozo.live.utils.RequestCode;

import sdk.utils.wd.network.NetworkUtility;
import sdk.utils.wd.utils.ValidationUtility;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

    private EditText mMemberId, mPassword;
    /**
     * Stays null unless the stored config has a non-empty login URL; in that case callLoginApi
     * sends nothing.
     */
    private String loginApiUrl;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        getApiUrl();
        initViews();
    }

    private void getApiUrl() {
        if (mSharedPreferenceManager.exists("config_response")) {
            ConfigModel configModel = mSharedPreferenceManager.getObject("config_response", ConfigModel.class);
            if (configModel != null) {
                if (!TextUtils.isEmpty(configModel.getLoginUrl())) {
                    loginApiUrl = configModel.getLoginUrl();
                }
            }
        }
    }

    private void initViews() {
        progressDialog = new ProgressDialog(LoginActivity.this);
        // The dialog is not cancelable, so the user cannot dismiss it while a request is pending;
        // the response and error handlers dismiss it.
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getString(R.string.please_wait));
        TextView screenTitle = findViewById(R.id.screenTitle);
        screenTitle.setText(R.string.login);
        ImageView back = findViewById(R.id.img_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        mMemberId = findViewById(R.id.etMemberId);
        mPassword = findViewById(R.id.etPassword);

        TextView loginButton = findViewById(R.id.button_login);
        loginButton.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button_login:
                validateInputData();
                break;
        }

    }

    private void validateInputData() {
        String memberId = "";
        String password = "";

        // Both fields are checked before anything returns, so an empty member ID and an empty
        // password show their errors together.
        if (TextUtils.isEmpty(mMemberId.getText().toString())) {
            mMemberId.setError(getString(R.string.field_required));
        } else {
            memberId = mMemberId.getText().toString();
        }

        if (TextUtils.isEmpty(mPassword.getText().toString())) {
            mPassword.setError(getString(R.string.field_required));
        } else {
            password = mPassword.getText().toString();
        }

        // Both values stay empty unless their fields had text, so the API is called only when both
        // are filled.
        if (!TextUtils.isEmpty(memberId) && !TextUtils.isEmpty(password)) {
            callLoginApi(memberId, password);
        }
    }

    private void callLoginApi(String memberId, String password) {
        Utils.hideKeyboard(this);
        if (NetworkUtility.getInstance().isNetworkAvailable(LoginActivity.this)) {
            // With no login URL the click does nothing: no dialog and no message.
            if (ValidationUtility.isNotEmptyOrNull(loginApiUrl)) {
                progressDialog.show();
                JsonObject mRequest = new JsonObject();
                mRequest.addProperty("username", memberId);
                mRequest.addProperty("password", password);
                getLoginResponse(loginApiUrl, RequestCode.USER_LOGIN, mRequest);
            }
        } else {
            showToast(this, getString(R.string.no_internet_connection));
        }
    }

    @Override
    public void onResponseListener(int requestCode, Object responseObject) {
        if (requestCode == RequestCode.USER_LOGIN) {
            if (responseObject != null) {
                try {
                    LoginResponseModel loginResponseModel = (LoginResponseModel) responseObject;
                    // A false status means the credentials were rejected. A true status without a
                    // user object dismisses the dialog, shows a technical error and stays on this
                    // screen.
                    if (loginResponseModel.getStatus()) {
                        progressDialog.dismiss();
                        User user = loginResponseModel.getUser();
                        if (user != null) {
                            mSharedPreferenceManager.putObject("user", user);
                            // member_id is the value HomeActivity checks to send its login button
                            // to the user profile instead of this screen.
                            if (ValidationUtility.isNotEmptyOrNull(user.getMemberId())) {
                                mSharedPreferenceManager.saveString("member_id", user.getMemberId());
                            }
                            FirebaseMessaging.getInstance().subscribeToTopic(getString(R.string.user_registration_topic));
                            // Finishing this activity keeps Back on the profile screen from
                            // returning to the login form.
                            launchActivityWithFinish(this, UserProfileActivity.class);
                        } else {
                            showToast(LoginActivity.this, getString(R.string.technical_error));
                        }
                    } else {
                        progressDialog.dismiss();
                        showToast(LoginActivity.this, getString(R.string.incorrect_username_password));
                    }
                } catch (Exception e) {
                    progressDialog.dismiss();
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onErrorListener(int requestCode, String errorMessage) {
        // Any request error, whatever its code, closes the dialog and shows a generic error.
        progressDialog.dismiss();
        showToast(LoginActivity.this, getString(R.string.technical_error));
    }

    @Override
    public void onInternetAvailable() {

    }

    @Override
    public void onInternetDisabled() {

    }
}
