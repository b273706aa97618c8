/*
 * Holds the question_list_data_list array as QuestionListData items; null when that key is
 * missing.
 */
package com.zenvozo.live.model.question;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class QuestionListResponseModel {

    @Expose
    @SerializedName("question_list_data_list")
    private List<QuestionListData> questionListDataList;

    public List<QuestionListData> getQuestionListDataList() {
        return questionListDataList;
    }
}
