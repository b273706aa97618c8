/*
 * One member as listed by Gson from a view_member_data_list array: name, designation, family name,
 * contact details, a postal address split into block, district, state and pincode, and a photo
 * string. It carries no member id, birth date, blood group or Aadhaar number, unlike
 * ViewProfileData. Every field is a String with a read-only getter, and a missing key leaves its
 * field null.
 */
package com.zenvozo.live.model.viewmember;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ViewMemberData {

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("designation")
    private String designation;

    @Expose
    @SerializedName("father_name")
    private String fatherName;

    @Expose
    @SerializedName("email")
    private String email;

    /**
     * A String keeps the number as text, including any leading zero or plus sign sent as a JSON
     * string.
     */
    @Expose
    @SerializedName("mobile_number")
    private String mobileNumber;

    @Expose
    @SerializedName("address")
    private String address;

    /**
     * Plain strings here; nothing in this class ties them to the block, district or state list
     * models.
     */
    @Expose
    @SerializedName("block")
    private String block;

    @Expose
    @SerializedName("district")
    private String district;

    @Expose
    @SerializedName("state")
    private String state;

    /**
     * As a String, a pincode sent as a JSON string keeps any leading zero.
     */
    @Expose
    @SerializedName("pincode")
    private String pincode;

    @Expose
    @SerializedName("photo")
    private String photo;

    public String getName() {
        return name;
    }

    public String getDesignation() {
        return designation;
    }

    public String getFatherName() {
        return fatherName;
    }

    public String getEmail() {
        return email;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public String getAddress() {
        return address;
    }

    public String getBlock() {
        return block;
    }

    public String getDistrict() {
        return district;
    }

    public String getState() {
        return state;
    }

    public String getPincode() {
        return pincode;
    }

    public String getPhoto() {
        return photo;
    }
}
