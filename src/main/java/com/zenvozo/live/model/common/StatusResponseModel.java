/*
 * Generic reply carrying a status flag and a data string, read by Gson.
 */
package com.zenvozo.live.model.common;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StatusResponseModel {

    /**
     * A missing status key leaves this false, the default of a primitive boolean.
     */
    @Expose
    @SerializedName("status")
    private boolean status;

    @Expose
    @SerializedName("data")
    private String data;

    public boolean getStatus() {
        return status;
    }

    public String getData() {
        return data;
    }
}
