/*
 * Holds the menu array of a response as Menu items; null when that key is missing.
 */
package com.zenvozo.live.model.home;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SideMenuResponseModel {

    @Expose
    @SerializedName("menu")
    private List<Menu> menu;

    public List<Menu> getMenu() {
        return menu;
    }
}
