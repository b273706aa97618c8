/*
 * One district entry, an id and a name, read by Gson from district_id and district_name.
 */
package com.zenvozo.live.model.district;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DistrictList {

    /**
     * Kept as a String; null when district_id is missing.
     */
    @Expose
    @SerializedName("district_id")
    private String districtId;

    @Expose
    @SerializedName("district_name")
    private String districtName;

    public String getDistrictId() {
        return districtId;
    }

    public String getDistrictName() {
        return districtName;
    }
}
