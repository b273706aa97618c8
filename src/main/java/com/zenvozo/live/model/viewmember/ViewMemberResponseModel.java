/*
 * Holds the view_member_data_list array as ViewMemberData items; null when that key is missing.
 */
package com.zenvozo.live.model.viewmember;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ViewMemberResponseModel {

    @Expose
    @SerializedName("view_member_data_list")
    private List<ViewMemberData> viewMemberDataList;

    /**
     * Null when the JSON has no view_member_data_list key.
     */
    public List<ViewMemberData> getViewMemberDataList() {
        return viewMemberDataList;
    }
}
