/*
 * Holds the block_list array of a response as BlockList items; null when that key is missing.
 */
package com.zenvozo.live.model.block;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BlockResponseModel {

    @Expose
    @SerializedName("block_list")
    private List<BlockList> blockList;

    public List<BlockList> getBlockList() {
        return blockList;
    }
}
