/*
 * Gson target for a JSON object whose members are all strings: each private field is bound to one
 * JSON key by its SerializedName annotation, and a plain getter and setter pair exposes it.
 * Parsing fills the fields directly, so the setters matter only to code that builds or edits an
 * instance by hand. A key absent from the JSON leaves its field null, and JSON keys with no
 * matching field are ignored by Gson. Implementing Serializable lets a parsed instance be passed
 * or stored whole with Java serialization.
 */
package com.zenvozo.live.model.config;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * This class consists of all JSON object keys in config url
 */

public class ConfigModel implements Serializable {

    /**
     * The Expose annotation on every field only has an effect when the Gson instance is built with
     * excludeFieldsWithoutExposeAnnotation; in that case a new field added without it would stay
     * null after parsing.
     */
    @Expose
    @SerializedName("view_profile")
    private String viewProfile;

    @Expose
    @SerializedName("change_password")
    private String changePassword;

    /**
     * The Java name differs from the JSON key here. That is fine because mapping follows the
     * SerializedName value: renaming the field is harmless, while editing the annotation string
     * changes which key is read.
     */
    @Expose
    @SerializedName("login")
    private String loginUrl;

    @Expose
    @SerializedName("deep_link")
    private String deepLinkUrl;

    /**
     * Every field is a String, so a JSON object or array under this key would make Gson fail the
     * whole parse rather than just this field.
     */
    @Expose
    @SerializedName("home_page")
    private String homePage;

    @Expose
    @SerializedName("side_menu")
    private String sideMenu;

    @Expose
    @SerializedName("category_listing")
    private String categoryListing;

    @Expose
    @SerializedName("send_otp")
    private String sendOtp;

    @Expose
    @SerializedName("verify_otp")
    private String verifyOtp;

    /**
     * This key is separate from login above. The two are parsed independently, and one being
     * present says nothing about the other.
     */
    @Expose
    @SerializedName("user_login")
    private String userLogin;

    @Expose
    @SerializedName("post_news")
    private String postNews;

    @Expose
    @SerializedName("send_question")
    private String sendQuestion;

    @Expose
    @SerializedName("question_list")
    private String questionList;

    @Expose
    @SerializedName("view_answer")
    private String viewAnswer;

    @Expose
    @SerializedName("admin_message")
    private String adminMessage;

    @Expose
    @SerializedName("delete_question")
    private String deleteQuestion;

    @Expose
    @SerializedName("search_organization_members")
    private String searchOrganizationMembers;

    /**
     * The state, district and block keys are three independent strings; nothing in this class ties
     * them together or checks that all three arrived.
     */
    @Expose
    @SerializedName("state_list")
    private String stateList;

    /**
     * The terms and privacy keys sit together here, but like every field they are read one by one,
     * and their accessors appear at the end of the class.
     */
    @Expose
    @SerializedName("terms_conditions_web_page")
    private String termsConditionsWebPage;

    @Expose
    @SerializedName("privacy_policy_web_page")
    private String privacyPolicyWebPage;

    @Expose
    @SerializedName("district_list")
    private String districtList;

    @Expose
    @SerializedName("block_list")
    private String blockList;
    
    @Expose
    @SerializedName("view_reports_list")
    private String viewReportsList;
    
    @Expose
    @SerializedName("send_report")
    private String sendReport;

    /**
     * This key is distinct from search_organization_members above; both can be present with
     * different values.
     */
    @Expose
    @SerializedName("search_member")
    private String searchMember;

    /**
     * This field is declared last, but order does not matter to Gson, which matches by key, not
     * position.
     */
    @Expose
    @SerializedName("update_profile")
    private String updateProfile;

    /**
     * Returns the parsed value as is, which is null when the key was missing, so callers must
     * check before using it.
     */
    public String getUpdateProfile() {
        return updateProfile;
    }

    public void setUpdateProfile(String updateProfile) {
        this.updateProfile = updateProfile;
    }

    public String getSearchMember() {
        return searchMember;
    }

    public void setSearchMember(String searchMember) {
        this.searchMember = searchMember;
    }

    public String getSendReport() {
        return sendReport;
    }

