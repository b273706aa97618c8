/*
 * Declares the Retrofit calls for the API: one relative config request and many calls whose full
 * endpoint URL is passed in through @Url. GET calls carry no body; plain POST calls send a Gson
 * JsonObject as the JSON body; Multipart POST calls send text fields as named RequestBody parts
 * and files as MultipartBody.Part values. Gson parses every reply into one of the model classes,
 * several of which reuse StatusResponseModel for a flag plus a data string. Instances come from
 * Retrofit.create on the NetworkClient instance, and the calls are run through the Call objects
 * they return.
 */
package com.zenvozo.live.network;

import com.google.gson.JsonObject;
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
import com.zenvozo.live.model.question.ViewAnswerResponseModel;
import com.zenvozo.live.model.report.ReportListResponseModel;
import com.zenvozo.live.model.state.StateResponseModel;
import com.zenvozo.live.model.viewmember.ViewMemberResponseModel;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Url;

/**
 * Every call but the config takes the full endpoint URL that the config returned.
 */
public interface NetworkInterface {

    @GET("config")
    Call<ConfigModel> configModelCall();

    @GET
    Call<SideMenuResponseModel> getSideMenuData(@Url String url);

    /**
     * Parsed into HomeResponseModel; the URL comes from the caller.
     */
    @GET
    Call<HomeResponseModel> getHomeData(@Url String url);

    /**
     * Reply holds a home_node_data list of HomeNodeData.
     */
    @GET
    Call<CategoryResponseModel> getCategoryData(@Url String url);

    /**
     * The JsonObject is serialized by the Gson converter as the request body; the reply holds a
     * status and a User.
     */
    @POST
    Call<LoginResponseModel> getLogin(@Url String url, @Body JsonObject body);

    /**
     * Shares StatusResponseModel with the other status calls: a boolean plus a data string.
     */
    @POST
    Call<StatusResponseModel> getSendOtpCall(@Url String url, @Body JsonObject body);

    /**
     * The caller builds the JSON body; no field names are fixed here.
     */
    @POST
    Call<StatusResponseModel> getChangePasswordCall(@Url String url, @Body JsonObject body);

    /**
     * Status reply; the body's keys are set by the caller.
     */
    @POST
    Call<StatusResponseModel> getSendQuestionCall(@Url String url, @Body JsonObject body);

    /**
     * Status reply; check getStatus, since a false status still parses.
     */
    @POST
    Call<StatusResponseModel> getVerifyOtpCall(@Url String url, @Body JsonObject body);

    @Multipart
    @POST
    Call<StatusResponseModel> uploadUserPostWithSingleMedia(@Url String url, @Part MultipartBody.Part media,
                                                            @Part("name") RequestBody name,
                                                            @Part("email") RequestBody email,
                                                            @Part("mobile") RequestBody mobile,
                                                            @Part("title") RequestBody title,
                                                            @Part("news") RequestBody news,
                                                            @Part("address") RequestBody address);

    /**
     * Reply holds a question_list_data_list of QuestionListData.
     */
    @POST
    Call<QuestionListResponseModel> getQuestionListCall(@Url String url, @Body JsonObject body);

    /**
     * Reply holds a report_list_data_list of ReportListData.
     */
    @POST
    Call<ReportListResponseModel> getReportListCall(@Url String url, @Body JsonObject body);

    /**
     * GET with no body; reply holds an admin_message_data_list.
     */
    @GET
    Call<AdminMessageResponseModel> getAdminMessageData(@Url String url);

    /**
     * Same reply model as getCommitteeMembersCall: a list of ViewMemberData.
     */
    @POST
    Call<ViewMemberResponseModel> getViewMembersCall(@Url String url, @Body JsonObject body);

    /**
     * Reply wraps a single ViewProfileData under view_profile_data.
     */
    @POST
    Call<ViewProfileResponseModel> getViewProfileCall(@Url String url, @Body JsonObject body);

