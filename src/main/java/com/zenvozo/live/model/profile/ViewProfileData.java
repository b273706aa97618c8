/*
 * A member's full profile read by Gson from view_profile_data: identity, family name, contact
 * details, birth date, blood group, Aadhaar number and a postal address split into block,
 * district, state and pincode, plus a photo string. Every field is a String with a getter and no
 * setter, so the object is read-only after parsing. Serializable, so a profile can pass through
 * Java serialization. Any key missing from the JSON leaves its field null.
 */
package com.zenvozo.live.model.profile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ViewProfileData implements Serializable {

    @Expose
    @SerializedName("member_id")
    private String memberId;

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("designation")
    private String designation;

    @Expose
    @SerializedName("father_name")
    private String fatherName;

    /**
     * A String keeps the number as text, so a leading zero or plus sign sent as a JSON string
     * stays intact.
     */
    @Expose
    @SerializedName("mobile_number")
    private String mobileNumber;

    @Expose
    @SerializedName("email")
    private String email;

    /**
     * Raw string from the JSON; no date parsing or format check happens here.
     */
    @Expose
    @SerializedName("date_of_birth")
    private String dateOfBirth;

    @Expose
    @SerializedName("blood_group")
    private String bloodGroup;

    /**
     * Kept as text; no format or length is checked here.
     */
    @Expose
    @SerializedName("aadhar_number")
    private String aadharNumber;

    @Expose
    @SerializedName("address")
    private String address;

    /**
     * Block, district and state are plain strings here; nothing in this class ties them to the
     * BlockList, DistrictList or StateList models.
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

    /**
     * Raw string from the JSON.
     */
    @Expose
    @SerializedName("photo")
    private String photo;

    public String getMemberId() {
        return memberId;
    }

    public String getName() {
        return name;
    }

    public String getDesignation() {
        return designation;
    }

    public String getFatherName() {
        return fatherName;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public String getEmail() {
        return email;
    }

    public String getDateOfBirth() {
        return dateOfBirth;
    }

    public String getBloodGroup() {
        return bloodGroup;
    }

    public String getAadharNumber() {
        return aadharNumber;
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
