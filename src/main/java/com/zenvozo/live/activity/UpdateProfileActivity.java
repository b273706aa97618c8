/*
 * Lets a signed-in member edit their profile and send it to the server as a multipart request.
 * Startup reads the member id and the two endpoint URLs from shared preferences, fills the form
 * from the cached profile, builds a fixed blood-group picker and requests the state list. The
 * state picker exists only after that response, request code 20, arrives. Tapping update runs the
 * field checks, then sends text parts plus an optional photo part under request code 24; the
 * result either opens the profile screen or shows an error toast. A photo comes from the system
 * picker, and its returned URI is resolved to a local File held in mFile and imageUri until the
 * next pick.
 */
package com.zenvozo.live.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;

import com.google.android.material.snackbar.Snackbar;
import com.zenvozo.live.R;
import com.zenvozo.live.adapter.AutoCompleteBloodGroupAdapter;
import com.zenvozo.live.adapter.AutoCompleteStateAdapter;
import com.zenvozo.live.basecontrols.BaseActivity;
import com.zenvozo.live.model.common.StatusResponseModel;
import com.zenvozo.live.model.config.ConfigModel;
import com.zenvozo.live.model.profile.ViewProfileData;
import com.zenvozo.live.model.state.StateList;
import com.zenvozo.live.model.state.StateResponseModel;
import com.zenvozo.live.utils.FileUtils;
import com.zenvozo.live.utils.GetFilePath;
import com.zenvozo.live.utils.Utils;
import com.zenvozo.live.utils.AppConstants;
import com.zenvozo.live.utils.RequestCode;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import sdk.utils.wd.log.CustomLogUtility;
import sdk.utils.wd.network.NetworkUtility;
import sdk.utils.wd.utils.ValidationUtility;

/**
 * Network results arrive through the BaseActivity callbacks onResponseListener and
 * onErrorListener, keyed by the integer request code passed when each call is started.
 */
