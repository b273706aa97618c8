/*
 * One report read by Gson: heading, details, raw date-time, photo and attachment strings.
 */
package com.zenvozo.live.model.report;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ReportListData {

    @Expose
    @SerializedName("heading")
    private String heading;

    @Expose
    @SerializedName("details")
    private String details;

    /**
     * Not parsed as a date here.
     */
    @Expose
    @SerializedName("date_time")
    private String dateTime;

    /**
     * Photo and attachment are read independently; either is null when its key is missing.
     */
    @Expose
    @SerializedName("photo")
    private String photo;

    @Expose
    @SerializedName("attachment")
    private String attachment;

    public String getHeading() {
        return heading;
    }

    public String getDetails() {
        return details;
    }

    public String getDateTime() {
        return dateTime;
    }

    public String getPhoto() {
        return photo;
    }

    public String getAttachment() {
        return attachment;
    }
}
