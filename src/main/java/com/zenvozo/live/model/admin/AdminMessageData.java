/*
 * One admin message as Gson reads it from JSON: heading, date-time, description and photo, each a
 * string with a getter and no setter.
 */
package com.zenvozo.live.model.admin;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AdminMessageData {

    @Expose
    @SerializedName("heading")
    private String heading;

    /**
     * Kept as the raw string from the JSON; nothing here parses it as a date.
     */
    @Expose
    @SerializedName("date_time")
    private String dateTime;

    @Expose
    @SerializedName("description")
    private String description;

    @Expose
    @SerializedName("photo")
    private String photo;

    public String getHeading() {
        return heading;
    }

    public String getDateTime() {
        return dateTime;
    }

    public String getDescription() {
        return description;
    }

    public String getPhoto() {
        return photo;
    }
}
