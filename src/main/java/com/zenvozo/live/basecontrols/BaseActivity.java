/*
 * Base activity that owns the REST service proxy and a preference handle, sends asynchronous API
 * requests and hands every outcome back to subclass hooks tagged with an int request code.
 * Subclasses must let onCreate run before calling any request method, because the proxy is built
 * there and stays null until then. Each request method enqueues one call. A 2xx reply passes its
 * body to onResponseListener, and a transport failure passes the throwable text to
 * onErrorListener. A non-2xx reply either hides the shared progress bar or reports an empty error
 * string, depending on the method. Connectivity events and resume/pause are forwarded to subclass
 * hooks and to the application-wide foreground flag.
 */
package com.zenvozo.live.basecontrols;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.JsonObject;
import com.zenvozo.live.application.ZenvoZoApplication;
import com.zenvozo.live.model.admin.AdminMessageResponseModel;
import com.zenvozo.live.model.block.BlockResponseModel;
import com.zenvozo.live.model.category.CategoryResponseModel;
import com.zenvozo.live.model.common.StatusResponseModel;
import com.zenvozo.live.model.config.ConfigModel;
import com.zenvozo.live.model.district.DistrictResponseModel;
import com.zenvozo.live.model.home.HomeResponseModel;
import com.zenvozo.live.model.home.SideMenuResponseModel;
import com.zenvozo.live.model.login.LoginResponseModel;
import com.zenvozo.live.model.profile.ViewProfileResponseModel;
import com.zenvozo.live.model.question.QuestionListResponseModel;
import com.zenvozo.live.model.report.ReportListResponseModel;
import com.zenvozo.live.model.state.StateResponseModel;
import com.zenvozo.live.model.viewmember.ViewMemberResponseModel;
import com.zenvozo.live.network.NetworkClient;
import com.zenvozo.live.network.NetworkInterface;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import sdk.utils.wd.network.NetworkListener;
import sdk.utils.wd.network.NetworkUtility;
import sdk.utils.wd.utils.SharedPreferenceManager;

/**
 * Concrete activities implement the four abstract hooks. requestCodeId comes back unchanged, so
 * one activity can tell apart several requests in flight. The Object response must be cast by the
 * subclass to the model type that matches the code it passed.
 */
public abstract class BaseActivity extends AppCompatActivity implements NetworkListener {

    public static final String TAG = BaseActivity.class.getSimpleName();

    /**
     * For the methods that only test isSuccessful, a 2xx reply with an empty body arrives here as
     * null, so implementations must null-check before casting.
     */
    public abstract void onResponseListener(int requestCodeId, Object response);

    /**
     * errorDesc is Throwable.toString() for network or parsing failures. It is an empty string
     * when the server answered with a non-2xx status, in the methods that report that case.
     */
    public abstract void onErrorListener(int requestCodeId, String errorDesc);

    /**
     * Reached only through onInternetGone below; the shown code has no other caller.
     */
    public abstract void onInternetDisabled();

    public abstract void onInternetAvailable();

