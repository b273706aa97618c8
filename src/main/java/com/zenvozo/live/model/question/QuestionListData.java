/*
 * One question read by Gson: its id, text and raw date-time string.
 */
package com.zenvozo.live.model.question;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class QuestionListData {

    /**
     * The only identifier a question carries here; kept as a String.
     */
    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("question")
    private String question;

    /**
     * Not parsed as a date here.
     */
    @Expose
    @SerializedName("date_time")
    private String dateTime;

    public String getId() {
        return id;
    }

    public String getQuestion() {
        return question;
    }

    public String getDateTime() {
        return dateTime;
    }
}
