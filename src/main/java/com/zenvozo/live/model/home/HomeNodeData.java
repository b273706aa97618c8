/*
 * One content node read by Gson: ids, type, title, update time, detail text, sharing URL, photo
 * and a YouTube video id, all strings with read-only getters. Serializable, so a node can pass
 * through Java serialization, which Intent extras and Bundles accept.
 */
package com.zenvozo.live.model.home;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class HomeNodeData implements Serializable {

    /**
     * id and article_id are read from separate keys; nothing here links or checks them.
     */
    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("article_id")
    private String articleId;

    @Expose
    @SerializedName("type")
    private String type;

    @Expose
    @SerializedName("title")
    private String title;

    @Expose
    @SerializedName("updatedtime")
    private String updatedtime;

    /**
     * Kept as the raw string from the JSON; no markup is parsed here.
     */
    @Expose
    @SerializedName("detail")
    private String detail;

    @Expose
    @SerializedName("social_sharing_url")
    private String socialSharingURL;

    @Expose
    @SerializedName("photo")
    private String photo;

    /**
     * Null when the JSON has no youtube_video_id key.
     */
    @Expose
    @SerializedName("youtube_video_id")
    private String youtubeVideoId;

    public String getId() {
        return id;
    }

    public String getArticleId() {
        return articleId;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getUpdatedtime() {
        return updatedtime;
    }

    public String getDetail() {
        return detail;
    }

    public String getSocialSharingURL() {
        return socialSharingURL;
    }

    public String getPhoto() {
        return photo;
    }

    public String getYoutubeVideoId() {
        return youtubeVideoId;
    }
}
