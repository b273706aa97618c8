/*
 * Integer tags numbered 1 to 24 with no repeats, so code that switches on them can tell requests
 * apart; a new request needs an unused value, such as 25.
 */
package com.zenvozo.live.utils;

public interface RequestCode {
    int GET_CONFIG=1;

    int GET_SIDE_MENU=2;

    int GET_HOME=3;

    int GET_CATEGORY=4;

    int GET_PHOTO_GALLERY_LISTING=5;

    int GET_VIDEO_GALLERY_LISTING=6;

    int DEEP_LINK_DETAILS=7;

    int USER_LOGIN=8;
    int USER_SEND_OTP=9;
    int USER_VERIFY_OTP=10;

    int GET_POST_NEWS=11;
    int USER_CHANGE_PASSWORD=12;
    int USER_SEND_QUESTION=13;
    int GET_QUESTION_LIST=14;
    int GET_ADMIN_MESSAGE=15;
    int VIEW_MEMBERS_LIST=16;
    int GET_VIEW_PROFILE=17;
    int UPLOAD_REPORT=18;
    int GET_REPORT_LIST=19;
    int GET_STATE_LIST=20;
    int GET_DISTRICT_LIST=21;
    int GET_BLOCK_LIST=22;
    int GET_COMMITTEE_SEARCH_LIST=23;
    int UPDATE_PROFILE=24;

}
