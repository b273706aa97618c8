/*
 * Collects a report heading, details, an optional image and an optional PDF or Word document, then
 * posts them as a multipart upload to the send-report URL taken from the cached config. The two
 * pick buttons start system pickers, and onActivityResult resolves each returned URI to a file,
 * keeping both the file and its URI because uploadReport later needs the URI to look up the MIME
 * type. The send button runs validateInputData, which calls uploadReport only when both text
 * fields are filled. The result comes back through onResponseListener or onErrorListener, and both
 * dismiss the progress dialog that uploadReport shows before sending.
 */
package com.zenvozo.live.activity;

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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.google.android.material.snackbar.Snackbar;
import com.zenvozo.live.R;
import com.zenvozo.live.basecontrols.BaseActivity;
import com.zenvozo.live.model.common.StatusResponseModel;
import com.zenvozo.live.model.config.ConfigModel;
import com.zenvozo.live.utils.FileUtils;
import com.zenvozo.live.utils.GetFilePath;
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

public class SendReportActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Ties the storage permission request to the matching check in onRequestPermissionsResult.
     */
    private static final int STORAGE_REQUEST_CODE = 100;
    /**
     * apiUrl stays null when no cached config holds a send-report URL, and uploadReport then sends
     * nothing.
     */
    private String apiUrl, mMemberID;
    /**
     * Each file is null until a pick resolves to a path, and is reset to null every time its
     * picker is opened again.
     */
    private File mAttachmentFile, mPhotoFile;
    private Button mButtonUploadAttachment, mButtonUploadPhoto;
    private TextView mUploadedAttachmentFileName, mUploadedPhotoFileName;
    private EditText mHeading, mDetails;
    private ProgressDialog progressDialog;
    /**
     * Kept next to the files because getMimeType works on the picked URI, not on the file path.
     */
    private Uri imageUri, attachmentUri;
    /**
     * Records which picker the user last asked for, so that a permission grant reopens the same
     * one.
     */
    private boolean isPhotoAttachmentSelected = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_report);
        // Defaults to an empty string, which is then sent unchanged as the member id part.
        mMemberID = mSharedPreferenceManager.getString("member_id", "");
        getApiUrl();
        initViews();
    }

    /**
     * Reads the endpoint from the ConfigModel that the splash screen stores under
     * "config_response". apiUrl is left untouched when the key, the object or its URL is missing
     * or empty.
     */
    private void getApiUrl() {
        if (mSharedPreferenceManager.exists("config_response")) {
            ConfigModel configModel = mSharedPreferenceManager.getObject("config_response", ConfigModel.class);
            if (configModel != null && !TextUtils.isEmpty(configModel.getSendReport())) {
                apiUrl = configModel.getSendReport();
            }
        }
    }

    private void initViews() {
        progressDialog = new ProgressDialog(this);
        // Not cancelable, so the user cannot dismiss it mid-upload; only the response or error
        // callback closes it.
        progressDialog.setCancelable(false);

        TextView toolbarTitle = findViewById(R.id.screenTitle);
        toolbarTitle.setText(R.string.send_report);

        ImageView backButton = findViewById(R.id.img_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        mUploadedPhotoFileName = findViewById(R.id.filePhotoName);
        mUploadedAttachmentFileName = findViewById(R.id.fileAttachmentName);

        mButtonUploadPhoto = findViewById(R.id.buttonUploadPhoto);
        mButtonUploadAttachment = findViewById(R.id.buttonUploadAttachment);
        mButtonUploadPhoto.setOnClickListener(this);
        mButtonUploadAttachment.setOnClickListener(this);

        mHeading = findViewById(R.id.et_heading);
        mDetails = findViewById(R.id.et_details);

        TextView buttonSendReport = findViewById(R.id.button_send_report);
        buttonSendReport.setOnClickListener(this);
    }

    @Override
    public void onResponseListener(int taskId, Object response) {
        switch (taskId) {
            // A true status confirms and closes the screen. A false status keeps the screen open
            // with the typed text and picks intact, so the user can send again.
            case RequestCode.UPLOAD_REPORT:
                if (response != null) {
                    try {
                        progressDialog.dismiss();
                        StatusResponseModel status = (StatusResponseModel) response;
                        if (status.getStatus()) {
                            showToast(this, getString(R.string.report_submitted_successfully));
                            finish();
                        } else {
                            showToast(this, getString(R.string.technical_error));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }

    @Override
    public void onErrorListener(int taskId, String errorMessage) {
        // Every failed task gets the same handling, whatever its taskId: the dialog is closed and
        // a generic error is shown.
        progressDialog.dismiss();
        showToast(this, getString(R.string.technical_error));
    }

    @Override
    public void onBackPressed() {
        // Closes the screen; typed text and picked files are not kept.
        finish();
    }

    @Override
    public void onInternetAvailable() {

    }

    @Override
    public void onInternetDisabled() {

    }

    /**
     * Returns true when write storage permission is held, which is always the case below API 23.
     * Otherwise it starts the system request and returns false, and the outcome arrives in
     * onRequestPermissionsResult under STORAGE_REQUEST_CODE.
     */
    public boolean isStoragePermissionGranted() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                CustomLogUtility.logD(TAG, "Permission is granted");
                return true;
            } else {
                CustomLogUtility.logD(TAG, "Permission is revoked");
                ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, STORAGE_REQUEST_CODE);
                return false;
            }
        } else { //permission is automatically granted on sdk<23 upon installation
            CustomLogUtility.logD(TAG, "Permission is granted");
            return true;
        }
    }

    /**
     * Callback received when a permissions request has been completed.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty result array is ignored, and only the first result is examined.
        if (requestCode == STORAGE_REQUEST_CODE && grantResults.length > 0) {
            boolean storagePermissionAllowed = grantResults[0] == PackageManager.PERMISSION_GRANTED;
            if (storagePermissionAllowed) {
                // Reopens whichever picker the user last tapped, as recorded in
                // isPhotoAttachmentSelected.
                if (isPhotoAttachmentSelected)
                    openGallery();
                else
                    openDocumentDirectory();
            } else {
                // Storage permission request was denied.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // True when the user denied the permission without choosing not to be asked
                    // again. In that case the dialog's Ok button requests it once more; otherwise
                    // the system will not prompt again, so only a hint pointing to the settings is
                    // shown.
                    boolean showRationale = shouldShowRequestPermissionRationale(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if (showRationale) {
                        showMessageOKCancel("We need this permission to upload files, Kindly allow !", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                isStoragePermissionGranted();
                            }
                        });
                    } else {
                        Snackbar.make(findViewById(android.R.id.content), "Please go to settings and allow storage permission to upload files !", Snackbar.LENGTH_LONG).show();
                    }
                }
            }
        }
    }

    /**
     * A non-cancelable dialog whose Cancel button has no listener, so Cancel just closes it.
     */
    private void showMessageOKCancel(String message, DialogInterface.OnClickListener onClickListener) {
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("Ok", onClickListener)
                .setNegativeButton("Cancel", null)
                .create()
                .show();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.buttonUploadPhoto:
                // The flag is set before the picker opens so that a later permission result knows
                // which picker to reopen.
                isPhotoAttachmentSelected = true;
                openGallery();
                break;
            case R.id.buttonUploadAttachment:
                isPhotoAttachmentSelected = false;
                openDocumentDirectory();
                break;
            case R.id.button_send_report:
                validateInputData();
                break;
        }
    }

    /**
     * The initial ACTION_PICK is always replaced. API 29 and above use ACTION_OPEN_DOCUMENT with a
     * read grant, and older versions use ACTION_GET_CONTENT; in both cases the type is limited to
     * images.
     */
    private void openGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");

        // Limits the choice to a single image.
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                intent.setAction(Intent.ACTION_OPEN_DOCUMENT);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                intent.setAction(Intent.ACTION_GET_CONTENT);
            }
        } else {
            intent.setAction(Intent.ACTION_GET_CONTENT);
        }
        // The previous photo is cleared before launch, so backing out of the picker leaves no
        // photo selected.
        mUploadedPhotoFileName.setVisibility(View.GONE);
        mPhotoFile = null;
        imageUri = null;
        startActivityForResult(intent, AppConstants.PICK_IMAGE);
    }

    /**
     * Opens a chooser over documents of any type. The PDF and Word filter is applied afterwards in
     * onActivityResult, not here.
     */
    private void openDocumentDirectory() {
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);

        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");

        // API 19 to 28 switch to ACTION_GET_CONTENT, while 29 and above keep ACTION_OPEN_DOCUMENT.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            intent.setAction(Intent.ACTION_GET_CONTENT);
        }
        // The previous attachment is cleared first, so a cancelled pick leaves none.
        mUploadedAttachmentFileName.setVisibility(View.GONE);
        attachmentUri = null;
        mAttachmentFile = null;
        startActivityForResult(Intent.createChooser(intent, "Select Document"), AppConstants.PICK_ATTACHMENT);
    }

    /**
     * Both fields are checked separately so each gets its own error marker in a single pass. For
     * example, an empty heading with filled details marks only the heading and sends nothing. Text
     * made only of spaces counts as filled.
     */
    private void validateInputData() {
        String heading = "", details = "";
        if (TextUtils.isEmpty(mHeading.getText().toString())) {
            mHeading.setError(getString(R.string.field_required));
        } else {
            heading = mHeading.getText().toString();
        }
        if (TextUtils.isEmpty(mDetails.getText().toString())) {
            mDetails.setError(getString(R.string.field_required));
        } else {
            details = mDetails.getText().toString();
        }
        if (!TextUtils.isEmpty(heading) && !TextUtils.isEmpty(details)) {
            uploadReport();
        }
    }

    /**
     * Builds the optional file parts and three plain-text parts, then hands them to the inherited
     * uploadReport overload. A file part stays null when its file was never resolved.
     */
    private void uploadReport() {
        MultipartBody.Part mPhotoFilePart = null, mAttachmentFilePart = null;

        if (mPhotoFile != null && !TextUtils.isEmpty(mPhotoFile.getAbsolutePath())) {
            File file = new File(mPhotoFile.getAbsolutePath());
            // The MIME type comes from the stored URI. requireNonNull throws a
            // NullPointerException when getMimeType returns null.
            RequestBody requestFile = RequestBody.create(MediaType.parse(Objects.requireNonNull(getMimeType(imageUri))), file);
            // The part uses the form field name "photo" and the file's own name; the attachment
            // below uses "attachment" in the same way.
            mPhotoFilePart = MultipartBody.Part.createFormData("photo", file.getName(), requestFile);
        }

        if (mAttachmentFile != null && !TextUtils.isEmpty(mAttachmentFile.getAbsolutePath())) {
            File file = new File(mAttachmentFile.getAbsolutePath());
            RequestBody attachmentFile = RequestBody.create(MediaType.parse(Objects.requireNonNull(getMimeType(attachmentUri))), file);
            mAttachmentFilePart = MultipartBody.Part.createFormData("attachment", file.getName(), attachmentFile);
        }

        // Member id, heading and details are sent as text/plain parts, read fresh from the fields
        // at send time.
        RequestBody memberId = RequestBody.create(MediaType.parse("text/plain"), mMemberID);
        RequestBody heading = RequestBody.create(MediaType.parse("text/plain"), mHeading.getText().toString());
        RequestBody details = RequestBody.create(MediaType.parse("text/plain"), mDetails.getText().toString());

        // Without a configured URL nothing is sent and no message appears. Without a network
        // connection only a toast is shown.
        if (ValidationUtility.isNotEmptyOrNull(apiUrl)) {
            if (NetworkUtility.getInstance().isNetworkAvailable(this)) {
                // The dialog is shown before the request and closed by onResponseListener or
                // onErrorListener.
                progressDialog.setMessage(getString(R.string.uploading));
                progressDialog.show();
                uploadReport(apiUrl, RequestCode.UPLOAD_REPORT, mPhotoFilePart, mAttachmentFilePart, memberId, heading, details);
            } else {
                showToast(this, getString(R.string.no_internet_connection));
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == AppConstants.PICK_IMAGE && resultCode == RESULT_OK) {
            if (data == null) {
                return;
            }
            try {
                Uri selectedImage = data.getData();
                if (selectedImage != null) {
                    // Downloads, Google Photos and Google Drive URIs are resolved through
                    // FileUtils. imageUri is set whenever a branch accepts the URI, but mPhotoFile
                    // only when a non-empty path comes back.
                    if (FileUtils.isDownloadsDocument(selectedImage)) {
                        if (!TextUtils.isEmpty(FileUtils.getPath(this, selectedImage))) {
                            String imagePath = FileUtils.getPath(this, selectedImage);
                            imageUri = selectedImage;
                            if (ValidationUtility.isNotEmptyOrNull(imagePath))
                                mPhotoFile = new File(imagePath);
                        }
                    } else if (FileUtils.isGooglePhotosUri(selectedImage)) {
                        if (!TextUtils.isEmpty(FileUtils.getPath(this, selectedImage))) {
                            String imagePath = FileUtils.getPath(this, selectedImage);
                            imageUri = selectedImage;
                            if (ValidationUtility.isNotEmptyOrNull(imagePath))
                                mPhotoFile = new File(imagePath);
                        }
                    } else if (FileUtils.isGoogleDriveUri(selectedImage)) {
                        if (!TextUtils.isEmpty(FileUtils.getDriveFilePath(selectedImage, this))) {
                            String imagePath = FileUtils.getPath(this, selectedImage);
                            imageUri = selectedImage;
                            if (ValidationUtility.isNotEmptyOrNull(imagePath))
                                mPhotoFile = new File(imagePath);
                        }
                    } else {
                        // Any other URI is accepted only when its MIME type contains "image". A
                        // null type makes contains throw, the catch below swallows it, and no
                        // photo is set.
                        if (getMimeType(selectedImage).contains("image")) {
                            imageUri = selectedImage;
                            final String imagePath = GetFilePath.getPath(this, selectedImage);
                            if (ValidationUtility.isNotEmptyOrNull(imagePath))
                                mPhotoFile = new File(imagePath);
                        }
                    }

                    // The file name is shown only after a file has been resolved.
                    if (mPhotoFile != null && !TextUtils.isEmpty(mPhotoFile.getName())) {
                        mUploadedPhotoFileName.setText(mPhotoFile.getName());
                        mUploadedPhotoFileName.setVisibility(View.VISIBLE);
                    }
                }
            } catch (Exception e) {
                // Failures are only logged, and the photo selection stays as it was.
                e.printStackTrace();
            }
        }
        if (requestCode == AppConstants.PICK_ATTACHMENT && resultCode == RESULT_OK) {
            if (data == null) return;

            try {
                Uri docUri = data.getData();

                if (docUri == null) return;

                String docType = getMimeType(docUri);

                // Matching is done with contains. For example, "application/pdf" is accepted,
                // while "image/png" is rejected with a toast. Allowed are PDF, .doc and .docx.
                if (!TextUtils.isEmpty(docType) && (docType.contains("application/pdf") || docType.contains("application/msword") || docType.contains("application/vnd.openxmlformats-officedocument.wordprocessingml.document"))) {
                    attachmentUri = docUri;
                    String attachmentPath = FileUtils.getPath(this, docUri);
                    // If no path resolves, attachmentUri is still set, but with no file nothing is
                    // uploaded and no name is shown.
                    if (ValidationUtility.isNotEmptyOrNull(attachmentPath)) {
                        mAttachmentFile = new File(attachmentPath);
                        mUploadedAttachmentFileName.setVisibility(View.VISIBLE);
                        mUploadedAttachmentFileName.setText(mAttachmentFile.getName());
                    }
                } else {
                    showToast(this, "Please upload valid file, only pdf and doc files are allowed");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public String getMimeType(Uri uri) {
        String mimeType = "";
        if (uri.getScheme().equals(ContentResolver.SCHEME_CONTENT)) {
            ContentResolver cr = getContentResolver();
            mimeType = cr.getType(uri);
        } else {
            String fileExtension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
            mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                    fileExtension.toLowerCase());
        }
        return mimeType;
    }
}
