/*
 * Wraps a response whose admin_message_data_list array Gson reads into a list of AdminMessageData
 * items.
 */
package com.zenvozo.live.model.admin;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AdminMessageResponseModel {

    @Expose
    @SerializedName("admin_message_data_list")
    private List<AdminMessageData> adminMessageDataList;

    /**
     * Null when the key is absent from the JSON.
     */
    public List<AdminMessageData> getAdminMessageDataList() {
        return adminMessageDataList;
    }
}
