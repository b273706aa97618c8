/*
 * Top-level Gson model whose only member is the list under the JSON key node, with each element a
 * HomeNodeList; the list is null when the key is missing.
 */
package com.zenvozo.live.model.home;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class HomeResponseModel implements Serializable {
    @Expose
    @SerializedName("node")
    private List<HomeNodeList> homeNodeLists;

    public List<HomeNodeList> getHomeNodeLists() {
        return homeNodeLists;
    }

    public void setHomeNodeLists(List<HomeNodeList> homeNodeLists) {
        this.homeNodeLists = homeNodeLists;
    }
}