    /**
     * One of four report uploads that differ only in which file parts they carry; this one sends
     * both photo and attachment, each naming itself through its MultipartBody.Part.
     */
    @Multipart
    @POST
    Call<StatusResponseModel> uploadReportWithPhotoAndAttachmentFile(@Url String url, @Part MultipartBody.Part photo,
                                                                     @Part MultipartBody.Part attachment,
                                                                     @Part("memberId") RequestBody memberId,
                                                                     @Part("heading") RequestBody heading,
                                                                     @Part("details") RequestBody details);

    /**
     * Photo part only; memberId, heading and details as in the other report uploads.
     */
    @Multipart
    @POST
    Call<StatusResponseModel> uploadReportWithOnlyPhotoFile(@Url String url, @Part MultipartBody.Part photo,
                                                            @Part("memberId") RequestBody memberId,
                                                            @Part("heading") RequestBody heading,
                                                            @Part("details") RequestBody details);

    /**
     * Attachment part only; the text parts are the same as the other variants.
     */
    @Multipart
    @POST
    Call<StatusResponseModel> uploadReportWithOnlyAttachmentFile(@Url String url, @Part MultipartBody.Part attachment,
                                                                 @Part("memberId") RequestBody memberId,
                                                                 @Part("heading") RequestBody heading,
                                                                 @Part("details") RequestBody details);

    /**
     * Text parts only, still sent as multipart form data rather than a JSON body.
     */
    @Multipart
    @POST
    Call<StatusResponseModel> uploadReportWithoutMedia(@Url String url,
                                                       @Part("memberId") RequestBody memberId,
                                                       @Part("heading") RequestBody heading,
                                                       @Part("details") RequestBody details);

    /**
     * GET with no body; reply holds a state_list.
     */
    @GET
    Call<StateResponseModel> getStateListCall(@Url String url);

    /**
     * The JSON body selects the districts; reply holds a district_list.
     */
    @POST
    Call<DistrictResponseModel> getDistrictListCall(@Url String url, @Body JsonObject body);

    /**
     * Reply holds a block_list of BlockList items.
     */
    @POST
    Call<BlockResponseModel> getBlockListCall(@Url String url, @Body JsonObject body);

    /**
     * Reuses ViewMemberResponseModel, so the reply carries the same view_member_data_list key.
     */
    @POST
    Call<ViewMemberResponseModel> getCommitteeMembersCall(@Url String url, @Body JsonObject body);

    /**
     * Sends the eight editable profile fields as named text parts and no file.
     */
    @Multipart
    @POST
    Call<StatusResponseModel> updateProfileWithoutPhoto(@Url String url,
                                                        @Part("memberId") RequestBody memberId,
                                                        @Part("email") RequestBody email,
                                                        @Part("address") RequestBody address,
                                                        @Part("block") RequestBody block,
                                                        @Part("district") RequestBody district,
                                                        @Part("pincode") RequestBody pincode,
                                                        @Part("state") RequestBody state,
                                                        @Part("bloodGroup") RequestBody bloodGroup);

    /**
     * Same eight text parts as updateProfileWithoutPhoto, plus a profile photo part that names
     * itself through its MultipartBody.Part.
     */
    @Multipart
    @POST
    Call<StatusResponseModel> updateProfileWithPhoto(@Url String url, @Part MultipartBody.Part profilePhoto,
                                                     @Part("memberId") RequestBody memberId,
                                                     @Part("email") RequestBody email,
                                                     @Part("address") RequestBody address,
                                                     @Part("block") RequestBody block,
                                                     @Part("district") RequestBody district,
                                                     @Part("pincode") RequestBody pincode,
                                                     @Part("state") RequestBody state,
                                                     @Part("bloodGroup") RequestBody bloodGroup);

    /**
     * Status reply; which question is deleted is set in the caller's JSON body.
     */
    @POST
    Call<StatusResponseModel> getDeleteQuestionCall(@Url String url, @Body JsonObject body);

    /**
     * Reply has its own status flag and an answer_data_list, either of which may be absent.
     */
    @POST
    Call<ViewAnswerResponseModel> getAnswerCall(@Url String url, @Body JsonObject body);
}
