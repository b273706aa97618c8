/*
 * One block entry, an id and a name, read by Gson from block_id and block_name.
 */
package com.zenvozo.live.model.block;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BlockList {

    /**
     * Kept as a String; Gson leaves it null when block_id is missing.
     */
    @Expose
    @SerializedName("block_id")
    private String blockId;

    @Expose
    @SerializedName("block_name")
    private String blockName;

    public String getBlockId() {
        return blockId;
    }

    public String getBlockName() {
        return blockName;
    }
}
