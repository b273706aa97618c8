/*
 * Category response whose home_node_data array Gson reads into the HomeNodeData items of the home
 * package.
 */
package com.zenvozo.live.model.category;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.zenvozo.live.model.home.HomeNodeData;

import java.util.List;

public class CategoryResponseModel {

    @Expose
    @SerializedName("home_node_data")
    private List<HomeNodeData> homeNodeData;

    /**
     * Null when the JSON has no home_node_data key.
     */
    public List<HomeNodeData> getHomeNodeData() {
        return homeNodeData;
    }
}
