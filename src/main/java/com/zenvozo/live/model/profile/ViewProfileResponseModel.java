/*
 * Wraps the single view_profile_data object of a response; null when that key is missing.
 */
package com.zenvozo.live.model.profile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ViewProfileResponseModel {

    @Expose
    @SerializedName("view_profile_data")
    private ViewProfileData viewProfileData;

    public ViewProfileData getViewProfileData() {
        return viewProfileData;
    }
}
