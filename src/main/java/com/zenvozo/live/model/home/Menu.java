/*
 * A side-menu entry, category name, slug and URL, read by Gson; Serializable so it can pass
 * through Java serialization.
 */
package com.zenvozo.live.model.home;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Menu implements Serializable {

    @Expose
    @SerializedName("category_name")
    private String categoryName;

    @Expose
    @SerializedName("slug")
    private String slug;

    /**
     * Kept as the raw string; no URL parsing or checking happens here.
     */
    @Expose
    @SerializedName("url")
    private String url;

    public String getCategoryName() {
        return categoryName;
    }

    public String getSlug() {
        return slug;
    }

    public String getUrl() {
        return url;
    }
}
