/*
 * One state entry, an id and a name, read by Gson from state_id and state_name.
 */
package com.zenvozo.live.model.state;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StateList {

    /**
     * Kept as a String; null when state_id is missing.
     */
    @Expose
    @SerializedName("state_id")
    private String stateId;

    @Expose
    @SerializedName("state_name")
    private String stateName;

    public String getStateId() {
        return stateId;
    }

    public String getStateName() {
        return stateName;
    }
}
