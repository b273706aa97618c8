/*
 * Holds the district_list array of a response as DistrictList items; null when that key is
 * missing.
 */
package com.zenvozo.live.model.district;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DistrictResponseModel {

    @Expose
    @SerializedName("district_list")
    private List<DistrictList> districtList;

    public List<DistrictList> getDistrictList() {
        return districtList;
    }
}