public class UpdateProfileActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Last blood group chosen from the popup; updateProfile reads the dropdown's displayed text
     * instead, so this only mirrors the selection.
     */
    private String mBloodGroup;
    /**
     * Read once in onCreate with an empty-string default and sent as the member id part of every
     * update.
     */
    private String mMemberID;

    private TextView mFieldName;
    private TextView mFieldFatherName;
    private TextView mFieldEmail;
    private TextView mFieldMobile;
    private TextView mFieldAadharNumber;
    private TextView mFieldDob;
    private TextView mFieldAddress;
    private TextView mFieldBlock;
    private TextView mFieldDistrict;
    private TextView mFieldPinCode;

    private TextView mSelectStateDropDown;
    /**
     * mStateListPopupWindow and mStatePopupWindow end up as the same object: the first is what
     * onClick shows, the second is the instance autoCompleteStateList creates or reuses. It stays
     * null until the state list response arrives, so tapping the state field before then does
     * nothing.
     */
    private ListPopupWindow mStateListPopupWindow;
    /**
     * Last state row picked; the update request sends the dropdown's displayed text, not this
     * object's id.
     */
    private StateList mState;
    private ListPopupWindow mStatePopupWindow;
    private List<StateList> mAllStateLists;
    private List<String> mAllBloodGroupLists;
    private TextView mSelectBloodGroupDropDown;
    private ListPopupWindow mBloodGroupListPopupWindow;
    private ListPopupWindow mBloodGroupPopupWindow;
    private TextView buttonUpdate;

    private Button mButtonUploadPhoto;
    private TextView mUploadedFileName;
    /**
     * imageUri and mFile are cleared together in openGallery and set in onActivityResult;
     * updateProfile attaches a photo only when mFile is non-null and uses imageUri to look up its
     * MIME type.
     */
    private Uri imageUri;
    private File mFile;
    /**
     * Matched in onRequestPermissionsResult to tell the storage request apart from any other
     * permission result.
     */
    private static final int STORAGE_REQUEST_CODE = 100;
    /**
     * Both URLs stay null when no cached config exists; every network call is gated on the
     * isNotEmptyOrNull check of its URL.
     */
    private String updateProfileApiUrl;
    private String getStateApiUrl;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: getApiUrl must run before getStateListData, which reads getStateApiUrl,
        // and initViews creates progressDialog and the dropdown views that the response handlers
        // later touch.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_profile);
        mMemberID = mSharedPreferenceManager.getString("member_id", "");
        getApiUrl();
        initViews();
        getStateListData();
    }

    private void getApiUrl() {
        // Reads the ConfigModel cached under config_response; a missing config or an empty entry
        // leaves the matching URL field unchanged.
        if (mSharedPreferenceManager.exists("config_response")){
            ConfigModel configModel = mSharedPreferenceManager.getObject("config_response", ConfigModel.class);
            if (configModel != null){
                if (!TextUtils.isEmpty(configModel.getUpdateProfile())){
                    updateProfileApiUrl = configModel.getUpdateProfile();
                }
                if (!TextUtils.isEmpty(configModel.getStateList())){
                    getStateApiUrl = configModel.getStateList();
                }
            }
        }
    }

    private void initViews() {
        // Non-cancelable, so back cannot dismiss it while the update is in flight; it is dismissed
        // only in the code-24 branch of onResponseListener or in onErrorListener.
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        TextView screenTitle = findViewById(R.id.screenTitle);
        screenTitle.setText(R.string.update_profile);

        ImageView imgBack = findViewById(R.id.img_back);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        mSelectStateDropDown = findViewById(R.id.txt_select_state);
        mSelectStateDropDown.setOnClickListener(this);
        mSelectBloodGroupDropDown = findViewById(R.id.txt_select_blood_group);
        mSelectBloodGroupDropDown.setOnClickListener(this);
        // The blood-group list is fixed, so its popup is built up front, unlike the state popup,
        // which waits for the server.
        mBloodGroupListPopupWindow = autoCompleteBloodGroupList(generateBloodGroupItemList());

        mFieldName = findViewById(R.id.et_name);
        mFieldFatherName = findViewById(R.id.et_father_name);
        mFieldEmail = findViewById(R.id.et_email);
        mFieldMobile = findViewById(R.id.et_mobile);
        mFieldAadharNumber = findViewById(R.id.et_aadhar_number);
        mFieldDob = findViewById(R.id.et_dob);
        mFieldAddress = findViewById(R.id.et_address);
        mFieldBlock = findViewById(R.id.et_block);
        mFieldDistrict = findViewById(R.id.et_district);
        mFieldPinCode = findViewById(R.id.et_pincode);
        buttonUpdate = findViewById(R.id.buttonUpdate);
        buttonUpdate.setOnClickListener(this);
        // Prefills from the profile cached under user_profile_data; name, father name, mobile,
        // Aadhar number and date of birth are display-only, since updateProfile does not send
        // them.
        ViewProfileData profileData = mSharedPreferenceManager.getObject("user_profile_data", ViewProfileData.class);
        setProfileData(profileData);

        mButtonUploadPhoto = findViewById(R.id.buttonUploadPhoto);
        mButtonUploadPhoto.setOnClickListener(this);
        mUploadedFileName = findViewById(R.id.fileName);

    }

    /**
     * Copies each cached value into its view, gated by the same isNotEmptyOrNull check per field; the
     * name is passed through Utils.capitalize first.
     */
    private void setProfileData(ViewProfileData data) {
        if (ValidationUtility.isNotEmptyOrNull(data.getName())){
            String name = Utils.capitalize(data.getName());
            mFieldName.setText(name);
        }
        if (ValidationUtility.isNotEmptyOrNull(data.getMobileNumber())){
            mFieldMobile.setText(data.getMobileNumber());
        }
        if (ValidationUtility.isNotEmptyOrNull(data.getEmail())) {
            mFieldEmail.setText(data.getEmail());
        }

        if (ValidationUtility.isNotEmptyOrNull(data.getDateOfBirth())) {
            mFieldDob.setText(data.getDateOfBirth());
        }

        if (ValidationUtility.isNotEmptyOrNull(data.getBloodGroup())) {
            mSelectBloodGroupDropDown.setText(data.getBloodGroup());
        }

        if (ValidationUtility.isNotEmptyOrNull(data.getFatherName())){
            mFieldFatherName.setText(data.getFatherName());
        }

        if (ValidationUtility.isNotEmptyOrNull(data.getAadharNumber())) {
            mFieldAadharNumber.setText(data.getAadharNumber());
        }

        if (ValidationUtility.isNotEmptyOrNull(data.getAddress())) {
            mFieldAddress.setText(data.getAddress());
        }

        if (ValidationUtility.isNotEmptyOrNull(data.getBlock())) {
            mFieldBlock.setText(data.getBlock());
        }

        if (ValidationUtility.isNotEmptyOrNull(data.getDistrict())) {
            mFieldDistrict.setText(data.getDistrict());
        }

        if (ValidationUtility.isNotEmptyOrNull(data.getState())) {
            // Dropdown labels are set from raw text here, so mState and mBloodGroup stay null
            // until the user picks from a popup.
            mSelectStateDropDown.setText(data.getState());
        }

        if (ValidationUtility.isNotEmptyOrNull(data.getPincode())) {
            mFieldPinCode.setText(data.getPincode());
        }
    }

    private void getStateListData() {
        // Does nothing when offline or when the URL check fails, leaving the state popup unbuilt
        // with no message.
        if (NetworkUtility.getInstance().isNetworkAvailable(this)) {

            if (ValidationUtility.isNotEmptyOrNull(getStateApiUrl)) {
                // showProgress comes from BaseActivity and is paired with hideProgress in the
                // code-20 branch of onResponseListener; 20 is the code that branch matches.
                showProgress();
                getStateList(RequestCode.GET_STATE_LIST, getStateApiUrl);
            }
        }
    }

    private List<String> generateBloodGroupItemList() {
        // Each loop index adds exactly one label, so the result is eight groups in order A+, A-,
        // B+, B-, O+, O-, AB+, AB-; for example, index 6 gives AB+.
        List<String> bloodGroupList = new ArrayList<>();
        for (int i = 0; i < 8; i++) {

            if (i == 0)
                bloodGroupList.add("A+");

            if (i == 1)
                bloodGroupList.add("A-");

            if (i == 2)
                bloodGroupList.add("B+");

            if (i == 3)
                bloodGroupList.add("B-");

            if (i == 4)
                bloodGroupList.add("O+");

            if (i == 5)
                bloodGroupList.add("O-");

            if (i == 6)
                bloodGroupList.add("AB+");

            if (i == 7)
                bloodGroupList.add("AB-");
        }
        return bloodGroupList;
    }

    /**
     * Connectivity changes are ignored; availability is checked only at the moment a request is
     * made.
     */
    @Override
    public void onInternetAvailable() {

    }

    @Override
    public void onInternetDisabled() {

    }

    @Override
    public void onResponseListener(int requestCode, Object object) {
        // Any exception while handling a result, such as a response of an unexpected type failing
        // its cast, is caught and printed, leaving the screen as it was.
        try {

            // Code 20 is the state list; a null or empty list leaves mStateListPopupWindow null,
            // so the state field stays inert.
            if (requestCode == RequestCode.GET_STATE_LIST && object != null) {
                hideProgress();
                StateResponseModel responseModel = (StateResponseModel) object;
                List<StateList> stateList = responseModel.getStateList();
                if (stateList != null && stateList.size() > 0) {
                    mAllStateLists = stateList;
                    if (mAllStateLists.size() > 0){
                        mStateListPopupWindow = autoCompleteStateList(mAllStateLists);
                    }
                }
            }

            // Code 24 is the update; on success the profile screen opens with push_notification
            // set to true and this screen finishes, so back does not return to the form.
            if (requestCode == RequestCode.UPDATE_PROFILE && object != null) {
                progressDialog.dismiss();
                StatusResponseModel responseModel = (StatusResponseModel) object;
                if (responseModel.getStatus()) {
                    showToast(this, getString(R.string.your_profile_has_been_updated_successfully));
                    Intent intent = new Intent(this, UserProfileActivity.class);
                    intent.putExtra("push_notification", true);
                    startActivity(intent);
                    finish();
                }else{
                    showToast(this, getString(R.string.technical_error));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onErrorListener(int requestCode, String errorMessage) {
        // Handles every request code alike: it dismisses progressDialog, which belongs to the
        // update call, hides the state list's progress and shows a generic toast.
        progressDialog.dismiss();
        hideProgress();
        showToast(this, getString(R.string.technical_error));
    }

    private ListPopupWindow autoCompleteStateList(final List<StateList> list) {
        try {
            // One popup instance is reused across calls; an open one is dismissed before its
            // adapter and listener are replaced.
            if (mStatePopupWindow == null) {
                mStatePopupWindow = new ListPopupWindow(this);
            } else {
                mStatePopupWindow.dismiss();
            }
            AutoCompleteStateAdapter stateAdapter = new AutoCompleteStateAdapter(list);
            mStatePopupWindow.setAdapter(stateAdapter);
            mStatePopupWindow.setModal(true);
            mStatePopupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // position indexes the list passed to this call, which is the same list the
                    // adapter displays.
                    if (!list.isEmpty()) {
                        mState = list.get(position);
                        // The label is updated and any earlier error cleared only when both name
                        // and id pass the isNotEmptyOrNull check; the popup is closed either way.
                        if (ValidationUtility.isNotEmptyOrNull(mState.getStateName()) && ValidationUtility.isNotEmptyOrNull(mState.getStateId())) {
                            mSelectStateDropDown.setText(mState.getStateName());
                            mSelectStateDropDown.setError(null);
                        }
                    }
                    mStatePopupWindow.dismiss();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mStatePopupWindow;
    }

    /**
     * Same reuse pattern as autoCompleteStateList, fed with the eight fixed labels.
     */
    private ListPopupWindow autoCompleteBloodGroupList(final List<String> list) {
        try {
            if (mBloodGroupPopupWindow == null) {
                mBloodGroupPopupWindow = new ListPopupWindow(this);
            } else {
                mBloodGroupPopupWindow.dismiss();
            }
            AutoCompleteBloodGroupAdapter bloodGroupAdapter = new AutoCompleteBloodGroupAdapter(list);
            mBloodGroupPopupWindow.setAdapter(bloodGroupAdapter);
            mBloodGroupPopupWindow.setModal(true);
            mBloodGroupPopupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (!list.isEmpty()) {
                        mBloodGroup = list.get(position);
                        if (ValidationUtility.isNotEmptyOrNull(mBloodGroup)) {
                            mSelectBloodGroupDropDown.setText(mBloodGroup);
                            mSelectBloodGroupDropDown.setError(null);
                        }
                    }
                    mBloodGroupPopupWindow.dismiss();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mBloodGroupPopupWindow;
    }

    @Override
    public void onBackPressed() {
        // Finishes directly without saving, so unsent edits are discarded.
        finish();
    }

    @Override
    public void onClick(View view) {
        // Popups are anchored at tap time; a null popup, as before the state list loads, makes the
        // tap a no-op.
        switch (view.getId()) {

            case R.id.txt_select_state:
                if (mStateListPopupWindow != null) {
                    mStateListPopupWindow.setAnchorView(mSelectStateDropDown);
                    mStateListPopupWindow.show();
                }
                break;

            case R.id.txt_select_blood_group:

                if (mBloodGroupListPopupWindow != null) {
                    mBloodGroupListPopupWindow.setAnchorView(mSelectBloodGroupDropDown);
                    mBloodGroupListPopupWindow.show();
                }
                break;

            case R.id.buttonUpdate:
                validateInputData();
                break;

            case R.id.buttonUploadPhoto:
                openGallery();
                break;
        }
    }

    /**
     * Checks run one after another without stopping, so every empty field gets its own error from
     * a single tap.
     */
    private void validateInputData() {
        Utils.hideKeyboard(this);
        boolean isValid = true;
        // Each local stays empty unless its field passed, and the combined check below relies on
        // that.
        String email = "", address = "", block = "", district = "", pinCode = "";

        if (TextUtils.isEmpty(mFieldEmail.getText().toString())) {
            mFieldEmail.setError(getString(R.string.field_required));
            isValid = false;
        } else {
            email = mFieldEmail.getText().toString();
        }
        if (TextUtils.isEmpty(mFieldAddress.getText().toString())) {
            mFieldAddress.setError(getString(R.string.field_required));
            isValid = false;
        } else {
            address = mFieldAddress.getText().toString();
        }

        if (TextUtils.isEmpty(mFieldBlock.getText().toString())) {
            mFieldBlock.setError(getString(R.string.field_required));
            isValid = false;
        } else {
            block = mFieldBlock.getText().toString();
        }

        if (TextUtils.isEmpty(mFieldDistrict.getText().toString())) {
            mFieldDistrict.setError(getString(R.string.field_required));
            isValid = false;
        } else {
            district = mFieldDistrict.getText().toString();
        }

        if (TextUtils.isEmpty(mFieldPinCode.getText().toString())) {
            mFieldPinCode.setError(getString(R.string.field_required));
            isValid = false;
        } else if (mFieldPinCode.length() < 6) {
            mFieldPinCode.setError("Please enter valid pin code");
            isValid = false;
        } else {
            pinCode = mFieldPinCode.getText().toString();
        }

        // Email format is checked only when all five fields are present; if any was empty, the
        // method ends with no format check and no request.
        if (!TextUtils.isEmpty(email) && !TextUtils.isEmpty(address) && !TextUtils.isEmpty(block)
                && !TextUtils.isEmpty(district) && !TextUtils.isEmpty(pinCode)) {

            if (!Utils.isValidEmail(mFieldEmail.getText().toString())) {
                isValid = false;
                mFieldEmail.setError("Please enter valid email");
            }

            // isValid is still false if any earlier check failed, so only a fully valid form
            // reaches updateProfile.
            if (isValid) {
                updateProfile();
            }
        }
    }

    private void updateProfile() {
        // Stays null when no photo was picked, and updateProfileCall then receives a null photo
        // part.
        MultipartBody.Part body = null;
        if (mFile != null && !TextUtils.isEmpty(mFile.getAbsolutePath())) {
            File file = new File(mFile.getAbsolutePath());
            // The MIME type comes from getMimeType for imageUri, as when the pick was accepted;
            // Objects.requireNonNull throws NullPointerException if no type is known.
            RequestBody requestFile = RequestBody.create(MediaType.parse(Objects.requireNonNull(getMimeType(imageUri))), file);
            // Sent under the form field name profilePhoto with the file's own name.
            body = MultipartBody.Part.createFormData("profilePhoto", file.getName(), requestFile);
        }

        // Every text field goes as a text/plain part; state and blood group are read from the
        // dropdown labels, so values prefilled from the cache are resent unchanged if not picked
        // again.
        RequestBody memberIdPart = RequestBody.create(MediaType.parse("text/plain"), mMemberID);
        RequestBody emailPart = RequestBody.create(MediaType.parse("text/plain"), mFieldEmail.getText().toString());
        RequestBody addressPart = RequestBody.create(MediaType.parse("text/plain"), mFieldAddress.getText().toString());
        RequestBody blockPart = RequestBody.create(MediaType.parse("text/plain"), mFieldBlock.getText().toString());
        RequestBody districtPart = RequestBody.create(MediaType.parse("text/plain"), mFieldDistrict.getText().toString());
        RequestBody pinCodePart = RequestBody.create(MediaType.parse("text/plain"), mFieldPinCode.getText().toString());
        RequestBody statePart = RequestBody.create(MediaType.parse("text/plain"), mSelectStateDropDown.getText().toString());
        RequestBody bloodGroupPart = RequestBody.create(MediaType.parse("text/plain"), mSelectBloodGroupDropDown.getText().toString());

        // When the URL check fails, nothing is sent and no message is shown.
        if (ValidationUtility.isNotEmptyOrNull(updateProfileApiUrl)){
            if (NetworkUtility.getInstance().isNetworkAvailable(this)) {
                progressDialog.setMessage(getString(R.string.please_wait));
                progressDialog.show();
                // 24 is the code onResponseListener matches to handle this result.
                updateProfileCall(updateProfileApiUrl, RequestCode.UPDATE_PROFILE, body, memberIdPart, emailPart, addressPart, blockPart, districtPart, pinCodePart, statePart, bloodGroupPart);
            } else {
                showToast(this, getString(R.string.no_internet_connection));
            }
        }
    }

    private void openGallery() {
        // The initial ACTION_PICK is always replaced by one of the actions below: Q and above use
        // ACTION_OPEN_DOCUMENT with a read grant, and earlier versions use ACTION_GET_CONTENT.
        Intent mIntent = new Intent(Intent.ACTION_PICK);
        mIntent.setType("image/*");
        mIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                mIntent.setAction(Intent.ACTION_OPEN_DOCUMENT);
                mIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                mIntent.setAction(Intent.ACTION_GET_CONTENT);
            }
        } else {
            mIntent.setAction(Intent.ACTION_GET_CONTENT);
        }
        // The previous selection is cleared before launching, so cancelling the picker leaves no
        // photo attached.
        mUploadedFileName.setVisibility(View.GONE);
        mFile = null;
        imageUri = null;
        // Request code 0 is what onActivityResult checks for.
        startActivityForResult(mIntent, AppConstants.PICK_IMAGE);
    }

    /**
     * On M and above it returns false while a runtime request for WRITE_EXTERNAL_STORAGE is
     * pending, and the answer comes back to onRequestPermissionsResult with STORAGE_REQUEST_CODE.
     * Below M, permissions are granted at install, so it returns true.
     */
    public boolean isStoragePermissionGranted() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (this.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                CustomLogUtility.logD(TAG, "Permission is granted");
                return true;
            } else {
                CustomLogUtility.logD(TAG, "Permission is revoked");
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, STORAGE_REQUEST_CODE);
                return false;
            }
        } else {
            CustomLogUtility.logD(TAG, "Permission is granted");
            return true;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // grantResults is empty when the request is interrupted, hence the length check before
        // reading index 0.
        if (requestCode == STORAGE_REQUEST_CODE && grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // A grant reopens the picker directly.
                openGallery();
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // A denial eligible for a rationale shows a dialog whose OK runs the
                    // permission request again; otherwise only a snackbar points the user to
                    // settings.
                    if (shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        showMessageOKCancel("We need this permission to upload photo, Kindly allow !",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        isStoragePermissionGranted();
                                    }
                                });
                    } else {
                        Snackbar.make(findViewById(android.R.id.content), "Please go to settings and allow storage permission to upload photo !", Snackbar.LENGTH_LONG).show();
                    }
                }
            }
        }
    }

    /**
     * Non-cancelable dialog; Cancel has no listener and simply closes it.
     */
    private void showMessageOKCancel(String message, DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(this).setMessage(message)
                .setCancelable(false).setPositiveButton("Ok", okListener)
                .setNegativeButton("Cancel", null).create().show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores other request codes and cancelled picks; a null result intent returns early.
        if (requestCode == AppConstants.PICK_IMAGE && resultCode == RESULT_OK) {
            if (data == null) {
                return;
            }
            try {
                // The filename view is made visible before resolution, even if no file ends up
                // set.
                mUploadedFileName.setVisibility(View.VISIBLE);
                Uri uri = data.getData();
                if (uri != null) {
                    // Each branch resolves the URI to a path with a FileUtils helper chosen by its
                    // source; mFile is set only when the path passes the isNotEmptyOrNull check,
                    // otherwise the null left by openGallery remains.
                    if (FileUtils.isDownloadsDocument(uri)) {
                        if (!TextUtils.isEmpty(FileUtils.getPath(this, uri))) {
                            String path = FileUtils.getPath(this, uri);
                            imageUri = uri;
                            if (ValidationUtility.isNotEmptyOrNull(path)) {
                                mFile = new File(path);
                            }
                        }
                    } else if (FileUtils.isGooglePhotosUri(uri)) {
                        if (!TextUtils.isEmpty(FileUtils.getPath(this, uri))) {
                            String path = FileUtils.getPath(this, uri);
                            imageUri = uri;
                            if (ValidationUtility.isNotEmptyOrNull(path)) {
                                mFile = new File(path);
                            }
                        }
                    } else if (FileUtils.isGoogleDriveUri(uri)) {
                        if (!TextUtils.isEmpty(FileUtils.getDriveFilePath(uri, this))) {
                            String path = FileUtils.getPath(this, uri);
                            imageUri = uri;
                            if (ValidationUtility.isNotEmptyOrNull(path)) {
                                mFile = new File(path);
                            }
                        }
                    } else {
                        // Other sources are accepted only when getMimeType reports a type
                        // containing image; a null type throws here and is caught below.
                        if (getMimeType(uri).contains("image")) {
                            imageUri = uri;
                            String path = GetFilePath.getPath(this, uri);
                            if (ValidationUtility.isNotEmptyOrNull(path)) {
                                mFile = new File(path);
                            }
                        }
                    }
                    // Shows the resolved file's name; when resolution failed, the view stays
                    // visible with its earlier text.
                    if (mFile != null && !TextUtils.isEmpty(mFile.getName())) {
                        mUploadedFileName.setText(mFile.getName());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Content URIs ask the content resolver; other schemes derive the type from the lowercased
     * extension in the URI string, so photo.JPG gives jpg and then image/jpeg. It returns null
     * when neither source knows the type.
     */
    public String getMimeType(Uri uri) {
        String mimeType;
        if (uri.getScheme().equals(ContentResolver.SCHEME_CONTENT)) {
            ContentResolver cr = getContentResolver();
            mimeType = cr.getType(uri);
        } else {
            String fileExtension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
            mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtension.toLowerCase());
        }
        return mimeType;
    }
}
