/*
 * Key names for stored preferences; changing a string value leaves any data saved under the old
 * key unread.
 */
package com.zenvozo.live.utils;

public interface SharedPreferencesKey {
     String CONFIG_RESPONSE="config_response";
    String FIRST_LAUNCH="first_launch";
    String USER_PROFILE_ITEMS_LIST="user_profile_items_list";
    String USER_PROFILE_DATA="user_profile_data";
     String FCM_TOKEN="fcm_token";
     String USER_OBJECT="user";
     String USER_MEMBER_ID="member_id";

}
