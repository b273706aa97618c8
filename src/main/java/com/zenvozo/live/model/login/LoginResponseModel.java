/*
 * Login reply read by Gson: a status flag and the logged-in User.
 */
package com.zenvozo.live.model.login;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LoginResponseModel {

    /**
     * False when the status key is missing.
     */
    @Expose
    @SerializedName("status")
    private boolean status;

    /**
     * Null when the reply has no user key; check it before use.
     */
    @Expose
    @SerializedName("user")
    private User user;

    public boolean getStatus() {
        return status;
    }

    public User getUser() {
        return user;
    }
}
