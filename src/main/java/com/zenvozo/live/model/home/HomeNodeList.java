/*
 * Holds one home section parsed by Gson from JSON, made of three strings plus a nested
 * HomeNodeData. It implements Parcelable so it can travel in a Parcel, such as a Bundle, and it
 * also implements Serializable.
 */
package com.zenvozo.live.model.home;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class HomeNodeList implements Serializable, Parcelable {

    @Expose
    @SerializedName("section_name")
    private String sectionName;

    @Expose
    @SerializedName("read_more")
    private String readMore;

    @Expose
    @SerializedName("view_type")
    private String viewType;

    public String getViewType() {
        return viewType;
    }

    public void setViewType(String viewType) {
        this.viewType = viewType;
    }

    public String getSectionName() {
        return sectionName;
    }

    public void setSectionName(String sectionName) {
        this.sectionName = sectionName;
    }

    public String getReadMore() {
        return readMore;
    }

    public void setReadMore(String readMore) {
        this.readMore = readMore;
    }

    public HomeNodeData getData() {
        return data;
    }

    public void setData(HomeNodeData data) {
        this.data = data;
    }

    /**
     * Declared after its accessors; Gson still binds it by the data key regardless of where it
     * sits.
     */
    @Expose
    @SerializedName("data")
    private HomeNodeData data;


    /**
     * Gson uses this no-argument constructor when creating instances, so all fields start null
     * until parsing fills them.
     */
    public HomeNodeList() {
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.sectionName);
        dest.writeString(this.readMore);
        dest.writeString(this.viewType);
        // The nested object is written with Java serialization inside the parcel, so HomeNodeData
        // must be Serializable or writing fails at runtime.
        dest.writeSerializable(this.data);
    }

    /**
     * Reads must follow the exact order of writeToParcel: section name, read more, view type, then
     * data. Swapping two reads would put one string into another field.
     */
    protected HomeNodeList(Parcel in) {
        this.sectionName = in.readString();
        this.readMore = in.readString();
        this.viewType = in.readString();
        this.data = (HomeNodeData) in.readSerializable();
    }

    public static final Parcelable.Creator<HomeNodeList> CREATOR = new Parcelable.Creator<HomeNodeList>() {
        @Override
        public HomeNodeList createFromParcel(Parcel source) {
            return new HomeNodeList(source);
        }

        @Override
        public HomeNodeList[] newArray(int size) {
            return new HomeNodeList[size];
        }
    };
}
