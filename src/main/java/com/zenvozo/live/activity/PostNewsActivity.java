/*
 * Collects a news submission (name, mobile, email, address, title, text and one camera photo) and
 * uploads it after a phone OTP check. The flow runs: the send button calls validateInputData,
 * which calls sendOtp (request code 9). A successful reply opens the OTP dialog, whose button
 * calls verifyOtp (code 10). Success there calls uploadPost, which sends a multipart request (code
 * 11), and success on that closes the screen. The three endpoint URLs are read from cached config
 * at creation. Replies and failures come back through onResponseListener and onErrorListener,
 * keyed by these codes, and each reply dismisses the shared progressDialog shown before its
 * request.
 */
package com.zenvozo.live.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.JsonObject;
import com.zenvozo.live.R;
import com.zenvozo.live.basecontrols.BaseActivity;
import com.zenvozo.live.model.common.StatusResponseModel;
import com.zenvozo.live.model.config.ConfigModel;
import com.zenvozo.live.utils.FileUtils;
import com.zenvozo.live.utils.Utils;
import com.zenvozo.live.utils.AppConstants;
import com.zenvozo.live.utils.RequestCode;

import java.io.File;
import java.util.Objects;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import sdk.utils.wd.log.CustomLogUtility;
import sdk.utils.wd.network.NetworkUtility;
import sdk.utils.wd.utils.ValidationUtility;