    public void setSendReport(String sendReport) {
        this.sendReport = sendReport;
    }

    public String getViewReportsList() {
        return viewReportsList;
    }

    public void setViewReportsList(String viewReportsList) {
        this.viewReportsList = viewReportsList;
    }


    public String getStateList() {
        return stateList;
    }

    public void setStateList(String stateList) {
        this.stateList = stateList;
    }

    public String getDistrictList() {
        return districtList;
    }

    public void setDistrictList(String districtList) {
        this.districtList = districtList;
    }

    public String getBlockList() {
        return blockList;
    }

    public void setBlockList(String blockList) {
        this.blockList = blockList;
    }

    public String getSearchOrganizationMembers() {
        return searchOrganizationMembers;
    }

    public void setSearchOrganizationMembers(String searchOrganizationMembers) {
        this.searchOrganizationMembers = searchOrganizationMembers;
    }

    public String getDeleteQuestion() {
        return deleteQuestion;
    }

    public void setDeleteQuestion(String deleteQuestion) {
        this.deleteQuestion = deleteQuestion;
    }

    public String getSendQuestion() {
        return sendQuestion;
    }

    public void setSendQuestion(String sendQuestion) {
        this.sendQuestion = sendQuestion;
    }

    public String getQuestionList() {
        return questionList;
    }

    public void setQuestionList(String questionList) {
        this.questionList = questionList;
    }

    public String getViewAnswer() {
        return viewAnswer;
    }

    public void setViewAnswer(String viewAnswer) {
        this.viewAnswer = viewAnswer;
    }

    public String getAdminMessage() {
        return adminMessage;
    }

    public void setAdminMessage(String adminMessage) {
        this.adminMessage = adminMessage;
    }

    /**
     * Getters follow a different order from the field declarations, so find an accessor by name
     * rather than by position when adding new ones.
     */
    public String getViewProfile() {
        return viewProfile;
    }

    public void setViewProfile(String viewProfile) {
        this.viewProfile = viewProfile;
    }

    public String getChangePassword() {
        return changePassword;
    }

    public void setChangePassword(String changePassword) {
        this.changePassword = changePassword;
    }

    public String getLoginUrl() {
        return loginUrl;
    }

    public void setLoginUrl(String loginUrl) {
        this.loginUrl = loginUrl;
    }

    public String getDeepLinkUrl() {
        return deepLinkUrl;
    }

    public void setDeepLinkUrl(String deepLinkUrl) {
        this.deepLinkUrl = deepLinkUrl;
    }

    public String getHomePage() {
        return homePage;
    }

    public void setHomePage(String homePage) {
        this.homePage = homePage;
    }

    public String getSideMenu() {
        return sideMenu;
    }

    public void setSideMenu(String sideMenu) {
        this.sideMenu = sideMenu;
    }

    public String getCategoryListing() {
        return categoryListing;
    }

    public void setCategoryListing(String categoryListing) {
        this.categoryListing = categoryListing;
    }

    public String getSendOtp() {
        return sendOtp;
    }

    public void setSendOtp(String sendOtp) {
        this.sendOtp = sendOtp;
    }

    public String getVerifyOtp() {
        return verifyOtp;
    }

    public void setVerifyOtp(String verifyOtp) {
        this.verifyOtp = verifyOtp;
    }

    public String getUserLogin() {
        return userLogin;
    }

    public void setUserLogin(String userLogin) {
        this.userLogin = userLogin;
    }

    public String getPostNews() {
        return postNews;
    }

    public void setPostNews(String postNews) {
        this.postNews = postNews;
    }

    /**
     * Returned untouched: no trimming or validation happens anywhere in this class, so whatever
     * text the JSON held comes back unchanged.
     */
    public String getPrivacyPolicyWebPage() {
        return privacyPolicyWebPage;
    }

    public void setPrivacyPolicyWebPage(String privacyPolicyWebPage) {
        this.privacyPolicyWebPage = privacyPolicyWebPage;
    }

    public String getTermsConditionsWebPage() {
        return termsConditionsWebPage;
    }

    public void setTermsConditionsWebPage(String termsConditionsWebPage) {
        this.termsConditionsWebPage = termsConditionsWebPage;
    }
}