    /**
     * Private and assigned in createNecessaryInstances. Subclasses reach the API only through the
     * request methods below, and any of them called before onCreate throws a NullPointerException
     * here.
     */
    private NetworkInterface mNetworkInterface;
    /**
     * Assigned in onCreate from a per-context getInstance call; public so subclasses can read and
     * write preferences directly.
     */
    public SharedPreferenceManager mSharedPreferenceManager;
    public NetworkUtility mNetworkUtility;
    /**
     * Subclasses assign their own bar. showProgress and hideProgress skip a null bar, so screens
     * without one can still use the request methods.
     */
    public ProgressBar progressBar = null;
    public TextView mErrorMessage = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called after super.onCreate so this activity is fully initialised as a Context before it
        // is handed to SharedPreferenceManager.getInstance.
        createNecessaryInstances();
    }

    private void createNecessaryInstances() {
        // Each activity instance builds its own proxy from the client returned by
        // NetworkClient.getClient(), so requests are not shared between screens.
        mNetworkInterface = NetworkClient.getClient().create(NetworkInterface.class);
        mSharedPreferenceManager = SharedPreferenceManager.getInstance(this);
    }

    /**
     * The context argument is only used to build the Intent; startActivity is always invoked on
     * this activity, whatever context is passed.
     */
    public void launchActivity(Activity context, Class targetClass) {
        Intent mIntent = new Intent(context, targetClass);
        startActivity(mIntent);
    }

    /**
     * NetworkListener callback, bridged straight to the subclass hook; who registers this listener
     * is decided outside this class.
     */
    @Override
    public void onInternetReceive() {
        onInternetAvailable();
    }

    @Override
    public void onInternetGone() {
        onInternetDisabled();
    }

    /**
     * finish() closes this activity, not the context argument, so Back from the target does not
     * return here. The start is issued before finishing so there is never a moment with neither
     * screen requested.
     */
    public void launchActivityWithFinish(Activity context, Class targetClass) {
        Intent mIntent = new Intent(context, targetClass);
        startActivity(mIntent);
        finish();
    }

    public void showProgress() {
        if (this.progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    public void hideProgress() {
        if (this.progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Always uses LENGTH_SHORT; the supplied context, not this activity, owns the toast.
     */
    public void showToast(Context context, String message) {
        Toast.makeText(context,message,Toast.LENGTH_SHORT).show();
    }

    /**
     * Only a 2xx reply with a non-null body reaches onResponseListener. A non-2xx reply or an
     * empty body triggers neither hook and does not hide the progress bar, so a caller that showed
     * progress gets no further callback in that case.
     */
    public void getConfig(int requestCodeId) {
        mNetworkInterface.configModelCall().enqueue(new Callback<ConfigModel>() {
            @Override
            public void onResponse(Call<ConfigModel> call, Response<ConfigModel> response) {
                if (response.isSuccessful() && response.body() != null) {
                    onResponseListener(requestCodeId, response.body());
                }
            }

            @Override
            public void onFailure(Call<ConfigModel> call, Throwable t) {
                onErrorListener(requestCodeId, t.toString());
            }
        });
    }

    /**
     * Callback shape A, shared by most read methods below. A 2xx reply goes to onResponseListener
     * even if the body is null. A non-2xx reply only hides the progress bar and never calls
     * onErrorListener. The URL is sent exactly as given.
     */
    public void getSideMenu(int requestCodeId, String url) {
        mNetworkInterface.getSideMenuData(url).enqueue(new Callback<SideMenuResponseModel>() {
            @Override
            public void onResponse(Call<SideMenuResponseModel> call, Response<SideMenuResponseModel> response) {
                if (response.isSuccessful()) {
                    onResponseListener(requestCodeId, response.body());
                } else {
                    hideProgress();
                }
            }

            @Override
            public void onFailure(Call<SideMenuResponseModel> call, Throwable t) {
                onErrorListener(requestCodeId, t.toString());
            }
        });
    }

    /**
     * Same handling as getSideMenu: a non-2xx reply hides progress silently, and a 2xx reply may
     * deliver a null body.
     */
    public void getHome(int requestCodeId, String url) {
        mNetworkInterface.getHomeData(url).enqueue(new Callback<HomeResponseModel>() {
            @Override
            public void onResponse(Call<HomeResponseModel> call, Response<HomeResponseModel> response) {
                if (response.isSuccessful()) {
                    onResponseListener(requestCodeId, response.body());
                } else {
                    hideProgress();
                }
            }

            @Override
            public void onFailure(Call<HomeResponseModel> call, Throwable t) {
                onErrorListener(requestCodeId, t.toString());
            }
        });
    }

    /**
     * Same handling as getSideMenu, with a CategoryResponseModel body.
     */
    public void getCategory(int requestCodeId, String url) {
        mNetworkInterface.getCategoryData(url).enqueue(new Callback<CategoryResponseModel>() {
            @Override
            public void onResponse(Call<CategoryResponseModel> call, Response<CategoryResponseModel> response) {
                if (response.isSuccessful()) {
                    onResponseListener(requestCodeId, response.body());
                } else {
                    hideProgress();
                }
            }

            @Override
            public void onFailure(Call<CategoryResponseModel> call, Throwable t) {
                onErrorListener(requestCodeId, t.toString());
            }
        });
    }

    /**
     * Issues the same getCategoryData request as getCategory. A non-2xx reply is reported to
     * onErrorListener with an empty string instead of hiding the progress bar, so the subclass
     * decides what to show.
     */
    public void getDeepLinkDetails(int requestCodeId, String url) {
        mNetworkInterface.getCategoryData(url).enqueue(new Callback<CategoryResponseModel>() {
            @Override
            public void onResponse(Call<CategoryResponseModel> call, Response<CategoryResponseModel> response) {
                if (response.isSuccessful()) {
                    onResponseListener(requestCodeId, response.body());
                } else {
                    onErrorListener(requestCodeId, "");
                }
            }

            @Override
            public void onFailure(Call<CategoryResponseModel> call, Throwable t) {
                onErrorListener(requestCodeId, t.toString());
            }
        });
    }

    /**
     * Callback shape B, shared by the write methods below. Note the parameter order (URL first,
     * then request code), which is the reverse of the shape A methods. A 2xx reply with a null
     * body produces no callback at all. A non-2xx reply sends an empty error string.
     */
    public void getLoginResponse(String url, int requestCodeId, JsonObject jsonObject) {
        mNetworkInterface.getLogin(url,jsonObject).enqueue(new Callback<LoginResponseModel>() {
            @Override
            public void onResponse(Call<LoginResponseModel> call, Response<LoginResponseModel> response) {
                // The try also wraps the subclass hooks, so an exception thrown inside
                // onResponseListener or onErrorListener is printed and swallowed rather than
                // propagating out of the callback.
                try {
                    if (response.isSuccessful()) {
                        if (response.body() != null) {
                            onResponseListener(requestCodeId, response.body());
                        }
                    } else {
                        onErrorListener(requestCodeId, "");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<LoginResponseModel> call, Throwable t) {
                onErrorListener(requestCodeId, t.toString());
            }
        });
    }

    /**
     * Same shape B handling as getLoginResponse, with the JSON object sent as the request payload.
     */
    public void getSendOTPResponse(String url, int requestCodeId, JsonObject jsonObject) {
        mNetworkInterface.getSendOtpCall(url,jsonObject).enqueue(new Callback<StatusResponseModel>() {
            @Override
            public void onResponse(Call<StatusResponseModel> call, Response<StatusResponseModel> response) {
                try {
                    if (response.isSuccessful()) {
                        if (response.body() != null) {
                            onResponseListener(requestCodeId, response.body());
                        }
                    } else {
                        onErrorListener(requestCodeId, "");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<StatusResponseModel> call, Throwable t) {
                onErrorListener(requestCodeId, t.toString());
            }
        });
    }

    /**
     * Same shape B handling as getLoginResponse; the result is a generic StatusResponseModel.
     */
    public void getChangePasswordResponse(String url, int requestCodeId, JsonObject jsonObject) {
        mNetworkInterface.getChangePasswordCall(url,jsonObject).enqueue(new Callback<StatusResponseModel>() {
            @Override
            public void onResponse(Call<StatusResponseModel> call, Response<StatusResponseModel> response) {
                try {
                    if (response.isSuccessful()) {
                        if (response.body() != null) {
                            onResponseListener(requestCodeId, response.body());
                        }
                    } else {
                        onErrorListener(requestCodeId, "");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<StatusResponseModel> call, Throwable t) {
                onErrorListener(requestCodeId, t.toString());
            }
        });
    }

    /**
     * Same shape B handling as getLoginResponse.
     */
    public void getSendQuestionResponse(String url, int requestCodeId, JsonObject jsonObject) {
        mNetworkInterface.getSendQuestionCall(url,jsonObject).enqueue(new Callback<StatusResponseModel>() {
            @Override
            public void onResponse(Call<StatusResponseModel> call, Response<StatusResponseModel> response) {
                try {
                    if (response.isSuccessful()) {
                        if (response.body() != null) {
                            onResponseListener(requestCodeId, response.body());
                        }
                    } else {
                        onErrorListener(requestCodeId, "");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<StatusResponseModel> call, Throwable t) {
                onErrorListener(requestCodeId, t.toString());
            }
        });
    }

    /**
     * Same shape B handling as getLoginResponse. Because send, verify and change-password all
     * return StatusResponseModel, the subclass must use the request code, not the body type, to
     * tell them apart.
     */
    public void getVerifyOTPResponse(String url, int requestCodeId, JsonObject jsonObject) {
        mNetworkInterface.getVerifyOtpCall(url,jsonObject).enqueue(new Callback<StatusResponseModel>() {
            @Override
            public void onResponse(Call<StatusResponseModel> call, Response<StatusResponseModel> response) {
                try {
                    if (response.isSuccessful()) {
                        if (response.body() != null) {
                            onResponseListener(requestCodeId, response.body());
                        }
                    } else {
                        onErrorListener(requestCodeId, "");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<StatusResponseModel> call, Throwable t) {
                onErrorListener(requestCodeId, t.toString());
            }
        });
    }

    /**
     * Always calls the single-media endpoint. Unlike uploadReport, there is no branch for a null
     * body_post_media, so the part is passed through unchanged. The text parts are forwarded
     * positionally and must stay in the order the interface method declares.
     */
    public void uploadPostWithMedia(String url, int requestCodeId, MultipartBody.Part body_post_media, RequestBody name, RequestBody email,
                                    RequestBody mobile, RequestBody title, RequestBody news, RequestBody address) {

        mNetworkInterface.uploadUserPostWithSingleMedia(url,body_post_media,name,email,mobile,title,news,address).enqueue(new Callback<StatusResponseModel>() {
            @Override
            public void onResponse(Call<StatusResponseModel> call, Response<StatusResponseModel> response) {
                try {
                    if (response.isSuccessful()) {
                        if (response.body() != null) {
                            onResponseListener(requestCodeId, response.body());
                        }
                    } else {
                        onErrorListener(requestCodeId, "");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<StatusResponseModel> call, Throwable t) {
                onErrorListener(requestCodeId, t.toString());
            }
        });
    }

    /**
     * Shape A handling with a JSON body; a non-2xx reply only hides progress.
     */
    public void getQuestionList(int requestCodeId, String url,JsonObject jsonObject) {
        mNetworkInterface.getQuestionListCall(url,jsonObject).enqueue(new Callback<QuestionListResponseModel>() {
            @Override
            public void onResponse(Call<QuestionListResponseModel> call, Response<QuestionListResponseModel> response) {
                if (response.isSuccessful()) {
                    onResponseListener(requestCodeId, response.body());
                } else {
                    hideProgress();
                }
            }

            @Override
            public void onFailure(Call<QuestionListResponseModel> call, Throwable t) {
                onErrorListener(requestCodeId, t.toString());
            }
        });
    }

    /**
     * Shape A handling with a JSON body, like getQuestionList.
     */
    public void getReportList(int requestCodeId, String url,JsonObject jsonObject) {
        mNetworkInterface.getReportListCall(url,jsonObject).enqueue(new Callback<ReportListResponseModel>() {
            @Override
            public void onResponse(Call<ReportListResponseModel> call, Response<ReportListResponseModel> response) {
                if (response.isSuccessful()) {
                    onResponseListener(requestCodeId, response.body());
                } else {
                    hideProgress();
                }
            }

            @Override
            public void onFailure(Call<ReportListResponseModel> call, Throwable t) {
                onErrorListener(requestCodeId, t.toString());
            }
        });
    }

    /**
     * Shape A handling with only the URL, like getSideMenu.
     */
    public void getAdminMessageList(int requestCodeId, String url) {
        mNetworkInterface.getAdminMessageData(url).enqueue(new Callback<AdminMessageResponseModel>() {
            @Override
            public void onResponse(Call<AdminMessageResponseModel> call, Response<AdminMessageResponseModel> response) {
                if (response.isSuccessful()) {
                    onResponseListener(requestCodeId, response.body());
                } else {
                    hideProgress();
                }
            }

            @Override
            public void onFailure(Call<AdminMessageResponseModel> call, Throwable t) {
                onErrorListener(requestCodeId, t.toString());
            }
        });
    }

    /**
     * Shape B handling: a non-2xx reply sends an empty error string, and an empty 2xx body gives
     * no callback.
     */
    public void getViewMemberResponse(String url, int requestCodeId, JsonObject jsonObject) {
        mNetworkInterface.getViewMembersCall(url,jsonObject).enqueue(new Callback<ViewMemberResponseModel>() {
            @Override
            public void onResponse(Call<ViewMemberResponseModel> call, Response<ViewMemberResponseModel> response) {
                try {
                    if (response.isSuccessful()) {
                        if (response.body() != null) {
                            onResponseListener(requestCodeId, response.body());
                        }
                    } else {
                        onErrorListener(requestCodeId, "");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ViewMemberResponseModel> call, Throwable t) {
                onErrorListener(requestCodeId, t.toString());
            }
        });
    }

    /**
     * Shape A handling with a JSON body; note the request-code-first parameter order, unlike
     * getViewMemberResponse.
     */
    public void getViewProfile(int requestCodeId, String url, JsonObject jsonObject) {
        mNetworkInterface.getViewProfileCall(url,jsonObject).enqueue(new Callback<ViewProfileResponseModel>() {
            @Override
            public void onResponse(Call<ViewProfileResponseModel> call, Response<ViewProfileResponseModel> response) {
                if (response.isSuccessful()) {
                    onResponseListener(requestCodeId, response.body());
                } else {
                    hideProgress();
                }
            }

            @Override
            public void onFailure(Call<ViewProfileResponseModel> call, Throwable t) {
                onErrorListener(requestCodeId, t.toString());
            }
        });
    }

    /**
     * Picks one of four endpoints from which file parts are non-null. Both parts set uses the
     * photo-and-attachment endpoint. Only the image set, for example an image with a null
     * attachment, uses the photo-only endpoint. Only the attachment set uses the attachment-only
     * endpoint. Neither set uses the no-media endpoint. memberId, heading and details go
     * with every variant.
     */
    public void uploadReport(String url, int requestCodeId, MultipartBody.Part body_report_image, MultipartBody.Part body_report_attachment,
                             RequestBody memberId, RequestBody heading, RequestBody details) {

        // Left uninitialised; every branch of the if-chain assigns it, so the compiler accepts the
        // later enqueue.
        Call<StatusResponseModel> call;
        if (body_report_image != null && body_report_attachment != null) {
            call = mNetworkInterface.uploadReportWithPhotoAndAttachmentFile(url, body_report_image
                    , body_report_attachment, memberId, heading, details);
        }else if (body_report_image != null) {
            call = mNetworkInterface.uploadReportWithOnlyPhotoFile(url, body_report_image, memberId, heading, details);
        }else if (body_report_attachment != null) {
            call = mNetworkInterface.uploadReportWithOnlyAttachmentFile(url,body_report_attachment
                    , memberId, heading, details);
        }else { //without Media
            call = mNetworkInterface.uploadReportWithoutMedia(url,memberId, heading, details);
        }

        // One shape B callback serves all four endpoint variants, so the subclass sees the same
        // request code whichever branch was taken.
        call.enqueue(new Callback<StatusResponseModel>() {
            @Override
            public void onResponse(Call<StatusResponseModel> call, Response<StatusResponseModel> response) {
                try {
                    if (response.isSuccessful()) {
                        if (response.body() != null) {
                            onResponseListener(requestCodeId, response.body());
                        }
                    } else {
                        onErrorListener(requestCodeId, "");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<StatusResponseModel> call, Throwable t) {
                onErrorListener(requestCodeId, t.toString());
            }
        });
    }

    /**
     * Shape A handling with only the URL.
     */
    public void getStateList(int requestCodeId, String url) {
        mNetworkInterface.getStateListCall(url).enqueue(new Callback<StateResponseModel>() {
            @Override
            public void onResponse(Call<StateResponseModel> call, Response<StateResponseModel> response) {
                if (response.isSuccessful()) {
                    onResponseListener(requestCodeId, response.body());
                } else {
                    hideProgress();
                }
            }

            @Override
            public void onFailure(Call<StateResponseModel> call, Throwable t) {
                onErrorListener(requestCodeId, t.toString());
            }
        });
    }

    /**
     * Shape A handling; the JSON body carries the selection the district list depends on.
     */
    public void getDistrictList(int requestCodeId, String url,JsonObject jsonObject) {
        mNetworkInterface.getDistrictListCall(url,jsonObject).enqueue(new Callback<DistrictResponseModel>() {
            @Override
            public void onResponse(Call<DistrictResponseModel> call, Response<DistrictResponseModel> response) {
                if (response.isSuccessful()) {
                    onResponseListener(requestCodeId, response.body());
                } else {
                    hideProgress();
                }
            }

            @Override
            public void onFailure(Call<DistrictResponseModel> call, Throwable t) {
                onErrorListener(requestCodeId, t.toString());
            }
        });
    }

    /**
     * Shape A handling with a JSON body, like getDistrictList.
     */
    public void getBlockList(int requestCodeId, String url,JsonObject jsonObject) {
        mNetworkInterface.getBlockListCall(url,jsonObject).enqueue(new Callback<BlockResponseModel>() {
            @Override
            public void onResponse(Call<BlockResponseModel> call, Response<BlockResponseModel> response) {
                if (response.isSuccessful()) {
                    onResponseListener(requestCodeId, response.body());
                } else {
                    hideProgress();
                }
            }

            @Override
            public void onFailure(Call<BlockResponseModel> call, Throwable t) {
                onErrorListener(requestCodeId, t.toString());
            }
        });
    }

    /**
     * Returns the same ViewMemberResponseModel type as getViewMemberResponse but uses shape A
     * handling, so a non-2xx reply hides progress instead of reporting an error. Subclasses must
     * tell the two apart by request code.
     */
    public void getCommitteeSearchList(int requestCodeId, String url,JsonObject jsonObject) {
        mNetworkInterface.getCommitteeMembersCall(url,jsonObject).enqueue(new Callback<ViewMemberResponseModel>() {
            @Override
            public void onResponse(Call<ViewMemberResponseModel> call, Response<ViewMemberResponseModel> response) {
                if (response.isSuccessful()) {
                    onResponseListener(requestCodeId, response.body());
                } else {
                    hideProgress();
                }
            }

            @Override
            public void onFailure(Call<ViewMemberResponseModel> call, Throwable t) {
                onErrorListener(requestCodeId, t.toString());
            }
        });
    }

    /**
     * The member's fields are sent as separate text parts, in the order the interface method
     * declares. Shape B handling applies to the reply.
     */
    public void updateProfileCall(String url, int requestCodeId, MultipartBody.Part body_profile_image, RequestBody memberId, RequestBody email,
                                  RequestBody address,
                                  RequestBody block,
                                  RequestBody district,
                                  RequestBody pincode,
                                  RequestBody state,
                                  RequestBody bloodGroup) {

        // Assigned by exactly one branch below, depending on whether a profile image part was
        // supplied.
        Call<StatusResponseModel> call;
        if (body_profile_image == null) { //without photo file
            call = mNetworkInterface.updateProfileWithoutPhoto(url,memberId, email, address, block, district, pincode, state, bloodGroup);
        }else {
            // The image part is placed before the text parts, matching the positional order of the
            // interface method.
            call = mNetworkInterface.updateProfileWithPhoto(url, body_profile_image, memberId, email,
                    address, block, district, pincode, state, bloodGroup);
        }

        // Same shape B callback for both the photo and no-photo variants.
        call.enqueue(new Callback<StatusResponseModel>() {
            @Override
            public void onResponse(Call<StatusResponseModel> call, Response<StatusResponseModel> response) {
                try {
                    if (response.isSuccessful()) {
                        if (response.body() != null) {
                            onResponseListener(requestCodeId, response.body());
                        }
                    } else {
                        onErrorListener(requestCodeId, "");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<StatusResponseModel> call, Throwable t) {
                onErrorListener(requestCodeId, t.toString());
            }
        });
    }


    /**
     * Any exception raised by the superclass teardown is caught and printed, so destroying the
     * activity never propagates it.
     */
    @Override
    protected void onDestroy() {
        try {
            super.onDestroy();
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Marks the app as in the foreground. When moving between two activities of this app, the
        // old one's onPause runs before the new one's onResume, so the flag ends up true.
        ZenvoZoApplication.setAppIsInForeground(true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cleared on every pause. If no other activity of the app resumes afterwards, the flag
        // stays false while the app is in the background.
        ZenvoZoApplication.setAppIsInForeground(false);
    }



}
