/*
 * Holds the report_list_data_list array as ReportListData items; null when that key is missing.
 */
package com.zenvozo.live.model.report;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ReportListResponseModel {

    @Expose
    @SerializedName("report_list_data_list")
    private List<ReportListData> reportListDataList;

    /**
     * Null when the JSON has no report_list_data_list key.
     */
    public List<ReportListData> getReportListDataList() {
        return reportListDataList;
    }
}
