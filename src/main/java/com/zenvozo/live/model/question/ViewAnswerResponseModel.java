package com.zenvozo.live.model.question;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Answer reply read by Gson: a status flag and a list of AnswerData items.
 */
public class ViewAnswerResponseModel {

    /**
     * False when the key is missing.
     */
    @Expose
    @SerializedName("status")
    private boolean status;

    /**
     * Null when answer_data_list is missing, separately from status, so both need checking.
     */
    @Expose
    @SerializedName("answer_data_list")
    private List<AnswerData> answerDataList;

    public boolean getStatus() {
        return status;
    }

    public List<AnswerData> getAnswerDataList() {
        return answerDataList;
    }
}
