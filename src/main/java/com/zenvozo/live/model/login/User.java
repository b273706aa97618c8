/*
 * A member's login identity read by Gson: member id, name, designation and photo string. Unlike
 * the other response models it has setters, so the fields can be changed after Gson fills them.
 * Serializable, so it can pass through Java serialization.
 */
package com.zenvozo.live.model.login;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class User implements Serializable {

    /**
     * Kept as a String, as the JSON id is read; null when member_id is missing.
     */
    @Expose
    @SerializedName("member_id")
    private String memberId;

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("designation")
    private String designation;

    /**
     * Kept as the raw string from the JSON.
     */
    @Expose
    @SerializedName("photo")
    private String photo;

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesignation() {
        return designation;
    }

    public void setDesignation(String designation) {
        this.designation = designation;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }
}
