/*
 * Shared constants, all implicitly public static final as interface fields: string keys, type and
 * menu values, delays, item ids and JSON parameter names.
 */
package com.zenvozo.live.utils;

/**
 * An interface to hold Intent keys and other constants used in the App.
 */

public interface AppConstants {
    /**
     * These are plain lowercase strings, so matching against them with equals is case sensitive.
     */
    String TYPE_NEWS="news";
    String TYPE_VIDEO="video";

    /**
     * Intent keys
     */
    String PAGE_URL="page_url";
    String URL_TO_LOAD="url_to_load";
    String ARTICLE_DETAIL="article_detail";
    String ARTICLE_SHARING_URL="article_sharing_url";
    String KEY_POSITION="position";
    String CATEGORY_API_URL="category_api_url";
    String PUSH_NOTIFICATION="push_notification";
    String KEY_IMAGE_URL="key_image_url";
    String ARTICLE_YOUTUBE_ID="youtube_video_id";
    String ARTICLE_IMAGE="article_image";
    String ARTICLE_TITLE="article_title";
    String ARTICLE_UPDATED_TIME="article_updated_time";
    /**
     * Three distinct codes declared on one line, 0, 1 and 2, so code receiving one can tell
     * picking, taking and attaching apart; a new code must not reuse these values.
     */
    int PICK_IMAGE=0,TAKE_IMAGE=1,PICK_ATTACHMENT=2;
    String NOTIFICATION_TITLE="title";
    String NOTIFICATION_BODY="body";
    String NOTIFICATION_TYPE="notification_type";
    String SCREEN_TITLE="screen_title";

    /**
     * Side menu vals
     */
    String SIDE_MENU_WEB="webview";
    String SIDE_MENU_CATEGORY="category";
    String SIDE_MENU_EXTERNAL_BROWSER="external_browser";
    String SIDE_MENU_VIDEO="video_gallery";
    String SIDE_MENU_PDF="pdf";
    String SIDE_MENU_PHOTO="photo_gallery";
    String SIDE_MENU_SHARE="share_app";
    int SIDE_MENU_HANDLER_DELAY=200;

    /**
     * delay for splash screen callback
     */
    long SPLASH_SCREEN_HANDLER_DELAY=1500;

    /**
     * side nav menu item types
     */
     int ID_VIEW_PROFILE=1;
     int ID_UPDATE_PROFILE =2;
     int ID_VIEW_MEMBERS=3;
     int ID_COMMITTEE_LIST=4;
     int ID_ADMIN_MESSAGE=5;
     int ID_SEND_REPORT=6;
     int ID_REPORT_LIST=7;
     int ID_ASK_QUESTION=8;
     int ID_QUESTION_ANSWERS_LIST=9;
     int ID_CHANGE_PASSWORD =10;
     int ID_LOG_OUT=11;


    /**json params*/
    String JSON_OTP_PARAM="otp";
    String JSON_PASSWORD_PARAM="password";
    String JSON_USERNAME_ID_PARAM="username";
    String JSON_MOBILE_NUMBER_PARAM="mobileNumber";
    String JSON_COMMITTEE_TYPE_PARAM="committeeType";
    /**
     * Belongs to the JSON parameter group despite lacking the JSON_ prefix; its value
     * memberDistrict is what goes into the payload.
     */
    String MEMBER_DISTRICT_PARAM="memberDistrict";
    String JSON_MEMBER_BLOCK_PARAM="memberBlock";
    String JSON_QUESTION_PARAM="question";
    String JSON_QUESTION_ID_PARAM="questionId";
    String JSON_MEMBER_ID_PARAM="memberId";
    String JSON_OLD_PASSWORD_PARAM="oldPassword";
    String JSON_NEW_PASSWORD_PARAM="newPassword";
    String JSON_STATE_ID_PARAM="stateId";
    String JSON_DISTRICT_ID_PARAM="districtId";
    String JSON_BLOCK_ID_PARAM="blockId";
    String JSON_MEMBER_NAME_PARAM="memberName";

}
