/*
 * Holds the state_list array of a response as StateList items; null when that key is missing.
 */
package com.zenvozo.live.model.state;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StateResponseModel {

    @Expose
    @SerializedName("state_list")
    private List<StateList> stateList;

    public List<StateList> getStateList() {
        return stateList;
    }
}