public class PostNewsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request code for the storage permission prompt, matched in onRequestPermissionsResult.
     */
    private static final int STORAGE_REQUEST_CODE = 100;
    private Button mButtonUploadPhoto;
    private File mFile;
    /**
     * Set true only in onActivityResult once the captured image resolves to a file path;
     * validateInputData refuses to start the OTP flow until then.
     */
    private boolean isPhotoUploaded = false;
    private TextView mUploadedFileName;
    private ProgressDialog progressDialog;
    private EditText mName;
    private EditText mMobile;
    private EditText mEmail;
    private EditText mAddress;
    private EditText mNews;
    private EditText mTitle;
    /**
     * Created in showDialogToEnterOTP and dismissed only when verification succeeds, so a wrong
     * OTP leaves it open for another try.
     */
    private AlertDialog verifyAlertDialog;
    /**
     * MediaStore entry the camera writes into; it is read back in onActivityResult for the file
     * path and in uploadPost for the MIME type.
     */
    private Uri imageUri;

    /**
     * The endpoint fields stay null unless the cached config supplies a non-empty value.
     */
    private String sendOtpApi;
    private String verifyOtpApi;
    private String postNewsApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_news);
        getApiUrl();
        initViews();
    }

    private void getApiUrl() {
        // Reads the ConfigModel cached under "config_response"; each URL is copied only when
        // non-empty, so a missing entry leaves its field null.
        if (mSharedPreferenceManager.exists("config_response")){
            ConfigModel configModel = mSharedPreferenceManager.getObject("config_response", ConfigModel.class);
            if (configModel != null){
                if (!TextUtils.isEmpty(configModel.getSendOtp())){
                    sendOtpApi = configModel.getSendOtp();
                }

                if (!TextUtils.isEmpty(configModel.getVerifyOtp())){
                    verifyOtpApi = configModel.getVerifyOtp();
                }

                if (!TextUtils.isEmpty(configModel.getPostNews())){
                    postNewsApi = configModel.getPostNews();
                }
            }
        }
    }

    private void initViews() {
        progressDialog = new ProgressDialog(this);
        // Not cancelable, so the user cannot dismiss the spinner while a request runs; only the
        // response and error callbacks dismiss it.
        progressDialog.setCancelable(false);
        ((TextView) findViewById(R.id.screenTitle)).setText(R.string.post_news);
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mUploadedFileName =  findViewById(R.id.fileName);
        mButtonUploadPhoto = findViewById(R.id.buttonUploadPhoto);
        mButtonUploadPhoto.setOnClickListener(this);

        mName = findViewById(R.id.et_name);
        mMobile = findViewById(R.id.et_mobile);
        mEmail = findViewById(R.id.et_email);
        mAddress = findViewById(R.id.et_address);
        mNews = findViewById(R.id.et_news);
        mTitle = findViewById(R.id.et_title);

        findViewById(R.id.button_send).setOnClickListener(this);
    }

    @Override
    public void onInternetAvailable() {

    }

    @Override
    public void onInternetDisabled() {

    }

    @Override
    public void onResponseListener(int requestCode, Object response) {
        try {
            // Code 9 is the send-OTP reply. The OTP dialog opens only after the server reports
            // success.
            if (requestCode == RequestCode.USER_SEND_OTP && response != null){
                progressDialog.dismiss();
                StatusResponseModel statusResponseModel = (StatusResponseModel) response;
                if (statusResponseModel.getStatus()){
                    showToast(this, getString(R.string.otp_sent_successfully));
                    showDialogToEnterOTP();
                }else {
                    showToast(this, getString(R.string.technical_error));
                }
            }

            // Code 10 is the verify-OTP reply. The network is checked again because the upload is
            // a separate request.
            if (requestCode == RequestCode.USER_VERIFY_OTP && response != null){
                progressDialog.dismiss();
                StatusResponseModel statusResponseModel = (StatusResponseModel) response;
                if (statusResponseModel.getStatus()){
                    if (NetworkUtility.getInstance().isNetworkAvailable(this)){
                        verifyAlertDialog.dismiss();
                        uploadPost();
                    }else {
                        showToast(this, getString(R.string.no_internet_connection));
                    }
                }else {
                    showToast(this, getString(R.string.incorrect_otp));
                }
            }

            // Code 11 is the upload reply. On failure the screen stays open with the form still
            // filled, so the user can send again.
            if (requestCode == RequestCode.GET_POST_NEWS && response != null){
                progressDialog.dismiss();
                StatusResponseModel statusResponse = (StatusResponseModel) response;
                if (statusResponse.getStatus()){
                    showToast(this, getString(R.string.post_uploaded_successfully));
                    finish();
                }else {
                    showToast(this, getString(R.string.technical_error));
                }
            }

        }catch (Exception e){
            progressDialog.dismiss();
            showToast(this, getString(R.string.technical_error));
            e.printStackTrace();
        }
    }

    /**
     * Builds the multipart body from the captured file and the six text fields. It is called only
     * after OTP verification succeeds, by which point validateInputData has already required a
     * photo.
     */
    private void uploadPost() {
        File file = new File(mFile.getAbsolutePath());

        // The file's MIME type comes from the content resolver for imageUri. If no type is
        // returned, requireNonNull throws, and the catch in onResponseListener handles it.
        RequestBody requestFile =
                RequestBody.create(MediaType.parse(Objects.requireNonNull(getContentResolver().getType(Uri.parse(String.valueOf(imageUri))))), file);

        // MultipartBody.Part is used to send also the actual file name
        MultipartBody.Part body =
                MultipartBody.Part.createFormData("media", file.getName(), requestFile);

        // add another part within the multipart request
        RequestBody name =
                RequestBody.create(MediaType.parse("text/plain"), mName.getText().toString());
        RequestBody email =
                RequestBody.create(MediaType.parse("text/plain"), mEmail.getText().toString());
        RequestBody mobile =
                RequestBody.create(MediaType.parse("text/plain"), mMobile.getText().toString());
        RequestBody title =
                RequestBody.create(MediaType.parse("text/plain"), mTitle.getText().toString());
        RequestBody news =
                RequestBody.create(MediaType.parse("text/plain"), mNews.getText().toString());
        RequestBody address =
                RequestBody.create(MediaType.parse("text/plain"), mAddress.getText().toString());

        if (ValidationUtility.isNotEmptyOrNull(postNewsApi)){
            progressDialog.setMessage(getString(R.string.uploading));
            progressDialog.show();
            // Sent with request code 11, handled in onResponseListener and onErrorListener.
            uploadPostWithMedia(postNewsApi, RequestCode.GET_POST_NEWS, body, name, email, mobile, title, news, address);
        }
    }

    /**
     * Builds and shows the non-cancelable OTP entry dialog. Its verify button calls verifyOtp, and
     * the keyboard is hidden whenever the dialog is dismissed.
     */
    private void showDialogToEnterOTP() {
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(this);
        mBuilder.setCancelable(false);
        LayoutInflater mInflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (mInflater != null) {
            @SuppressLint("InflateParams") View mView = mInflater.inflate(R.layout.verify_otp_dialog, null);
            mBuilder.setView(mView);
            mBuilder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    Utils.hideKeyboard(PostNewsActivity.this);
                }
            });
            final EditText enterOtp = mView.findViewById(R.id.et_enter_otp);
            TextView mButtonVerify = mView.findViewById(R.id.verify_button);
            verifyAlertDialog = mBuilder.create();
            if (verifyAlertDialog.getWindow() != null) {
                verifyAlertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }

            verifyAlertDialog.show();
            // The dialog width is fixed to the rate_us_dialog_dimen dimension and its height wraps
            // the content.
            int dialogWidth = getResources().getDimensionPixelSize(R.dimen.rate_us_dialog_dimen);
            verifyAlertDialog.getWindow().setLayout(dialogWidth,
                    WindowManager.LayoutParams.WRAP_CONTENT);

            mButtonVerify.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An empty OTP is rejected locally with a toast, and no request is sent.
                    if (!TextUtils.isEmpty(enterOtp.getText().toString())){
                        Utils.hideKeyboard(PostNewsActivity.this);
                        verifyOtp(enterOtp.getText().toString());
                    }else {
                        showToast(PostNewsActivity.this, getString(R.string.please_enter_otp));
                    }
                }
            });

        }
    }

    @Override
    public void onErrorListener(int requestCode, String errorMessage) {
        // The spinner is dismissed for every request code; codes 9, 10 and 11 all show the same
        // technical-error toast.
        progressDialog.dismiss();
        if (requestCode == RequestCode.USER_SEND_OTP){
            showToast(this, getString(R.string.technical_error));
        }
        if (requestCode == RequestCode.USER_VERIFY_OTP){
            showToast(this, getString(R.string.technical_error));
        }
        if (requestCode == RequestCode.GET_POST_NEWS){
            showToast(this, getString(R.string.technical_error));
        }
    }

    /**
     * On API 23 and above this checks the runtime permission. If it is missing, it requests it and
     * returns false, and the camera then opens from onRequestPermissionsResult once the user
     * grants it. Below API 23 the permission is granted at install, so it returns true.
     */
    public boolean isStoragePermissionGranted() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                CustomLogUtility.logD(TAG,"Permission is granted");
                return true;
            } else {

                CustomLogUtility.logD(TAG,"Permission is revoked");
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, STORAGE_REQUEST_CODE);
                return false;
            }
        }else {
            CustomLogUtility.logD(TAG,"Permission is granted");
            return true;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == STORAGE_REQUEST_CODE && grantResults.length > 0){
            // Index 0 holds the result for the single storage permission requested.
            boolean cameraAccepted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
            if (cameraAccepted){
                openCamera();
            }else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // When a rationale should be shown, Ok requests the permission again.
                    // Otherwise the snackbar points the user to the system settings.
                    if (shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        showMessageOKCancel("We need this permission to upload photo, Kindly allow !",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        isStoragePermissionGranted();
                                    }
                                });
                    }else {
                        Snackbar.make(findViewById(android.R.id.content), "Please go to settings and allow storage permission to upload photo !", Snackbar.LENGTH_LONG).show();
                    }
                }
            }
        }
    }

    private void showMessageOKCancel(String message, DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(this)
                .setMessage(message).setCancelable(false)
                .setPositiveButton("Ok", okListener)
                .setNegativeButton("Cancel", null)
                .create()
                .show();
    }

    @Override
    public void onBackPressed() {
        // Back closes the screen, discarding the form.
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.buttonUploadPhoto:
                openCamera();
                break;

            case R.id.button_send:
                validateInputData();
                break;
        }
    }

    /**
     * Below API 29 the storage permission must be held before a camera entry is inserted; on API
     * 29 and above the camera opens without that check.
     */
    private void openCamera() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            if (isStoragePermissionGranted()) {
                openCameraLegacy();
            }
        } else {
            openCameraNew();
        }
    }

    private void openCameraLegacy() {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, "Picture");
        values.put(MediaStore.Images.Media.DESCRIPTION, "From Native Camera");
        // The insert creates an empty MediaStore row; the camera app writes the full-size image to
        // it through EXTRA_OUTPUT.
        imageUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        // Request code 1 is matched in onActivityResult.
        startActivityForResult(cameraIntent, AppConstants.TAKE_IMAGE);
    }

    private void openCameraNew() {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, "Picture");
        values.put(MediaStore.Images.Media.DESCRIPTION, "From Native Camera");
        // Unlike the legacy path, this one also sets the MIME type on the new entry.
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        imageUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(cameraIntent, AppConstants.TAKE_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled capture leaves any earlier photo, and isPhotoUploaded, as they were.
        if (requestCode == AppConstants.TAKE_IMAGE) {
            if (resultCode == Activity.RESULT_OK) {
                try {
                    // FileUtils.getPath turns the MediaStore Uri into a file path; the file's name
                    // is shown under the upload button.
                    String imagePath = FileUtils.getPath(this, imageUri);
                    if (ValidationUtility.isNotEmptyOrNull(imagePath)) {
                        mFile = new File(imagePath);
                        mUploadedFileName.setText(mFile.getName());
                        isPhotoUploaded = true;
                    }
                } catch (Exception e) {
                    showToast(this, getString(R.string.technical_error));
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Marks every empty field with an error in a single pass instead of stopping at the first one.
     * It then requires a photo, then checks the email and mobile formats. Both format checks
     * always run, so both errors can show at once. For example, with an empty name and email, both
     * fields are marked and nothing is sent.
     */
    private void validateInputData() {
        String outName = "";
        String outEmail = "";
        String outMobile = "";
        String outAddress = "";
        String outNews = "";
        String outTitle = "";

        if (TextUtils.isEmpty(mName.getText().toString())){
            mName.setError(getString(R.string.field_required));
        }else {
            outName = mName.getText().toString();
        }

        if (TextUtils.isEmpty(mEmail.getText().toString())){
            mEmail.setError(getString(R.string.field_required));
        }else {
            outEmail = mEmail.getText().toString();
        }

        if (TextUtils.isEmpty(mMobile.getText().toString())){
            mMobile.setError(getString(R.string.field_required));
        }else {
            outMobile = mMobile.getText().toString();
        }

        if (TextUtils.isEmpty(mAddress.getText().toString())){
            mAddress.setError(getString(R.string.field_required));
        }else {
            outAddress = mAddress.getText().toString();
        }

        if (TextUtils.isEmpty(mTitle.getText().toString())){
            mTitle.setError(getString(R.string.field_required));
        }else {
            outTitle = mTitle.getText().toString();
        }

        if (TextUtils.isEmpty(mNews.getText().toString())){
            mNews.setError(getString(R.string.field_required));
        }else {
            outNews = mNews.getText().toString();
        }

        if (!TextUtils.isEmpty(outName) && !TextUtils.isEmpty(outEmail) && !TextUtils.isEmpty(outMobile)
        && !TextUtils.isEmpty(outAddress) && !TextUtils.isEmpty(outNews) && !TextUtils.isEmpty(outTitle)){

            if (!isPhotoUploaded){
                showToast(this, "Please upload any photo");
                return;
            }
            // status collects the format-check results so that sendOtp runs only if both checks
            // pass.
            boolean status = true;

            if (!Utils.isValidEmail(mEmail.getText().toString())){
                mEmail.setError("Please enter valid email");
                status = false;
            }

            if (!Utils.isValidMobile(mMobile.getText().toString())){
                mMobile.setError("Please enter valid number");
                status = false;
            }

            if (status){
                sendOtp();
            }


        }

    }

    /**
     * Sends {"mobileNumber": ...} with request code 9, or shows a no-internet toast when offline.
     */
    private void sendOtp() {
        if (NetworkUtility.getInstance().isNetworkAvailable(this)){
            if (ValidationUtility.isNotEmptyOrNull(sendOtpApi)){
                progressDialog.show();
                progressDialog.setMessage(getString(R.string.sending_otp));

                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("mobileNumber",mMobile.getText().toString());
                getSendOTPResponse(sendOtpApi, RequestCode.USER_SEND_OTP, jsonObject);
            }
        }else {
            showToast(this, getString(R.string.no_internet_connection));
        }
    }

    private void verifyOtp(String otp) {
        if (NetworkUtility.getInstance().isNetworkAvailable(this)){
            if (ValidationUtility.isNotEmptyOrNull(verifyOtpApi)){
                progressDialog.show();
                progressDialog.setMessage(getString(R.string.verifying_otp));

                // The verify body repeats the mobile number and adds the entered OTP; its reply
                // arrives as code 10.
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("mobileNumber",mMobile.getText().toString());
                jsonObject.addProperty("otp", otp);

                getVerifyOTPResponse(verifyOtpApi, RequestCode.USER_VERIFY_OTP, jsonObject);
            }
        }else {
            showToast(this, getString(R.string.no_internet_connection));
        }
    }


}
