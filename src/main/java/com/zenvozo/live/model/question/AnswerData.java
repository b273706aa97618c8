/*
 * One answer read by Gson: its text and a raw date-time string.
 */
package com.zenvozo.live.model.question;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AnswerData {

    @Expose
    @SerializedName("answer")
    private String answer;

    /**
     * Not parsed as a date here.
     */
    @Expose
    @SerializedName("date_time")
    private String dateTime;

    public String getAnswer() {
        return answer;
    }

    public String getDateTime() {
        return dateTime;
    }
}
