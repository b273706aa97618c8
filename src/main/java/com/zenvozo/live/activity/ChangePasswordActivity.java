/*
 * Lets a signed-in member change their password. The endpoint URL is read from the cached config
 * when the screen is created. Tapping the change button validates the three password fields and
 * sends the member id with the old and new passwords through the inherited
 * getChangePasswordResponse. The reply arrives in onResponseListener under
 * RequestCode.USER_CHANGE_PASSWORD, which dismisses the progress dialog and either closes the
 * screen or shows a toast. A checkbox switches all three fields between masked and plain text.
 */
package com.zenvozo.live.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zenvozo.live.R;
import com.zenvozo.live.basecontrols.BaseActivity;
import com.zenvozo.live.model.common.StatusResponseModel;
import com.zenvozo.live.model.config.ConfigModel;
import com.zenvozo.live.utils.Utils;
import com.zenvozo.live.utils.RequestCode;

import sdk.utils.wd.network.NetworkUtility;
import sdk.utils.wd.utils.ValidationUtility;

public class ChangePasswordActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Bound in initViews and read both by the show-passwords listener and by validateInputData.
     */
    private EditText mOldPassword, mNewPassword, mConfirmPassword;
    private CheckBox showPasswords;
    /**
     * Stays null when the cached config is missing or has no change-password URL, and
     * callChangePasswordApi then sends nothing.
     */
    private String changePasswordApiUrl;
    /**
     * Created non-cancelable, shown just before the request and dismissed in both the response and
     * the error callback.
     */
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);

        // getApiUrl runs before initViews, so the URL is in place before any click can reach
        // callChangePasswordApi.
        getApiUrl();
        initViews();
    }

    /**
     * Reads the "config_response" object from shared preferences and keeps its change-password URL
     * only when it is non-empty. It is read once per creation.
     */
    private void getApiUrl() {

        if (mSharedPreferenceManager.exists("config_response")) {
            ConfigModel configModel = mSharedPreferenceManager.getObject("config_response", ConfigModel.class);

            if (configModel != null && !TextUtils.isEmpty(configModel.getChangePassword())) {
                changePasswordApiUrl = configModel.getChangePassword();
            }
        }
    }

    private void initViews() {

        progressDialog = new ProgressDialog(this);
        // Stops back presses and outside taps from dismissing the dialog while the request is
        // pending.
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getString(R.string.please_wait));

        TextView mTvTitle = findViewById(R.id.screenTitle);
        mTvTitle.setText(R.string.change_password);

        ImageView mImgBack = findViewById(R.id.img_back);
        mImgBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        showPasswords = findViewById(R.id.showPasswords);
        mOldPassword = findViewById(R.id.etOldPassword);
        mNewPassword = findViewById(R.id.etNewPassword);
        mConfirmPassword = findViewById(R.id.etConfirmPassword);

        TextView changeButton = findViewById(R.id.button_change);
        changeButton.setOnClickListener(this);

        // Each state applies to all three fields: HideReturnsTransformationMethod shows plain text
        // and PasswordTransformationMethod masks it.
        showPasswords.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mOldPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    mNewPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    mConfirmPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    // Changing the transformation method resets the cursor, so each field's
                    // selection is moved back to the end of its text.
                    mOldPassword.setSelection(mOldPassword.getText().length());
                    mNewPassword.setSelection(mNewPassword.getText().length());
                    mConfirmPassword.setSelection(mConfirmPassword.getText().length());
                } else {
                    mOldPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    mNewPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    mConfirmPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    mOldPassword.setSelection(mOldPassword.getText().length());
                    mNewPassword.setSelection(mNewPassword.getText().length());
                    mConfirmPassword.setSelection(mConfirmPassword.getText().length());
                }
            }
        });


    }

    /**
     * The response is cast to StatusResponseModel. A true status shows a success toast and
     * finishes the activity.
     */
    @Override
    public void onResponseListener(int requestCode, Object response) {

        if (requestCode == RequestCode.USER_CHANGE_PASSWORD) {

            if (response != null) {

                try {

                    progressDialog.dismiss();

                    StatusResponseModel statusResponse = (StatusResponseModel) response;

                    if (statusResponse.getStatus()) {
                        showToast(ChangePasswordActivity.this, getString(R.string.password_changed));
                        finish();
                    }
                    else {
                        // On failure, a data string of "wrongoldpassword", matched ignoring case,
                        // gives the wrong-old-password message. Any other data, or empty data,
                        // gives the generic technical error.
                        if (ValidationUtility.isNotEmptyOrNull(statusResponse.getData())) {
                            if (statusResponse.getData().equalsIgnoreCase("wrongoldpassword")) {
                                showToast(ChangePasswordActivity.this, getString(R.string.wrong_old_password));
                            }
                            else {
                                showToast(ChangePasswordActivity.this, getString(R.string.technical_error));
                            }
                        }
                        else {
                            showToast(ChangePasswordActivity.this, getString(R.string.technical_error));
                        }
                    }


                } catch (Exception e) {

                    // A failed cast or other exception is only logged, since the dialog was
                    // already dismissed at the top of the try.
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onErrorListener(int requestCode, String errorMessage) {

        // Dismissing the dialog makes the screen usable again, and no message is shown for the
        // error.
        progressDialog.dismiss();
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

        if (v.getId() == R.id.button_change) {

            validateInputData();
        }
    }

    /**
     * Each empty field gets its own inline error, so all three can be flagged in one pass. The
     * checks below run only when every field has text.
     */
    private void validateInputData() {

        String oldPassword = "";

        if (TextUtils.isEmpty(mOldPassword.getText().toString())) {
            mOldPassword.setError(getString(R.string.field_required));
            oldPassword = "";
        }
        else {
            oldPassword = mOldPassword.getText().toString();
        }

        String password = "";

        if (TextUtils.isEmpty(mNewPassword.getText().toString())) {

            password = "";
            mNewPassword.setError(getString(R.string.field_required));
        }
        else {

            password = mNewPassword.getText().toString();
        }

        String confirmPassword = "";

        if (TextUtils.isEmpty(mConfirmPassword.getText().toString())) {

            confirmPassword = "";
            mConfirmPassword.setError(getString(R.string.field_required));
        }
        else {

            confirmPassword = mConfirmPassword.getText().toString();
        }

        if (!TextUtils.isEmpty(oldPassword) &&
                !TextUtils.isEmpty(password) &&
                !TextUtils.isEmpty(confirmPassword)) {

            // The checks run in order: the two new values must match, then differ from the old
            // one, then meet the length rule. The first check that fails shows a toast and stops.
            // For example, old "secret1" and new "Secret1" count as the same because
            // equalsIgnoreCase is used.
            if (!confirmPassword.equals(password)) {

                showToast(ChangePasswordActivity.this, "Password doesn't match");
                return;
            }
            else if (oldPassword.equalsIgnoreCase(password)) {

                showToast(ChangePasswordActivity.this, "New Password cannot be same as old password");
                return;
            }
            else if (password.length() < 6 && confirmPassword.length() < 6) {

                showToast(ChangePasswordActivity.this, "Minimum length of password should be 6 digits");
                return;
            }
            else {

                callChangePasswordApi(oldPassword, password);
            }
        }
    }

    private void callChangePasswordApi(String oldPassword, String password) {

        Utils.hideKeyboard(ChangePasswordActivity.this);

        if (NetworkUtility.getInstance().isNetworkAvailable(ChangePasswordActivity.this)) {

            if (ValidationUtility.isNotEmptyOrNull(changePasswordApiUrl)) {

                progressDialog.show();

                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("memberId",
                        mSharedPreferenceManager.getString("member_id", ""));
                jsonObject.addProperty("oldPassword", oldPassword);
                jsonObject.addProperty("newPassword", password);

                // The result comes back asynchronously to onResponseListener under this same
                // request code.
                getChangePasswordResponse(changePasswordApiUrl, RequestCode.USER_CHANGE_PASSWORD, jsonObject);
            }
        }
        else {

            showToast(ChangePasswordActivity.this, getString(R.string.no_internet_connection));
        }
    }
}
